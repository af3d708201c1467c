/*
 * A Serializable matter item that holds either a picture with its note or a text. Its field names
 * follow the capitalized form of the data it is filled from. Timestamps are kept as strings and
 * parsed into Joda DateTime on each call. The list getters return empty lists in place of null.
 * Work-tray and issue selections made on the device sit beside the loaded ids, and
 * getSelectedIssueMalfunctionClassIdList prefers the selection.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of a matter: a picture with its note (Type 1) or a text (Type 2).
 */
public class FulItem implements Serializable {
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_TEXT = 2;

    private String MatterId;
    private String CSMalfunctionClassId;
    private String WorkTrayCSMalfunctionClassId;
    private String WorkTrayCSMalfunctionClassName;
    private String IssueCSMalfunctionClassIdList;
    private String IssueCSMalfunctionClassNameList;
    /**
     * Defaults to picture, so an item whose type is never set, such as one from
     * newLocalPictureInstance, counts as a picture.
     */
    private int Type = TYPE_PICTURE;
    private String ImageUrl;
    private String ContentStr;
    private String AddTime;
    private ArrayList<AfterCSMalfunctionImageRemark> AfterCSMalfunctionImageRemark;
    private String LocalImageUrl;
    private WorkTrayBean mSelectedWorkTrayBean;
    private ArrayList<WorkIssueBean> mSelectedMultiWorkIssueBeen;

    /**
     * Only the local path is set, so ImageUrl stays null until setImageUrl and the type stays
     * picture.
     */
    public static FulItem newLocalPictureInstance(String path) {
        FulItem item = new FulItem();
        item.LocalImageUrl = path;
        return item;
    }

    public String getMatterId() {
        return MatterId;
    }

    public String getMatterPlaceId() {
        return CSMalfunctionClassId;
    }

    public String getWorkTrayMalfunctionClassId() {
        return WorkTrayCSMalfunctionClassId;
    }

    public String getWorkTrayMalfunctionClassName() {
        return WorkTrayCSMalfunctionClassName;
    }

    public String getIssueMalfunctionClassIdList() {
        return IssueCSMalfunctionClassIdList;
    }

    public String getIssueMalfunctionClassNameList() {
        return IssueCSMalfunctionClassNameList;
    }

    public int getItemType() {
        return Type;
    }

    /**
     * Any value other than TYPE_TEXT counts as a picture; for example, a type of 0 or 3 returns
     * true.
     */
    public boolean isPictureItemType() {
        return Type != TYPE_TEXT;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getLocalImageUrl() {
        return LocalImageUrl;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public DateTime getAddTime() {
        // A null or empty AddTime gives null. Any other string is parsed by Joda's
        // DateTime(Object) constructor, which throws IllegalArgumentException on a string it
        // cannot parse.
        return TextUtils.isEmpty(AddTime) ? null : new DateTime(AddTime);
    }

    public boolean isEmpty() {
        // An item is empty only when it has no local path, no uploaded URL and no text. For
        // example, a text item with null content and no pictures is empty.
        return TextUtils.isEmpty(LocalImageUrl) && TextUtils.isEmpty(ImageUrl) && TextUtils.isEmpty(ContentStr);
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        return mSelectedWorkTrayBean;
    }

    public void setSelectedWorkTrayBean(WorkTrayBean selectedWorkTrayBean) {
        mSelectedWorkTrayBean = selectedWorkTrayBean;
    }

    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        return mSelectedMultiWorkIssueBeen;
    }

    public void setSelectedMultiWorkIssueBeen(ArrayList<WorkIssueBean> selectedMultiWorkIssueBeen) {
        mSelectedMultiWorkIssueBeen = selectedMultiWorkIssueBeen;
    }

    public String getSelectedIssueMalfunctionClassIdList() {
        // A non-null selection wins even when it is an empty list; only a null selection falls
        // back to the loaded IssueCSMalfunctionClassIdList.
        return mSelectedMultiWorkIssueBeen == null ? IssueCSMalfunctionClassIdList
                : WorkIssueBean.getWorkIssueIdListString(mSelectedMultiWorkIssueBeen);
    }

    public ArrayList<AfterCSMalfunctionImageRemark> getAfterMalfunctionImageRemark() {
        // When the field is null, a new empty list is returned on each call, so adding to it does
        // not store anything in the item.
        return AfterCSMalfunctionImageRemark == null ? new ArrayList<AfterCSMalfunctionImageRemark>() : AfterCSMalfunctionImageRemark;
    }

    /**
     * A staff report on the item after the repair: remark plus pictures.
     */
    public static class AfterCSMalfunctionImageRemark implements Serializable {
        private String Remark;
        private String Staff;
        private String AddTime;
        private ArrayList<AfterCSMalfunctionImage> AfterCSMalfunctionImage;

        public String getRemark() {
            return Remark;
        }

        public String getStaff() {
            return Staff;
        }

        public DateTime getAddTime() {
            return TextUtils.isEmpty(AddTime) ? null : new DateTime(AddTime);
        }

        public ArrayList<AfterCSMalfunctionImage> getAfterMalfunctionImage() {
            return AfterCSMalfunctionImage == null ? new ArrayList<AfterCSMalfunctionImage>() : AfterCSMalfunctionImage;
        }

        public ArrayList<RvImageInterface> getRvImageList() {
            // The images are copied into a new list typed by the interface, so changing the result
            // leaves the remark's own list unchanged.
            return new ArrayList<RvImageInterface>(getAfterMalfunctionImage());
        }
    }

    public static class AfterCSMalfunctionImage implements Serializable, RvImageInterface {
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }

        @Override
        public String getHighImageUrl() {
            return ImageUrl;
        }
    }
}
