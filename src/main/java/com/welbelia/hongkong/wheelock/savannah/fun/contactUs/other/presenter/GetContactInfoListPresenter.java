/*
 * Loads contact groups for a search key and flattens them into rows for a list adapter.
 * GetContactInfoList cancels any running request, subscribes to the OtherDataModel observable, and
 * on success stores the groups and rebuilds the row list. In that list each group adds a title row
 * followed by one row per contact. The position getters map an adapter position through that row
 * list back to its group and contact. They return a fallback value instead of throwing when a
 * lookup fails. detachView cancels the pending subscription so no callback arrives after the view
 * is gone.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactItemBean;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model.OtherDataModel;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model.OtherServerInterface;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.view.inter.GetContactInfoListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class GetContactInfoListPresenter extends BasePresenter<GetContactInfoListView> {

    /**
     * Row kinds stored in ListItemObj.type; the title value also serves as the fallback type for
     * an invalid position.
     */
    public static final int LIST_ITEM_TYPE_CLASS_TITLE = 0;
    public static final int LIST_ITEM_TYPE_ITEM_CONTENT = 1;


    //region for Activity自己的
    private ArrayList<ContactUsInfo> mContactUsInfo;
    //endregion

    private Subscription mSubscription;
    /**
     * Starts empty, so the adapter sees zero rows before the first successful load.
     */
    private List<ListItemObj> mListItemObjList = new ArrayList<>();

    public void GetContactInfoList(String mSearchKey) {
        // With no view attached nothing happens: no dialog is shown and no request is made.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();


        // Cancelling the earlier request keeps a slower old response from overwriting the results
        // of a newer search.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mSubscription = OtherDataModel.GetContactInfoListObservable(new OtherServerInterface.GetContactInfoListArg(mSearchKey)).subscribe(new Action1<ArrayList<ContactUsInfo>>() {
            @Override
            public void call(ArrayList<ContactUsInfo> result) {

                // The dialog is dismissed before the attachment check, so it is closed on every
                // result.
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // mContactUsInfo must be set first because generateContactItemObjList reads it to
                // build the rows.
                mContactUsInfo = result;
                generateContactItemObjList();
                getView().showGetContactInfoListSuccUi(result);
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();

                if (!isViewAttached()) {
                    return;
                }

                // Every branch shows the same network-failure message; only exception types not
                // listed here also print a stack trace.
                if (throwable instanceof NoSuchElementException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                    return;
                } else if (throwable instanceof ModelSource.NetworkException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                    return;

                } else if (throwable instanceof ServerResultFormatException) {
                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                    return;
                }

                getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));

                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing here stops the success and error callbacks from running for a view that
        // has been detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Example: groups A with two contacts and B with one give five rows: title(0),
     * item(0,0,false), item(0,1,true), title(1), item(1,0,true). A group with no contacts adds
     * only its title row.
     */
    private void generateContactItemObjList() {
        // A fresh list replaces the old one rather than clearing it.
        mListItemObjList = new ArrayList<>();

        for (int classIndex = 0; classIndex < mContactUsInfo.size(); classIndex++) {

            mListItemObjList.add(ListItemObj.newInstance4Class(classIndex));

            ArrayList<ContactItemBean> nowClassList = mContactUsInfo.get(classIndex).getContact();

            for (int itemIndex = 0; itemIndex < nowClassList.size(); itemIndex++) {
                mListItemObjList.add(ListItemObj.newInstance4Item(classIndex, itemIndex, itemIndex == nowClassList.size() - 1 ? true : false));
            }
        }
    }

    //region getXXX8Position
    /**
     * =⇒列举要Show的项目(ListItem)数量
     */
    public int getListItemObjListSize() {
        return mListItemObjList.size();
    }


    /**
     * =⇒回传该Position对象的类型
     */
    public int getListItemType8Position(int position) {
        // An out-of-range position falls back to the title type.
        try {
            ListItemObj obj = mListItemObjList.get(position);
            return obj.type;
        } catch (Exception e) {
            return LIST_ITEM_TYPE_CLASS_TITLE;
        }
    }

    /**
     * =⇒回传该ListItem应该Show的内容
     */
    public String getListItemContentStr8Position(int position) {
        // Title rows show the group name and content rows show the contact name; an invalid
        // position or a failed lookup yields null.
        try {
            ListItemObj listItem = mListItemObjList.get(position);
            int type = listItem.type;

            switch (type) {
                case LIST_ITEM_TYPE_CLASS_TITLE:
                    return getContactUsInfo(position).getContactClassName();

                case LIST_ITEM_TYPE_ITEM_CONTENT:
                    return getContactItemBean(position).getContactName();
            }


        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 给 contactItem.ContactType的对应输出OBJ
     */
    public <T> T chooseObj8Position8ContactItemType(int position, T defaultObj, T Address, T Fax, T Mail, T OfficeHours, T Weburl){
        // Maps the contact's type string to one of the supplied objects. For example, "Fax"
        // becomes id 3, and the second switch then returns the Fax argument. "Tel" and unknown
        // strings reach no case in the second switch and return defaultObj. A position with no
        // contact bean returns null rather than defaultObj.
        ContactItemBean contactItemBean = getContactItemBean(position);

        int contactTypeId = -1;

        if (contactItemBean == null) {
            return null;
        }

        switch (contactItemBean.getContactType()){
            case "Address":
                contactTypeId = 2;
                break;

            case "Fax":
                contactTypeId = 3;
                break;

            case "Mail":
                contactTypeId = 4;
                break;

            case "OfficeHours":
                contactTypeId = 5;
                break;

            case "Weburl":
                contactTypeId = 6;
                break;

            case "Tel":
                contactTypeId = 0;
                break;
        }

        switch (contactTypeId){
            case 2:
                return Address;

            case 3:
                return Fax;

            case 4:
                return Mail;

            case 5:
                return OfficeHours;

            case 6:
                return Weburl;
        }
        return defaultObj;
    }

    /**
     * =⇒该ListItem是否为当前 contactClass中的最后一个
     */
    public boolean isItemAtClassListEndPlace(int position) {
        // Title rows are built with the flag set to false, and an invalid position also gives
        // false, so only the last content row of each group returns true.
        try {
            ListItemObj obj = mListItemObjList.get(position);
            return obj.mIsItemAtClassListEndPlace;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 取当前Position的ContactUsInfo
     */
    public ContactUsInfo getContactUsInfo(int position) {
        // Works for title and content rows alike, since both carry the group index.
        try {
            ListItemObj obj = mListItemObjList.get(position);
            return mContactUsInfo.get(obj.classIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取当前Position的ContactItemBean
     */
    public ContactItemBean getContactItemBean(int position) {
        try {
            ListItemObj obj = mListItemObjList.get(position);
            // Resolves the group first, then the row's item index inside that group's contact
            // list; any failure along the way returns null.
            return getContactUsInfo(position).getContact().get(obj.itemIndex);
        } catch (Exception e) {
            return null;
        }
    }
    //endregion


    //region 内部类 ListItem
    private static class ListItemObj{
        /**
         * Either LIST_ITEM_TYPE_CLASS_TITLE or LIST_ITEM_TYPE_ITEM_CONTENT.
         */
        private int type;
        private int classIndex;
        private int itemIndex;
        /**
         * Marks the last contact of its group; set only through the item factory.
         */
        private final boolean mIsItemAtClassListEndPlace;

        /**
         * Title rows always store item index 0 and an end flag of false.
         */
        private static ListItemObj newInstance4Class(int classIndex){
            return new ListItemObj(LIST_ITEM_TYPE_CLASS_TITLE, classIndex, 0, false);
        }

        private static ListItemObj newInstance4Item(int classIndex, int itemIndex, boolean isItemAtClassListEndPlape){
            return new ListItemObj(LIST_ITEM_TYPE_ITEM_CONTENT, classIndex, itemIndex, isItemAtClassListEndPlape);
        }

        public ListItemObj(int type, int classIndex, int itemIndex, boolean isItemAtClassListEndPlape) {
            this.type = type;
            this.classIndex = classIndex;
            this.itemIndex = itemIndex;
            this.mIsItemAtClassListEndPlace = isItemAtClassListEndPlape;
        }
    }

    //endregion
}
