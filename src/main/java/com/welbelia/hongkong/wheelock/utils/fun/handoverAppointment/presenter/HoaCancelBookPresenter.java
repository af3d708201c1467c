/*
 * Sends a cancel request for one record and decides success from the returned record, with a
 * loading dialog shown around the call.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaCancelBookView;

/**
 * Cancels a handover booking.
 */
public class HoaCancelBookPresenter extends HoaBasePresenter<HoaCancelBookView> {

    public void cancelBookHoa(String userToken, String userId, final String handoverHouseRecordId) {
        getView().showLoadingHoaCancelBookUi();
        showLoadingDialog();
        HoaDataManager.cancelBookHandoverHouseObservable(userToken, userId, handoverHouseRecordId).subscribe(record -> {
            dismissLoadingDialog();
            if (!isViewAttached()) return;
            // Success is read from the server's answer, not assumed. Only status 1 on the returned
            // record counts as cancelled, and any other status shows the cancel-fail message.
            if (record.getHandoverStatus() == 1) {
                getView().showHoaCancelBookUi(handoverHouseRecordId);
            } else {
                showInfo(R.string.hoa_record_detail_cancel_fail);
                getView().showFailHoaCancelBookUi();
            }
        }, e -> {
            dismissLoadingDialog();
            // The dialog is dismissed before error handling, so it closes on both paths. Codes
            // 2002 and 2003 end in the empty state rather than the fail state.
            if (isNoData(e)) getView().showEmptyHoaCancelBookUi();
            else if (isViewAttached()) getView().showFailHoaCancelBookUi();
        });
    }
}
