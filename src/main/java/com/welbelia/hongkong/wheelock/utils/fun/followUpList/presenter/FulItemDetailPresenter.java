package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Presenter of an item detail page: the item at index of a matter.
 */
public class FulItemDetailPresenter<V extends FulItemDetailView> extends BasePresenter<V> {
    protected final String mMatterId;
    protected final int mIndex;

    public FulItemDetailPresenter(String matterId, int index) {
        mMatterId = matterId;
        mIndex = index;
    }
}
