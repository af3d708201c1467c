/*
 * Contract for the result screen, with callbacks that show the result record, the slot selection,
 * the evaluation success view or an empty state.
 */
package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FoaResultView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface> {
    void showFoaResultRecordUi();

    void showFoaSelectionUi();

    void showFoaEvaluateSuccUi();

    void showEmptyUI();
}
