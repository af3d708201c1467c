/*
 * Loads one defect for a fixed id and staff role, keeps the bean, and exposes its matter list by
 * position to the view's list. A reload cancels the previous request. The view is told to show
 * loading, then either the detail with its list, an empty state or a failure state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * One defect with its matters grouped by place (GetCSMalfunctionDetails).
 */
public class DefectDetailPresenter extends BasePresenter<RepairDetailView> {
    private final String mDefectId;
    private final String mAppStaffRole;
    /**
     * Null until the first successful load; the list accessors treat null as an empty list.
     */
    private DefectBean mDefectBean;
    private Subscription mSubscription;

    public DefectDetailPresenter(String defectId, String appStaffRole) {
        mDefectId = defectId;
        mAppStaffRole = appStaffRole;
    }

    public void updateRepairDetail() {
        if (!isViewAttached()) return;
        if (mSubscription != null) mSubscription.unsubscribe();
        getView().showLoadingRepairDetailUi();
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> DefectDataManager.getRepairDetailObservable(
                new DefectServerInterface.GetRepairDetailArg(user, mDefectId, mAppStaffRole)))
                .subscribe(defectBean -> {
                    // The bean is stored before the attach check, so the data is kept even if the
                    // view detached in the meantime.
                    mDefectBean = defectBean;
                    if (!isViewAttached()) return;
                    getView().showRepairDetailUi();
                    getView().showMatterListUi8Position();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // NoSuchElementException and server code 2002 both lead to the empty state
                    // instead of the failure state.
                    if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                            && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2002)) {
                        getView().showEmptyRepairDetailUi();
                        return;
                    }
                    // Every other error ends in the failure state, after any handled error UI or
                    // the generic message.
                    if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
                    getView().showFailRepairDetailUi();
                });
    }

    public DefectBean getDefectBean() {
        return mDefectBean;
    }

    public ArrayList<FulMatter> getFulMatterList() {
        // Never returns null, so size and position lookups work before loading; with no bean,
        // getDefectBeanListSize() is 0.
        return mDefectBean == null || mDefectBean.getFulMatterList() == null ? new ArrayList<FulMatter>() : mDefectBean.getFulMatterList();
    }

    public FulMatter getDefectBean8Position(int position) {
        // There is no bounds check here; position must be within 0..size-1, which selectDefect
        // ensures.
        return getFulMatterList().get(position);
    }

    public int getDefectBeanListSize() {
        return getFulMatterList().size();
    }

    public void selectDefect(int position) {
        // Out-of-range positions such as -1 or size are ignored without notice.
        if (isViewAttached() && position >= 0 && position < getDefectBeanListSize())
            getView().showSelectedDefectUiAction(getDefectBean8Position(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
