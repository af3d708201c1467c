package com.welbelia.hongkong.wheelock.savannah.pub.view.inter;

import rx.Observable;

/** A view that can refresh the logged-in user from the server. */
public interface UserUpdateView<T> {
    Observable<T> update4UserInfo();
}
