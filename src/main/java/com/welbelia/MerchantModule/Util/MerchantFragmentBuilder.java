/*
 * Base builder for merchant fragments that gives FragmentBuilder the container id stored in
 * MerchantConfiguration. The module's display methods therefore store that id before any fragment
 * is built.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.MerchantModule.MerchantActivity;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 描述：所有 Fragment 的 Builder 父类
 */
public abstract class MerchantFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    private MerchantActivity mActivity;

    public MerchantFragmentBuilder(Context activity) {
        super(activity);
    }

    @Override
    protected int getContainerResID() {
        return MerchantConfiguration.getInstance().getContainerResID();
    }
}
