/*
 * Binds the detail fragment to its layout and arguments through the androidannotations view-change
 * API. onCreate restores the merchant class and item from the arguments and runs AfterInject
 * before the base onCreate. onCreateView keeps the inflated root so that findViewById can search
 * it. onViewCreated notifies this fragment, which then assigns the view fields, wires each
 * clickable view to its action method and calls AfterViews. FragmentBuilder_ puts the class and
 * item on a new instance as serializable arguments.
 */
package com.welbelia.MerchantModule.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantDetailFragment_
        extends MerchantDetailFragment
        implements HasViews, OnViewChangedListener {

    /**
     * FragmentBuilder_ and injectFragmentArguments_ share these argument keys; if the two sides
     * used different keys, the fields would stay null.
     */
    public static final String M_MERCHANT_CLASS_ARG = "mMerchantClass";
    public static final String M_MERCHANT_ITEM_ARG = "mMerchantItem";
    private View contentView_;
    /**
     * Per-instance notifier. onCreate installs it while init_ registers this fragment, so the
     * registration lands on this instance's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is put back after super.onCreate, so the swap lasts only
        // for this fragment's setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mUiFactory already exists when onCreateView asks it
        // for the layout id.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime give null instead of old views.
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
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected before AfterInject, which reads mMerchantItem.
        injectFragmentArguments_();
        AfterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment only after the layout exists, so the views can
        // be bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Assigns each view field from the layout, then attaches the click listeners. Views that are
     * not kept as fields are looked up again only to attach their listener, and a listener is
     * skipped when its view is missing from the layout. The menu and product list views both lead
     * to menu(). AfterViews runs last, once all fields are set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mDescTextView = (TextView) hasViews.findViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc);
        mOrderView = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_order);
        mCirclePageIndicator = (CirclePageIndicator) hasViews.findViewById(R.id.MerchantModule_MerchantDetail_imageViewpagerIndicator);
        mPhoneView = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_phone);
        mMenuView = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_menu);
        mProductListView = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_product_list);
        mViewPager = (ViewPager) hasViews.findViewById(R.id.MerchantModule_MerchantDetail_imageViewpager);
        mFavouriteToggleButton = (ToggleButton) hasViews.findViewById(R.id.MerchantModule_MerchantDetail_toggleBtn_favourite);
        {
            View view = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_toggleBtn_favourite);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantDetailFragment_.this.favourite();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_stamp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantDetailFragment_.this.stamp();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_share);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantDetailFragment_.this.share();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_coupon);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantDetailFragment_.this.coupon();
                    }
                });
            }
        }
        if (mPhoneView != null) {
            mPhoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.phone();
                }
            });
        }
        if (mMenuView != null) {
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.menu();
                }
            });
        }
        if (mProductListView != null) {
            mProductListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.menu();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_web);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantDetailFragment_.this.web();
                    }
                });
            }
        }
        if (mOrderView != null) {
            mOrderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.order();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.MerchantModule_MerchantDetail_view_map);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MerchantDetailFragment_.this.map();
                    }
                });
            }
        }
        AfterViews();
    }

    /**
     * Keys missing from the arguments leave their fields unchanged, so a fragment built without
     * them keeps a null class or item.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(M_MERCHANT_CLASS_ARG)) {
                mMerchantClass = (MerchantClass) args_.getSerializable(M_MERCHANT_CLASS_ARG);
            }
            if (args_.containsKey(M_MERCHANT_ITEM_ARG)) {
                mMerchantItem = (MerchantItem) args_.getSerializable(M_MERCHANT_ITEM_ARG);
            }
        }
    }

    /**
     * A Builder for {@link MerchantDetailFragment}.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MerchantDetailFragment> {

        /**
         * Returns the subclass so that the view binding above takes effect; args holds the values
         * set by the two methods below.
         */
        @Override
        public MerchantDetailFragment build() {
            MerchantDetailFragment_ fragment_ = new MerchantDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mMerchantClass(MerchantClass mMerchantClass) {
            args.putSerializable(M_MERCHANT_CLASS_ARG, mMerchantClass);
            return this;
        }

        public FragmentBuilder_ mMerchantItem(MerchantItem mMerchantItem) {
            args.putSerializable(M_MERCHANT_ITEM_ARG, mMerchantItem);
            return this;
        }
    }
}
