/*
 * Gives a merchant list page one ServicesGAPresenter, created on the first call to
 * getServicesGAPresenter and returned again on every later call.
 */
package com.welbelia.MerchantModule.view.base;

import android.support.v4.app.Fragment;

import com.welbelia.MerchantModule.presenter.ServicesGAPresenter;

/**
 * Base of the merchant list pages.
 */
public class MerchantBaseFragment extends Fragment {
    private ServicesGAPresenter mServicesGAPresenter;

    public ServicesGAPresenter getServicesGAPresenter() {
        if (mServicesGAPresenter == null) mServicesGAPresenter = new ServicesGAPresenter();
        return mServicesGAPresenter;
    }
}
