/*
 * Shows the bike-parking applications in a single-column ListView built in code and filled from
 * the list presenter's bean list. onViewCreated sets the title, creates the presenter, attaches
 * this view and requests the list; the presenter answers through the show methods, each of which
 * rewrites the adapter or shows a message. A tapped row's position goes to the presenter, and the
 * chosen bean arrives in showSelectedBikeParkingUiAction. The nested Builder is a stateless
 * Parcelable, so it can travel in an Intent and be rebuilt.
 */
package com.welbelia.fun.bikeparking.view.page;

import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.fun.bikeparking.presenter.BikeParkingListPresenter;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragment;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragmentBuilder;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingListView;
import com.welbelia.mtr.shops.R;

/**
 * Bike-parking applications as a plain list; a row opens its detail.
 */
public class BikeParkingMultiListFragment extends BikeParkingBaseFragment implements BikeParkingListView {
    /**
     * Returned by the Builder's getPageTag; it comes from the simple class name, so renaming the
     * class changes the tag.
     */
    public static final String PAGE_TAG = BikeParkingMultiListFragment.class.getSimpleName();

    private BikeParkingListPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // simple_list_item_1 shows one TextView per row, so each bean is flattened to one string
        // in showBikeParkingListUi.
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions match the presenter's list order because showBikeParkingListUi
                // clears and then adds the beans in that order.
                mPresenter.selectBikeParking(position);
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first so the toolbar manager is fetched; the host must supply one, as
        // getToolBarManager is dereferenced directly.
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(getResourceString(R.string.bikeparking_application));
        // The presenter must be attached before updateBikeParkingList, which reports back through
        // this view.
        mPresenter = new BikeParkingListPresenter();
        mPresenter.attachView(this);
        mPresenter.updateBikeParkingList();
    }

    @Override
    public void onDestroyView() {
        // Paired with attachView in onViewCreated; a new presenter is built the next time the view
        // is created.
        mPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void showBikeParkingListUi() {
        mAdapter.clear();
        // Example: a bean with ref number R1 and name Hall A becomes the row text "R1  Hall A",
        // with two spaces between.
        for (BikeParkingBean b : mPresenter.getBikeParkingBeanList()) mAdapter.add(b.getRefNo() + "  " + b.getName());
    }

    @Override
    public void showLoadingBikeParkingListUi() {
    }

    @Override
    public void showEmptyBikeParkingListUi() {
        mAdapter.clear();
    }

    @Override
    public void showFailBikeParkingListUi() {
        // Existing rows stay; only the shared failed-to-get-data message is shown.
        showInfo(R.string.util_toast_failed_get_data);
    }

    @Override
    public void showSelectedBikeParkingUiAction(BikeParkingBean bean) {
        // Starts the detail through BikeParkingActivity with the bean's ID string rather than
        // pushing a fragment onto this stack.
        BikeParkingActivity.startBikeParkingDetailPage(getContext(), bean.getIdStr());
    }

    /**
     * Holds no fields, so writeToParcel writes nothing and CREATOR just makes a new Builder
     * through the no-arg constructor.
     */
    public static class Builder extends BikeParkingBaseFragmentBuilder<BikeParkingMultiListFragment> implements Parcelable {
        public Builder() {
        }

        @Override
        public BikeParkingMultiListFragment create() {
            return new BikeParkingMultiListFragment();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder();
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
