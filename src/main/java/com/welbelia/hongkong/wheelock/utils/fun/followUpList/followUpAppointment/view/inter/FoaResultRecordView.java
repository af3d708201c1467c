/*
 * Contract for the header of a follow-up result page, with inherited user and bad-authority
 * handling.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FoaResultRecordView extends HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, FoaUserView {

    /**
     * All six values arrive as Strings, so any formatting of times, status or address happens
     * before this call.
     */
    void setFoaRecordInfoUi(String orderNoStr, String statusStr, String addressStr, String createTimeStr, String visitTimeStr, String plumberStr);
}
