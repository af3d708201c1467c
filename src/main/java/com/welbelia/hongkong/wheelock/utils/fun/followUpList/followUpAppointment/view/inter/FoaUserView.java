/*
 * Supplies the current follow-up user to presenters as an RxJava stream.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

/**
 * 需要的用戶信息接口
 */

public interface FoaUserView extends  UserBadAuthorityView<UserInterface> {
    /**
     * Callers must subscribe to receive the FulUserInterface, because nothing is returned
     * synchronously.
     */
    Observable<FulUserInterface> getFoaUser();
}
