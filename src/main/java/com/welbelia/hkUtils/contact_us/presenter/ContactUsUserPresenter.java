/*
 * Loads contact-us data for a view and flattens it into a row model for a list. showContactUs uses
 * a preset observable or builds one from the logged-in user, subscribes, stores the result and
 * rebuilds the row list. Each category gives one title row followed by one row per contact. It
 * then fills the view and reports to HandleStateListener. The position getters map a flat list
 * position back to a category and contact through ListItemObj indices, and they return a fallback
 * instead of throwing. Subscriptions are collected in mCompositeSubscription.
 */
package com.welbelia.hkUtils.contact_us.presenter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hkUtils.contact_us.modle.ContactUsDataManager;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactItemBean;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hkUtils.contact_us.view.inter.ContactUsUserView;
import com.welbelia.pc_hk.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ContactUsUserPresenter<U extends UserInterface>
        extends BasePresenter<ContactUsUserView<U>> {
    /**
     * Raw category list from the last emission; it stays null until data arrives and can be set
     * back to null by a null emission.
     */
    private ArrayList<ContactUsInfo> mContactUsInfo;

    /**
     * Flattened rows; it is empty before the first successful load, so getListItemObjListSize is 0
     * then.
     */
    private List<ListItemObj> mListItemObjList = new ArrayList<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private Observable<ArrayList<ContactUsInfo>> mContactUsInfoObservable;

    public ContactUsUserPresenter() {

    }

    /**
     * When set before showContactUs, this source replaces the user-based one; it returns this so
     * calls can be chained.
     */
    public ContactUsUserPresenter setContactUsInfoObservable(
            Observable<ArrayList<ContactUsInfo>> contactUsInfoObservable) {
        mContactUsInfoObservable = contactUsInfoObservable;
        return this;
    }

    public void showContactUs(Context context, HandleStateListener handleStateListener) {
        // With no view attached, it returns before showing the dialog, and neither listener
        // callback fires.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        // The built observable is cached in the field, so the user lookup runs only on the first
        // call; later calls resubscribe to the same observable.
        if (mContactUsInfoObservable == null) {
            UserInterface user;

            try {
                user = getView().getUser();
            } catch (UserNotLoginException exception) {
                // A user who is not logged in gets the dialog dismissed and a failure report, and
                // nothing is subscribed.
                dismissLoadingDialog();
                handleStateListener.HandleFail();
                return;
            }

            mContactUsInfoObservable =
                    ContactUsDataManager.getUserContactUsInfoObservable(user);

        }

        Subscription subscription = mContactUsInfoObservable
                .subscribe(new Action1<ArrayList<ContactUsInfo>>() {
                               @Override
                               public void call(ArrayList<ContactUsInfo> contactUsInfoList) {
                                   // The data is stored and flattened even if the view detached
                                   // meanwhile, so the getters serve the latest data.
                                   mContactUsInfo = contactUsInfoList;
                                   if (contactUsInfoList != null) {
                                       generateContactItemObjList();
                                   }

                                   dismissLoadingDialog();
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // A null emission keeps the previous rows but nulls
                                   // mContactUsInfo, so the getters that read it return null;
                                   // neither HandleSucc nor HandleFail fires.
                                   if (contactUsInfoList == null) {
                                       return;
                                   }
                                   getView().showContactUsListUi(contactUsInfoList);
                                   handleStateListener.HandleSucc();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failure is reported before the view check, so the listener hears
                                // it even when no view is attached.
                                dismissLoadingDialog();
                                handleStateListener.HandleFail();
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Only these three error types show the network-failure message;
                                // any other error is just printed.
                                if ((throwable instanceof NoSuchElementException)
                                        || (throwable instanceof ModelSource.NetworkException)
                                        || (throwable instanceof
                                        ServerResultFormatException)) {
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_network_fail));
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Builds a new list rather than appending. With categories of 2 and 1 contacts it gives 5
     * rows: title0, item(0,0,false), item(0,1,true), title1, item(1,0,true). A category with no
     * contacts gives only its title row.
     */
    private void generateContactItemObjList() {
        mListItemObjList = new ArrayList<>();
        for (int classIndex = 0; classIndex < mContactUsInfo.size(); classIndex++) {
            mListItemObjList.add(ListItemObj.newInstance4Class(classIndex));
            ArrayList<ContactItemBean> contactItemBeanList =
                    mContactUsInfo.get(classIndex).getContact();
            for (int itemIndex = 0; itemIndex < contactItemBeanList.size(); itemIndex++) {
                mListItemObjList.add(ListItemObj.newInstance4Item(classIndex,
                        itemIndex,
                        itemIndex == contactItemBeanList.size() - 1));
            }
        }
    }


    /**
     * Row descriptor with the row type, the category index, the contact index inside that
     * category, and whether the row is the category's last contact. Title rows always use contact
     * index 0 and flag false.
     */
    private static class ListItemObj {
        private static ListItemObj newInstance4Class(int classIndex) {
            return new ListItemObj(LIST_ITEM_TYPE_CLASS_TITLE,
                    classIndex,
                    0,
                    false);
        }

        private static ListItemObj newInstance4Item(int classIndex, int itemIndex,
                                                    boolean isItemAtClassListEndPlace) {
            return new ListItemObj(LIST_ITEM_TYPE_ITEM_CONTENT,
                    classIndex,
                    itemIndex,
                    isItemAtClassListEndPlace);
        }

        private int type;
        private int classIndex;
        private int itemIndex;
        private final boolean mIsItemAtClassListEndPlace;

        public ListItemObj(int type, int classIndex, int itemIndex,
                           boolean isItemAtClassListEndPlace) {
            this.type = type;
            this.classIndex = classIndex;
            this.itemIndex = itemIndex;
            mIsItemAtClassListEndPlace = isItemAtClassListEndPlace;
        }
    }

    public static final int LIST_ITEM_TYPE_CLASS_TITLE = 0;
    public static final int LIST_ITEM_TYPE_ITEM_CONTENT = 1;


    public int getListItemObjListSize() {
        return mListItemObjList.size();
    }

    /**
     * An out-of-range position or an empty list falls back to the title type.
     */
    public int getListItemType8Position(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);

            return listItemObj.type;
        } catch (Exception e) {
            return LIST_ITEM_TYPE_CLASS_TITLE;
        }
    }

    /**
     * Title rows give the category name and all other rows give the contact name; any exception
     * along the way yields null.
     */
    public String getListItemContentStr8Position(int position) {
        try {
            switch (getListItemType8Position(position)) {
                case LIST_ITEM_TYPE_CLASS_TITLE:
                    return getContactUsInfo(position).getContactClassName();

                default:
                    return getContactItemBean(position).getContactName();
            }
        } catch (Exception e) {
            return null;
        }
    }


    //In ListView,用於在通用生成的Layout中決定住Icon
    public <T> T chooseObj8Position8ContactItemType(int position, T defaultIcon, T addressIcon,
                                                    T faxIcon, T mailIcon, T officeHoursIcon,
                                                    T
                                                            weburlIcon) {
        // For a title row this resolves contact 0 of that row's category, so in a non-empty
        // category it picks that first contact's icon.
        ContactItemBean contactItemBean = getContactItemBean(position);
        if (contactItemBean == null) {
            return null;
        }

        String type = contactItemBean.getContactType();
        // Matching is case-sensitive. "Tel" and any unlisted type fall through to defaultIcon. The
        // contact type must not be null, because a String switch on null throws
        // NullPointerException and this method does not catch it.
        switch (type) {
            case "Tel":
                break;
            case "Address":
                return addressIcon;

            case "Mail":
                return mailIcon;

            case "Fax":
                return faxIcon;

            case "OfficeHours":
                return officeHoursIcon;
            case "Weburl":
                return weburlIcon;
        }

        return defaultIcon;
    }

    /**
     * Out-of-range positions report false.
     */
    public boolean isItemAtClassListEndPlace(int position) {
        try {
            return mListItemObjList.get(position).mIsItemAtClassListEndPlace;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both row types resolve their category through classIndex, so a contact row returns its
     * parent category.
     */
    public ContactUsInfo getContactUsInfo(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);

            return mContactUsInfo.get(listItemObj.classIndex);
        } catch (Exception e) {
            return null;
        }
    }

    public ContactItemBean getContactItemBean(int position) {
        try {
            ListItemObj listItemObj = mListItemObjList.get(position);

            // If getContactUsInfo returns null, the dereference throws, and the catch turns it
            // into null, just like a bad contact index.
            return getContactUsInfo(position).getContact().get(listItemObj.itemIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * HandleSucc fires only after a non-null list reaches an attached view; HandleFail fires for a
     * user who is not logged in or for a stream error.
     */
    public interface HandleStateListener {
        public void HandleSucc();

        public void HandleFail();
    }
}
