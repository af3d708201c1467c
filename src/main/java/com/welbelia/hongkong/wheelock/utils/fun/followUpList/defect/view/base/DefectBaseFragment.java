package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * A defect page that keeps its presenters itself.
 */
public abstract class DefectBaseFragment extends RepairBaseFragment<BaseView, BasePresenter<BaseView>> {
    @Override
    protected BasePresenter<BaseView> createPresenter() {
        return null;
    }
}
