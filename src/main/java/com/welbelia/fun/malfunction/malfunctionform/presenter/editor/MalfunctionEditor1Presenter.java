/*
 * Drives the first page of the malfunction editor by combining three child presenters: a detail
 * loader, an item list and a type list, which attach and detach along with it.
 * updateMalfunctionEditor starts both loads. Once the detail arrives, its bean is kept, shared
 * with the item list presenter and passed to an outside listener. Type results then write one
 * class per level into that bean. Later edits, such as the remark, item refresh, class checks and
 * the next page, all work on that same bean.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalTypeListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor1View;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;

public class MalfunctionEditor1Presenter extends BasePresenter<MalfunctionEditor1View> {
    /**
     * Stays null until the detail load succeeds; the type callbacks and the edit methods read it.
     */
    private MalfunctionBean mMalfunctionBean;
    private final MalfunctionDetail4EditingPresenter mDetailPresenter;
    private final MalItemListPresenter mMalItemListPresenter;
    private String mAppStaffRole;
    private final MalTypeListPresenter mMalTypeListPresenter;
    private Subscription mSubscription;
    private OnMalfunctionModificationListener mListener;

    /**
     * A new report is created with the fixed id "LOCAL_Malfunction" instead of the id of an
     * existing report.
     */
    public static MalfunctionEditor1Presenter newAdditionInstance(String appStaffRole) {
        return new MalfunctionEditor1Presenter("LOCAL_Malfunction", appStaffRole);
    }

    public MalfunctionEditor1Presenter(String malfunctionId, String appStaffRole) {
        mDetailPresenter = new MalfunctionDetail4EditingPresenter(appStaffRole, malfunctionId);
        mAppStaffRole = appStaffRole;
        mMalItemListPresenter = new MalItemListPresenter();
        mMalTypeListPresenter = new MalTypeListPresenter();
    }

    public MalItemListPresenter getMalItemListPresenter() {
        return mMalItemListPresenter;
    }

    public MalTypeListPresenter getMalTypeListPresenter() {
        return mMalTypeListPresenter;
    }

    public MalfunctionDetail4EditingPresenter getDetailPresenter() {
        return mDetailPresenter;
    }

    public void attachView(MalfunctionEditor1View view) {
        // The same view is given to all three children, so each child draws into this page.
        super.attachView(view);
        mDetailPresenter.attachView(view);
        mMalItemListPresenter.attachView(view);
        mMalTypeListPresenter.attachView(view);
    }

    /**
     * The listener is set before the load starts so no result is missed. The type callbacks below
     * write into mMalfunctionBean, which is set only once the detail has arrived; types that come
     * first are loaded again then.
     */
    public void updateMalfunctionEditor() {
        mDetailPresenter.setListener(new MalfunctionDetail4EditingPresenter.OnMalfunctionDetailListener() {
            @Override
            public void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean) {
                // The bean is stored and shared before the attached check, so a result that
                // arrives after the view is gone is still kept for later edits.
                mMalfunctionBean = malfunctionBean;
                mMalItemListPresenter.setMalfunctionBean(mMalfunctionBean);
                if (mListener != null) {
                    mListener.onGetMalfunctionDetailSucc(mMalfunctionBean);
                }
                if (!isViewAttached()) {
                    return;
                }
                getView().showMalfunctionDetailUi(mMalfunctionBean);
                mMalItemListPresenter.updateMalItemList();
                // Types that came before the detail selected nothing; loading them again selects
                // the report's own classes.
                if (mMalTypeListPresenter.getMalTypeListSize() > 0) mMalTypeListPresenter.updateMalTypeList();

                //显示正常的UI布局
                getView().showMalfunctionEditor1Ui();
            }

            @Override
            public void onGetMalfunctionDetailFail(Throwable e) {
                // The outside listener is told of the failure even when no view is attached.
                if (mListener != null) {
                    mListener.onGetMalfunctionDetailFail(e);
                }

                if (!isViewAttached()) {
                    return;
                }

                // When the common handler has dealt with the error, only the generic failure UI is
                // added and the checks below are skipped.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailMalfunctionDetailUi();
                    return;
                }
                // A missing element means there is no detail, so the empty UI is shown instead of
                // the failure UI.
                if (e instanceof NoSuchElementException) {
                    getView().showEmptyMalfunctionDetailUi();
                } else {
                    //显示相应的错误的UI
                    getView().showFailMalfunctionDetailUi();
                    if (e instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                        //服务器的错误提示
                        requestStatus.getStateCode();
                        requestStatus.getStateMsg();
                        getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    } else {
                        // Errors with no server status only print their stack trace, with no
                        // message to the user.
                        e.printStackTrace();
                    }
                }

            }
        }).updateMalfunctionDetail();

        //初始化故障类型
        mMalTypeListPresenter.setOnMalTypeListener(new MalTypeListPresenter.OnMalTypeListener() {
            @Override
            public void onGetMalTypeSucc(int level, MalTypeBean data) {
                //设置从哪里开始显示数据，显示的时候应该是选中的数据
                ArrayList<MalTypeBean.MalClassBean> malfunctionClassList = data.getMalfunctionClassList();
                // The report's own class of the level (位置 = level 0, 類型 = level 1) is selected,
                // else the first class; a null or empty list stores null for that level.
                MalTypeBean.MalClassBean malClassBean = null;
                // With no bean yet there is nothing to write into, so this level stores nothing
                // until the types are loaded again.
                if (mMalfunctionBean == null) {
                    return;
                }
                if (malfunctionClassList != null && malfunctionClassList.size() > 0) {
                    malClassBean = malfunctionClassList.get(0);
                    // Levels above 1 look for id 0. For example, level 1 with class ids [5, 8, 9]
                    // and a type id of 8 selects 8, while a type id of 7 keeps 5, the first class.
                    int ownId = level == 0 ? mMalfunctionBean.getLocationMalfunctionClassId() : level == 1 ? mMalfunctionBean.getTypeMalfunctionClassId() : 0;
                    // Every match reassigns the choice, so if ids repeat the last match wins.
                    for (MalTypeBean.MalClassBean own : malfunctionClassList)
                        if (own.getMalfunctionClassId() == ownId) malClassBean = own;
                }
                //将数据添加到对象中
                mMalfunctionBean.addMalfunctionClass2List(level, malClassBean);
            }

            @Override
            public void onMalTypeSelected(int level, MalTypeBean typeBean,
                    MalTypeBean.MalClassBean classBean) {
                String.valueOf(level);
                // The user's pick overwrites whatever was stored for that level before.
                mMalfunctionBean.addMalfunctionClass2List(level, classBean);
            }

        }).updateMalTypeList();
    }

    /**
     * Reports false when there is no class at that position or no detail has loaded, so nothing
     * looks selected before loading.
     */
    public boolean isMalClassSelected(int level, int position) {
        MalTypeBean.MalClassBean malClassBean = mMalTypeListPresenter.getMalClassBean(level, position);
        if (malClassBean == null) {
            return false;
        }
        if (mMalfunctionBean == null) {
            return false;
        }
        int malfunctionClassId = malClassBean.getMalfunctionClassId();

        // Level 0 compares class id 1 and level 1 compares class id 2, while every other level
        // compares class id 3.
        switch (level) {
            case 0:
                return mMalfunctionBean.getMalfunctionClassId1() == malfunctionClassId;
            case 1:
                return mMalfunctionBean.getMalfunctionClassId2() == malfunctionClassId;
            default:
                return mMalfunctionBean.getMalfunctionClassId3() == malfunctionClassId;
        }
    }

    public void detachView(boolean retainInstance) {
        // Children are detached before this presenter, and any running subscription is cancelled
        // last.
        mDetailPresenter.detachView(retainInstance);
        mMalItemListPresenter.detachView(retainInstance);
        mMalTypeListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionEditor1Presenter setListener(OnMalfunctionModificationListener listener) {
        mListener = listener;
        // Returns this presenter so the setter can be chained.
        return this;
    }

    public void goNextPage() {
        // Reads the loaded bean, so it needs the detail to have arrived first.
        getView().showEditor2Page(mMalfunctionBean.getMalfunctionId());
    }

    public void changeContent(String content) {
        // Edits made before the detail has loaded are dropped; saveTitleStr writes the same remark
        // field.
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setRemark(content);
        }
    }

    public void reSetMalItemDataAndView(int position, MalfunctionBean.MalItemBean data) {
        // The item is replaced in the bean first, then the list is redrawn from it.
        mMalfunctionBean.refreshMalItem(position, data);
        mMalItemListPresenter.updateMalItemList();
    }

    public void saveTitleStr(String str) {
        if (mMalfunctionBean != null) {
            mMalfunctionBean.setRemark(str);
        }
    }

    public void clearEditingMalfunction() {
        String editingBuzObjId = mMalfunctionBean.getMalfunctionId();
        // Drops the cached editing copy of this report from the shared static data model, keyed by
        // the bean's id.
        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id(editingBuzObjId);
    }

    public interface OnMalfunctionModificationListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);

        void onGetMalfunctionDetailFail(Throwable e);
    }
}
