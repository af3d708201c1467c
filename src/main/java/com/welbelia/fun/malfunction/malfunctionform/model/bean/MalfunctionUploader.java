/*
 * Flat set of fields for a report: three class ids, title, contact details, salutation and images.
 * Built either from a MalfunctionBean's values or from contact fields alone.
 */
package com.welbelia.fun.malfunction.malfunctionform.model.bean;

import java.util.ArrayList;

public class MalfunctionUploader{
	public MalfunctionUploader(MalfunctionBean originBean) {
		this.MalfunctionClassId1 = originBean.getMalfunctionClassId1();
		this.MalfunctionClassId2 = originBean.getMalfunctionClassId2();
		this.MalfunctionClassId3 = originBean.getMalfunctionClassId3();
		this.Title = originBean.getTitle();
		this.ContactName = originBean.getContactName();
		this.ContactNumber = originBean.getContactNumber();
		this.Sex = originBean.getContactSalutation();
		this.ContactEmailAddress = originBean.getContactEmailAddress();
		// Sex takes the bean's salutation value.
		this.MalfunctionImage = originBean.getMalfunctionImage();
	}

	/**
	 * Contact-only form: the class ids and Title stay null, and the image list starts empty.
	 */
	public MalfunctionUploader(String ContactName, String ContactNumber,
							   String Sex, String ContactEmailAddress) {
		this.ContactName = ContactName;
		this.ContactNumber = ContactNumber;
		this.Sex = Sex;
		this.ContactEmailAddress = ContactEmailAddress;

		MalfunctionImage = new ArrayList<>();
	}


	private Integer MalfunctionClassId1;
	private Integer MalfunctionClassId2;
	private Integer MalfunctionClassId3;
	private String Title;
	private String ContactNumber;
	private String ContactName;
	private String ContactEmailAddress;
	private String Sex;
	private ArrayList<MalfunctionBean.MalItemBean> MalfunctionImage;
}
