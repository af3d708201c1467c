package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * One picture item (picture and text) of a report.
 */
public interface MalItemDetailView extends BaseView {
    void showMalItemDetailUi(MalfunctionBean.MalItemBean malItemBean);

    void showLoadingMalItemDetailUi();

    void showEmptyMalItemDetailUi();

    void showFailMalItemDetailUi();
}
