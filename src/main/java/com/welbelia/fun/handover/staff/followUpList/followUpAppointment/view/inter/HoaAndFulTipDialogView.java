package com.welbelia.fun.handover.staff.followUpList.followUpAppointment.view.inter;

/**
 * Shows a tip that only its button closes.
 */
public interface HoaAndFulTipDialogView {
    void showFoaAndFulTipDialog(String msg, FoaAndFulTipDialogListener listener);

    interface FoaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
