/*
 * Loads the tag list for one of three type codes, keeps it, and tracks which tags the user has
 * checked. updateFulClassTagList1 cancels any earlier load, gets a logged-in user from the view,
 * fetches the list through FulDataManager, pre-checks the ids given through
 * setDefaultCheckedIdList, then asks the view to show the list for that type. Checked tags live in
 * a SparseArray keyed by the integer value of their class id, and getMalfunctionClassIdList turns
 * them back into a comma-separated string. Positional getters read the last loaded list, so they
 * need a successful load first.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulTagBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulClassTagListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 维修单分类标签列表的Presenter
 */
public class FulClassTagListPresenter extends BasePresenter<FulClassTagListView> {
    /**
     * Each wrapper passes the type code that the success switch in updateFulClassTagList1 maps
     * back to the matching view callback.
     */
    public void updateFulClassTagList4Position() {
        updateFulClassTagList1(2);
    }

    public void updateFulClassTagList4DefectClass() {
        updateFulClassTagList1(1);
    }

    public void updateFulClassTagList4LongItem() {
        updateFulClassTagList1(4);
    }

    public void updateFulClassTagList1(int type) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingFulClassTagListUi();
        // Cancelling the previous load first lets only the newest request deliver a list, so a
        // slow earlier reply cannot overwrite a later one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // If the login observable completes without emitting a user, the fetch is never made and
        // neither callback below runs.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<FulTagBean>>>() {
                    @Override
                    public Observable<ArrayList<FulTagBean>> call(UserInterface userInterface) {
                        return FulDataManager.GetFulTagListObservable(userInterface, type);
                    }
                })
                .subscribe(new Action1<List<FulTagBean>>() {
                    @Override
                    public void call(List<FulTagBean> FulTagBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Stored first because the default-id lookup below searches this field.
                        mFulTagBeanList = FulTagBeanList;
                        // 设置默认的分类
                        if (!TextUtils.isEmpty(mDefaultCheckedIdList)) {
                            // Each comma-separated default id is matched against the new list and
                            // unmatched ids are skipped; for example defaults "3,7" against a list
                            // holding only id 3 checks just that tag. Matches are added to
                            // whatever is already checked, and an existing key is replaced, not
                            // duplicated.
                            String[] ids = mDefaultCheckedIdList.split(",");
                            for (String id : ids) {
                                FulTagBean fulTagBean = getSelectedObj(id, mFulTagBeanList);
                                if (fulTagBean != null) {
                                    addFulClassTag(fulTagBean);
                                }
                            }
                        }

                        // A type other than 1, 2 or 4 still stores the list but calls no show
                        // method.
                        switch (type) {
                            case 1:
                                getView().showFulClassTagListUi4DefectClass();
                                break;
                            case 2:
                                getView().showFulClassTagListUi4PositionClass();
                                break;
                            case 4:
                                getView().showFulClassTagListUi4LongItem();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared handler reports it dealt with the error, only the
                        // failure UI is shown and no further checks run.
                        boolean isCommonException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                        if (isCommonException) {
                            getView().showFailFulClassTagListUi();
                            return;
                        }
                        // This exception type is shown as an empty list rather than as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyFulClassTagListUi();
                            return;
                        } else {
                            getView().showFailFulClassTagListUi();
                            // The failure UI is already showing; a bad-authority code is left to
                            // the shared utility, code 2003 switches to the empty UI, and any
                            // other code shows the server's message.
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                boolean isBadAuthority = CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus);
                                if (isBadAuthority) {
                                    return;
                                }

                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                if (stateCode == 2003) {
                                    getView().showEmptyFulClassTagListUi();
                                } else {
                                    showInfo(stateMsg);
                                }
                            } else {
                                // Any error that is not an error-code exception gets a generic
                                // message and its stack trace printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }

                    }
                });

    }

    /**
     * Linear search on the id string; returns the first tag whose id equals it, or null when none
     * does.
     */
    private FulTagBean getSelectedObj(String id, List<FulTagBean> listObj) {
        for (FulTagBean obj : listObj) {
            if (obj.getMalfunctionClassId().equals(id)) {
                return obj;
            }
        }

        return null;
    }


    private Subscription mSubscription;

    /**
     * Cancels a pending load once the view is gone; the callbacks also check isViewAttached in
     * case one is already running.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    List<FulTagBean> mFulTagBeanList;

    /**
     * Null until the first successful load.
     */
    public List<FulTagBean> getFulTagBeanList() {
        return mFulTagBeanList;
    }

    /**
     * Needs a loaded list: a null list throws NullPointerException and an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public FulTagBean getFulTagBean8Position(int position) {
        return mFulTagBeanList.get(position);
    }

    private FulTagBean mSelectedFulTagBean8Position;

    /**
     * This single selection is kept apart from the checked set and does not add the tag to it.
     */
    public void selectFulClassTag(int position) {
        mSelectedFulTagBean8Position = getFulTagBean8Position(position);
        getView().showSelectedFulClassTagUiAction(mSelectedFulTagBean8Position);
    }

    public FulTagBean getSelectedFulTagBean8Position() {
        return mSelectedFulTagBean8Position;
    }

    public int getFulClassTagListSize() {
        return mFulTagBeanList.size();
    }

    /**
     * SparseArray keeps keys sorted, so iteration runs in ascending id order whatever order tags
     * were checked in.
     */
    private SparseArray<FulTagBean> mFulTagBeanSparseArray = new SparseArray<>();

    /**
     * 获得选中项的分类id列表
     */
    public String getMalfunctionClassIdList() {
        // Example: checking ids 7 then 3 builds "3,7," and the trailing comma is cut to return
        // "3,7"; with nothing checked the builder stays empty and "" is returned.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < mFulTagBeanSparseArray.size(); i++) {
            int id = mFulTagBeanSparseArray.keyAt(i);
            // get the object by the key.
            FulTagBean obj = mFulTagBeanSparseArray.get(id);
            builder.append(obj.getMalfunctionClassId())
                    .append(",");
        }

        String str = builder.toString();
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.substring(0, str.length() - 1);
    }


    /**
     * Compares by class id, so an equal-id tag from a reloaded list counts as checked.
     */
    public boolean isClassCheck(FulTagBean fulTagBean) {
        for (int i = 0; i < mFulTagBeanSparseArray.size(); i++) {
            if (mFulTagBeanSparseArray.valueAt(i).getMalfunctionClassId().equals(fulTagBean.getMalfunctionClassId())) {
                return true;
            }
        }
        return false;
    }

    public void addFulClassTag(FulTagBean fulTagBean) {
        // The class id must be an integer string; otherwise parseInt throws NumberFormatException
        // and nothing is stored.
        int key = Integer.parseInt(fulTagBean.getMalfunctionClassId());
        mFulTagBeanSparseArray.append(key, fulTagBean);
    }

    public void deleteFulClassTag(FulTagBean fulTagBean) {
        int key = Integer.parseInt(fulTagBean.getMalfunctionClassId());
        // Removing an id that is not checked leaves the array unchanged.
        mFulTagBeanSparseArray.remove(key);
    }

    public void switchClassCheck(FulTagBean fulTagBean) {
        // Toggles by id, so calling it twice with tags sharing one id first checks and then
        // unchecks it.
        if (!isClassCheck(fulTagBean)) {
            addFulClassTag(fulTagBean);
        } else {
            deleteFulClassTag(fulTagBean);
        }
    }

    private String mDefaultCheckedIdList;

    /**
     * 多个id使用逗号分割
     */
    public void setDefaultCheckedIdList(String defaultCheckedIdList) {
        // Read only when a load succeeds, so it must be set before an update method is called to
        // take effect.
        mDefaultCheckedIdList = defaultCheckedIdList;
    }

    public String[] getFulTagStrItems() {
        // Names come out in list order, so index i matches getFulTagBean8Position(i); like the
        // other positional getters it needs a loaded list.
        String[] result = new String[mFulTagBeanList.size()];
        for (int i = 0; i < mFulTagBeanList.size(); i++) {
            FulTagBean fulTagBean = mFulTagBeanList.get(i);
            result[i] = fulTagBean.getName();
        }
        return result;
    }
}
