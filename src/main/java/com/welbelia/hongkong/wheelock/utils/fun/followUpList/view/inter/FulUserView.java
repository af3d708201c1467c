/*
 * Lets follow-up presenters save a user name and get the current user as an RxJava stream.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import rx.Observable;

public interface FulUserView extends UserBadAuthorityView<UserInterface> {
    void toSaveUser(String userName);
    /**
     * Callers subscribe to receive the FulUserInterface; FoaUserView gives the same type from
     * getFoaUser.
     */
    public Observable<FulUserInterface> getFulUser();
}
