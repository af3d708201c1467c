/*
 * Contract for the follow-up owner-information page: inherited bad-authority, house-setting and
 * other-info callbacks, plus date display and a jump to the result record.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface CommitOwnerInformationView extends UserBadAuthorityView<UserInterface>, FoaHouseSettingView,GetOtherInfoView {
    void showEmptyUI();
    void updateSpeUI1();
    void setFoaDateTimeUi(String dateTimeStr);
    void go2FoaResultRecordUi();
}
