/*
 * Fluent title-bar contract: every method returns FulTitleBarView, matching the type argument
 * given to CaBaseTitleBarView, so calls chain. Click methods bind listeners to the submit,
 * confirm, save, guidance, floor-plan and owner-report buttons, and the show and enable methods
 * toggle those buttons.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface FulTitleBarView extends CaBaseTitleBarView<FulTitleBarView> {
    FulTitleBarView clickSubmitTv(View.OnClickListener onClickListener);
    FulTitleBarView clickConfirmTv(View.OnClickListener onClickListener);
    FulTitleBarView clickSave(View.OnClickListener onClickListener);
    FulTitleBarView clickGuidancePage(View.OnClickListener onClickListener);
    FulTitleBarView clickFloorPlan(View.OnClickListener onClickListener);
    FulTitleBarView clickOwnerReportList(View.OnClickListener onClickListener);

    /**
     * Only submit and confirm have enable setters beside their show setters.
     */
    FulTitleBarView setSubmitEnable(boolean submitEnable);

    FulTitleBarView setConfirmEnable(boolean confirmEnable);

    FulTitleBarView showSubmitTv(boolean submitEnable);

    FulTitleBarView showConfirmTv(boolean confirmEnable);

    FulTitleBarView showSave(boolean showSave);

    FulTitleBarView showGuidancePage(boolean showGuidancePage);

    FulTitleBarView showFloorPlan(boolean showFloorPlan);

    FulTitleBarView showOwnerReportList(boolean showOwnerReportList);
}
