/*
 * Lets a presenter switch one report's screen between its loaded, loading, empty and failed
 * states, and report authority errors through the inherited view type.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * One report's detail, with loading / empty / failed states.
 */
public interface MalfunctionDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showMalfunctionDetailUi(MalfunctionBean malfunctionBean);

    void showLoadingMalfunctionDetailUi();

    void showEmptyMalfunctionDetailUi();

    void showFailMalfunctionDetailUi();
}
