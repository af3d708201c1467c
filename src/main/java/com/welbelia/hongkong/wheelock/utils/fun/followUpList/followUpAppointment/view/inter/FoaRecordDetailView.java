/*
 * Contract for a follow-up booking's detail page, with loading, failure, empty and loaded states,
 * the last receiving the whole FoaRecord. It also inherits user, cancel-booking and house-setting
 * callbacks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.utils.mvp.BaseView;

public interface FoaRecordDetailView extends BaseView, FoaUserView, FoaCancelBookView, FoaHouseSettingView {
    void showLoadingFoaRecordDetailUi();

    void showFailFoaRecordDetailUi();

    void showEmptyFoaRecordDetailUi();

    void showFoaRecordDetailUi(FoaRecord foaRecord);
}
