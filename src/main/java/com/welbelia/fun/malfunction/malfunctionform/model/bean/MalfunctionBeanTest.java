/*
 * Holds one malfunction report for a form and a paged list: contact fields, server fields,
 * attached images and the chosen malfunction classes. Reports created with the no-arg constructor
 * get a local id, and isInLocalDb uses that id to tell them apart from server ones. Selected
 * classes live in mSelectMalClassBeanMap, keyed by level index. Each addMalfunctionClass2List call
 * rebuilds MalfunctionClassList and mMalfunctionClassIdListStr from that map, so the two strings
 * only match the map when it is changed through that method. The class-name getters parse
 * MalfunctionClassList, and getSurplusItemNum counts images against INT_MAX_ITEM_COUNT.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.joda.time.DateTime;

public class MalfunctionBeanTest implements PageBuzObj, Serializable {

	/**
	 * chooseObj8ContactSalutation compares ContactSex with these two values; any other value
	 * matches neither.
	 */
	public static final String SALUTATION_SIR = "先生";
	public static final String SALUTATION_MADAM = "小姐";

	/**
	 * Prefix for ids of reports not yet on the server; isInLocalDb checks for it.
	 */
	public static final String TAG_LOCAL_DB = "LOCAL_Malfunction";
	/**
	 * Image capacity used only for the count in getSurplusItemNum.
	 */
	public static final int INT_MAX_ITEM_COUNT = 10;

	/******data成員*******/
	private String MalfunctionId;
	private String UserId;
	private String CurrentServerTime;
	private String Title;
	private String Remark;
	private String ContactNumber;
	private String ContactName;
	private String ContactEmailAddress;
	private String AddTime;
	private String LastUpdateTime;
	private String ContactSex;
	private String ResidentCard;
	private String MalfunctionNo;
	private int Status;
	/**
	 * getLocalMalfunctionClassList writes this as 'typeName,name' entries joined with '|'.
	 * getTypeStrList reads it by splitting on '|' and then on ','.
	 */
	private String MalfunctionClassList;
	private ArrayList<MalTypeBean> MalfunctionType;
	private String DoneTime;
	private String CheckDetails;
	private ArrayList<MalTypeBean> MalfunctionImageCheck;
	private ArrayList<MalItemBean> MalfunctionImage;

	/******附加data*******/
	private String mMalfunctionClassIdListStr;
	/**
	 * One chosen class per level index; putting the same index again replaces the earlier choice.
	 */
	private Map<Integer, MalTypeBean.MalClassBean> mSelectMalClassBeanMap = new HashMap<>();
	private int mPagination;
	private int mRowNumber;

	/******静态method*******/
	public static MalfunctionBeanTest newAdditionInstance(){
		return new MalfunctionBeanTest();
	}

	/**
	 * Wraps an existing id. AddTime and the other fields stay null; only the two image lists start
	 * empty.
	 */
	public MalfunctionBeanTest(String malfunctionId) {
		this.MalfunctionId = malfunctionId;
		this.MalfunctionImage = new ArrayList<>();
		this.MalfunctionImageCheck = new ArrayList<>();
	}

	// New local entry: id is the local-db tag plus the current time in millis
	public MalfunctionBeanTest() {
		// One DateTime feeds both values, so the millis in the id and AddTime refer to the same
		// instant.
		DateTime dateTime = DateTime.now();
		MalfunctionId = TAG_LOCAL_DB + dateTime.getMillis();
		AddTime = dateTime.toString();

		MalfunctionImage = new ArrayList<>();
		MalfunctionImageCheck = new ArrayList<>();
	}

	/**
	 * True for ids made by the no-arg constructor; throws NullPointerException if the id is null.
	 */
	public boolean isInLocalDb() {
		boolean equals = MalfunctionId.startsWith(TAG_LOCAL_DB);
		return equals;
	}


	public String getMalfunctionClassList() {
		return MalfunctionClassList;
	}
	public String getTitle() {
		return Title;
	}
	public String getCurrentServerTime() {
		return CurrentServerTime;
	}
	public String getMalfunctionId() {
		return MalfunctionId;
	}
	public String getUserId() {
		return UserId;
	}
	public String getContactNumber() {
		return ContactNumber;
	}
	public String getContactName() {
		return ContactName;
	}
	public String getContactEmailAddress() {
		return ContactEmailAddress;
	}
	public String getContactSalutation() {
		return ContactSex;
	}
	public String getLastUpdateTime() {
		return LastUpdateTime;
	}
	public String getAddTime() {
		return AddTime;
	}
	public String getResidentCard() {
		return ResidentCard;
	}
	public String getMalfunctionNo() {
		return MalfunctionNo;
	}
	public int getStatus() {
		return Status;
	}
	public String getRemark() {
		return Remark;
	}
	public ArrayList<MalTypeBean> getMalfunctionType() {
		return MalfunctionType;
	}
	public String getDoneTime() {
		return DoneTime;
	}
	public String getCheckDetails() {
		return CheckDetails;
	}
	public ArrayList<MalTypeBean> getMalfunctionImageCheck() {
		return MalfunctionImageCheck;
	}
	public String getContactSex() {
		return ContactSex;
	}
	public ArrayList<MalItemBean> getMalfunctionImage() {
		return MalfunctionImage;
	}
	public void setTitle(String title) {
		this.Title = title;
	}
	public void setContactNumber(String contactNumber) {
		this.ContactNumber = contactNumber;
	}
	public void setContactName(String contactName) {
		this.ContactName = contactName;
	}

	public void setContactEmailAddress(String contactEmailAddress) {
		this.ContactEmailAddress = contactEmailAddress;
	}

	public void setContactSalutation(String salutation) {
		this.ContactSex = salutation;
	}
	/**
	 * The wrappers below turn any parse failure into null, such as a null list, a missing entry or
	 * too few parts.
	 */
	public String getMalfunctionClassOneContent() {
		try {
			return getClassName(0);
		} catch (Exception e) {
			return null;
		}
	}
	public String getMalfunctionClassTwoContent() {
		try {
			return getClassName(1);
		} catch (Exception e) {
			return null;
		}
	}
	public String getMalfunctionClassThreeContent() {
		try {
			return getClassName(2);
		} catch (Exception e) {
			return null;
		}
	}
	public String getMalfunctionClassOneName() {
		try {
			return getClassTitle(0);
		} catch (Exception e) {
			return null;
		}
	}
	public String getMalfunctionClassTwoName() {
		try {
			return getClassTitle(1);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Reads by position in the map's value iteration order, not by key; with fewer than two
	 * entries the index fails and the result is null.
	 */
	public String getLocalMalfunctionClassTwoName() {
		try {
			MalTypeBean.MalClassBean malClassBean = (MalTypeBean.MalClassBean) mSelectMalClassBeanMap.values().toArray()[1];
			return malClassBean.getTypeName() + "," + malClassBean.getName();
		} catch (Exception e) {
			return null;
		}
	}
	public String getLocalMalfunctionClassOneName() {
		try {
			MalTypeBean.MalClassBean malClassBean = (MalTypeBean.MalClassBean) mSelectMalClassBeanMap.values().toArray()[0];
			return malClassBean.getTypeName() + "," + malClassBean.getName();
		} catch (Exception e) {
			return null;
		}
	}

	public String getMalfunctionClassThreeName() {
		try {
			return getClassTitle(2);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * For the entry 'a,b,c' this returns 'b,c'; an entry with fewer than three parts throws.
	 */
	private String getClassName(int i) {
		String[] typeStrList = getTypeStrList(i);
		return typeStrList[1] + "," + typeStrList[2];
	}

	/**
	 * Returns part 0 of entry i, e.g. 'a' from 'a,b,c'.
	 */
	private String getClassTitle(int i) {
		String[] malfunctionClassOneStrList = getTypeStrList(i);
		return malfunctionClassOneStrList[0];
	}

	private String[] getTypeStrList(int i) {
		// The '|' is escaped because split takes a regex. For 'x,y|p,q' with i=1 this yields
		// ['p','q'].
		String[] split = MalfunctionClassList.split("\\|");
		String malfunctionClassOneStr = split[i];
		return malfunctionClassOneStr.split(",");
	}


	/**
	 * The constant is compared first, so a null ContactSex falls through to null instead of
	 * throwing.
	 */
	public <T> T chooseObj8ContactSalutation(T ifSir, T ifMadam) {
		if (SALUTATION_SIR.equals(ContactSex)) {
			return ifSir;
		} else if (SALUTATION_MADAM.equals(ContactSex)) {
			return ifMadam;
		} else {
			return null;
		}
	}

	/**
	 * Matches by equals on the stored values, whatever index they were stored under.
	 */
	public boolean isMalClassSelected(MalTypeBean.MalClassBean malClassBean) {
		return mSelectMalClassBeanMap.containsValue(malClassBean);
	}

	/**
	 * Takes an index returned by addMalItem; an index at or past the list size throws
	 * IndexOutOfBoundsException.
	 */
	public void refreshMalItem(int index, MalItemBean localPictureInstance) {
		MalfunctionImage.set(index, localPictureInstance);

	}

	/**
	 * Returns the new item's position, e.g. 2 when two images already exist.
	 */
	public int addMalItem(MalItemBean localPictureInstance) {
		MalfunctionImage.add(localPictureInstance);
		return MalfunctionImage.size() - 1;
	}
	public int getSurplusItemNum() {
		// Clamped at zero: 3 images gives 7 and 12 images gives 0. addMalItem itself does not
		// check this cap.
		int num = INT_MAX_ITEM_COUNT - getItemListCount();
		return num < 0 ? 0 : num;
	}

	public int getItemListCount() {
		// Any exception while reading the list, such as a null list, counts as zero.
		try {
			return MalfunctionImage.size();
		} catch (Exception e) {
			return 0;
		}
	}

	public Map<Integer, MalTypeBean.MalClassBean> getSelectMalClassBeanMap() {
		return mSelectMalClassBeanMap;
	}

	/**
	 * The put comes first because getLocalMalfunctionClassList needs at least one entry.
	 */
	public void addMalfunctionClass2List(int index, MalTypeBean.MalClassBean malClassBean) {
		mSelectMalClassBeanMap.put(index, malClassBean);

		MalfunctionClassList = getLocalMalfunctionClassList();
		mMalfunctionClassIdListStr = createMalfunctionClassIdListStr();
	}

	public String getMalfunctionClassIdListStr() {
		return mMalfunctionClassIdListStr;
	}

	/**
	 * Example: entries with ids 5 and 7 give '5,7'. A null value adds no id but still gets its
	 * separator.
	 */
	public String createMalfunctionClassIdListStr() {
		StringBuilder builder = new StringBuilder();
		Iterator<Integer> iterator = mSelectMalClassBeanMap.keySet().iterator();
		while (iterator.hasNext()) {
			Integer index = iterator.next();
			MalTypeBean.MalClassBean malClassBean = mSelectMalClassBeanMap.get(index);
			if(malClassBean != null) {
				builder.append(malClassBean.getMalfunctionClassId());
			}

			if(iterator.hasNext()) {
				builder.append(",");
			}
		}
		String result = builder.toString();
		return result;
	}

	/**
	 * Appends 'typeName,name|' per entry in key iteration order; a null value throws
	 * NullPointerException.
	 */
	public String getLocalMalfunctionClassList() {
		StringBuilder builder = new StringBuilder();
		for (Integer index : mSelectMalClassBeanMap.keySet()) {
			MalTypeBean.MalClassBean malClassBean = mSelectMalClassBeanMap.get(index);
			builder.append(malClassBean.getTypeName() + "," + malClassBean.getName());
			builder.append("|");
		}
		// 去掉最后的|
		String result = builder.toString();
		// Drops the trailing '|'. On an empty map the string is empty and this throws
		// StringIndexOutOfBoundsException.
		result = result.substring(0, result.length() - 1);
		return result;
	}

	/**
	 * Throws NullPointerException when nothing is stored at the index.
	 */
	public Integer getMalfunctionClassId(int index) {
		return getMalClassBean(index).getMalfunctionClassId();
	}

	private MalTypeBean.MalClassBean getMalClassBean(int index) {

		return mSelectMalClassBeanMap.get(index);
	}

	/**
	 * Levels are fixed at keys 0, 1 and 2; an unselected level throws NullPointerException.
	 */
	public Integer getMalfunctionClassId1() {
		return mSelectMalClassBeanMap.get(0).getMalfunctionClassId();
	}
	public Integer getMalfunctionClassId2() {
		return mSelectMalClassBeanMap.get(1).getMalfunctionClassId();
	}
	public Integer getMalfunctionClassId3() {
		return mSelectMalClassBeanMap.get(2).getMalfunctionClassId();
	}

	public void calculateClassId() {

	}

	@Override
	public int getPagination() {
		return mPagination;
	}

	@Override
	public void setPagination(int pagination) {
		this.mPagination = pagination;
	}

	@Override
	public int getRowNumber() {
		return mRowNumber;
	}

	@Override
	public void setRowNumber(int rowNumber) {
		this.mRowNumber = rowNumber;
	}

	/**
	 * For PageBuzObj, the start tag is the server time and the id string is MalfunctionId.
	 */
	@Override
	public String getStartTag() {
		return CurrentServerTime;
	}

	@Override
	public String getIdStr() {
		return MalfunctionId;
	}


	/******静态inner类*******/
	public static class MalItemBean implements Serializable {
		private String LocalImageUrl;
		private String ImageUrl;
		private String Content;

		public MalItemBean(String localPath, String content) {
			this.LocalImageUrl = localPath;
			this.Content = content;
		}

		public static MalItemBean newLocalPictureInstance(String outputPath) {
			return new MalItemBean(outputPath, "");
		}

		public void setLocalImageUrl(String outputPath) {
			this.LocalImageUrl = outputPath;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setContent(String content) {
			Content = content;
		}

		public String getLocalImageUrl() {
			return LocalImageUrl;
		}

		public String getContent() {
			return Content;
		}
	}
}//class end
