/*
 * Shows the single report item given at construction on the attached view, or the empty state when
 * that item is null.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalItemBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalItemDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * One picture item of a report, read only.
 */
public class MalItemDetailPresenter extends BasePresenter<MalItemDetailView> {
    private final MalItemBean mMalItemBean;

    public MalItemDetailPresenter(MalItemBean malItemBean) {
        mMalItemBean = malItemBean;
    }

    public void updateMalItemDetail() {
        // Unlike the loading presenters, this does not check isViewAttached, so callers attach the
        // view before calling it.
        if (mMalItemBean == null) getView().showEmptyMalItemDetailUi();
        else getView().showMalItemDetailUi(mMalItemBean);
    }

    public MalItemBean getMalItemBean() {
        return mMalItemBean;
    }
}
