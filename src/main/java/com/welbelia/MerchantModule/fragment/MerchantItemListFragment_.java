/*
 * Subclasses MerchantItemListFragment with AndroidAnnotations support. During onCreate, before the
 * parent's onCreate runs, it copies the serialized merchant class from the fragment arguments into
 * mMerchantClass. It keeps the content view so findViewById searches it, and FragmentBuilder_ is
 * how callers such as MerchantItemListFragment.Builder set that argument.
 */
package com.welbelia.MerchantModule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.MerchantModule.bean.MerchantClass;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantItemListFragment_
    extends MerchantItemListFragment
    implements HasViews
{

    public static final String M_MERCHANT_CLASS_ARG = "mMerchantClass";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ and the parent's onCreate run, then
        // restores the previous one, so any listener registered in between is attached here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, when no content view is held.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells registered view listeners that the view exists, after the parent has finished its
        // own setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder that sets the arguments of this fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Leaves mMerchantClass unchanged, null by default, when the key is absent.
            if (args_.containsKey(M_MERCHANT_CLASS_ARG)) {
                mMerchantClass = ((MerchantClass) args_.getSerializable(M_MERCHANT_CLASS_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MerchantItemListFragment>
    {


        @Override
        public MerchantItemListFragment build() {
            MerchantItemListFragment_ fragment_ = new MerchantItemListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mMerchantClass(MerchantClass mMerchantClass) {
            args.putSerializable(M_MERCHANT_CLASS_ARG, mMerchantClass);
            return this;
        }

    }

}
