package com.welbelia.hongkong.wheelock.utils.fun.pub.view.inter;

/**
 * The app's user-refresh view (savannah's), under the utils name.
 */
public interface UserUpdateView<T> extends com.welbelia.hongkong.wheelock.savannah.pub.view.inter.UserUpdateView<T> {
}
