package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Builders of the defect pages; they travel in the host activity's intent, hence Parcelable.
 */
public abstract class RepairFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> implements Parcelable {

    public RepairFragmentBuilder(Context context) {
        super(context);
    }

    public RepairFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return RepairContainerView.mContainerResID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
