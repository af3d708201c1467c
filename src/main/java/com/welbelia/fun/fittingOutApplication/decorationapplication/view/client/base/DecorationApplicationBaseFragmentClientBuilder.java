/*
 * Abstract FragmentBuilder for the decoration application that fixes the container layout id to
 * the constant on the container view interface, so its fragments go into the container's layout.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationContainerClientView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * 装修申请fragment的builder
 */
public abstract class DecorationApplicationBaseFragmentClientBuilder<T extends Fragment> extends FragmentBuilder<T> {
    public DecorationApplicationBaseFragmentClientBuilder(Context context){
        super(context);
    }

    /**
     * Builds without a Context, for subclasses that do not pass one to the parent builder.
     */
    protected DecorationApplicationBaseFragmentClientBuilder(){}

    //实现获取容器布局的id
    @Override
    protected int getContainerResID() {
        // Shared by all subclasses; a fragment placed by them goes into this one container id.
        return DecorationApplicationContainerClientView.mContainerResID;
    }
}
