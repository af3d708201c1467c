package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

/**
 * Shows a tip that only its button closes.
 */
public interface HoaAndFulTipDialogView {
    void showHoaAndFulTipDialog(String alertStr, HoaAndFulTipDialogListener listener);

    interface HoaAndFulTipDialogListener {
        void onConfirmBanClick();
    }
}
