/*
 * Hosts the screen for creating a lease record. The nested Builder stores a record id and passes
 * it to the fragment in the arguments bundle under "ARG_LeaseRecordId". onViewCreated reads that
 * id back to build a LeaseRecordCreatorPresenter, sets up the views and asks the presenter to
 * update the editor. Because Android calls onAttach before onCreateView, dataAction always runs
 * before any view or presenter exists. onDestroyView detaches the presenter built in
 * onViewCreated.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordCreatorView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordCreatorPresenter;
import com.welbelia.fun.lease.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordBaseFragment;

public class LeaseRecordCreatorFragment extends LeaseRecordBaseFragment implements LeaseRecordCreatorView {

    /**
     * 页面 tag
     */
    public static final String PAGE_TAG = LeaseRecordCreatorFragment.class.getSimpleName();

    /**
     * Set in onViewCreated and dereferenced in onDestroyView, so onDestroyView relies on
     * onViewCreated having completed first.
     */
    private LeaseRecordCreatorPresenter mLeaseRecordCreatorPresenter;



    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordCreatorFragment> implements Parcelable {

        /**
         * Copied into the fragment's arguments by create(); it stays null for a builder made by
         * newAdditionInstance or rebuilt from a Parcel, since neither path assigns it.
         */
        private String mLeaseRecordId;

        public Builder(Context context, String lLeaseRecordId) {
            super(context);
            mLeaseRecordId = lLeaseRecordId;
        }

        @Override
        public LeaseRecordCreatorFragment create() {
            final LeaseRecordCreatorFragment fragment = new LeaseRecordCreatorFragment();
            final Bundle bundle = new Bundle();
            // The key must match the one onViewCreated reads; a null id is stored as is and read
            // back as null.
            bundle.putString("ARG_LeaseRecordId", mLeaseRecordId);
            fragment.setArguments(bundle);
            return fragment;
        }

        public static Builder newAdditionInstance() {
            // The single null argument resolves to the Parcel constructor, which ignores its
            // argument, so the result has a null record id and the fragment it creates receives a
            // null id.
            return new Builder(null);
        }



        // ------------- impl Parcelable --------------

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes no fields, and the Parcel constructor below reads none, so the two stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Android looks up this static CREATOR field to rebuild the builder from a Parcel; each
         * call delegates to the Parcel constructor.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }


    // ================================================ life cycle ================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.leaserecord_item_list, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //presenter初始化
        String lLeaseRecordId = getArguments().getString("ARG_LeaseRecordId");
        // getArguments() returns null for a fragment created without setArguments, so this line
        // assumes the Builder's create() made the fragment.
        mLeaseRecordCreatorPresenter = new LeaseRecordCreatorPresenter(lLeaseRecordId);
        //视图初始化
        uiAction();
        //数据初始化
        mLeaseRecordCreatorPresenter.updateLeaseRecordEditor();



    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach precedes onCreateView, so argument handling here happens before any view or
        // presenter exists.
        dataAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the presenter created in onViewCreated; the false flag is passed straight
        // through to the presenter.
        mLeaseRecordCreatorPresenter.detachView(false);
    }


    // ================================================ data action ================================================
    void dataAction() {
        initArgs();
    }




    // ================================================ ui action ================================================

    void uiAction() {
        // getView() returns the inflated layout only after onCreateView has returned, which is why
        // this chain starts from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    // ---------------- init ui ----------------

    private void initViews() {
        // The toolbar manager comes from the base fragment; the title is a literal rather than a
        // string resource.
        getToolBarManager().setTitle("New LeaseRecord");
    }

    private void setOnInteractListener() {

    }

    // ---------------- self method ----------------

    private void initArgs() {

    }



    // ================================================ self method ================================================
    @Override
    public void showLeaseRecordEditorUI(LeaseRecordServerInterface.UploadLeaseRecordArg lArg) {

    }

    @Override
    public void showUploadEditedLeaseRecordSuccUi(LeaseRecordServerInterface.UploadLeaseRecordArg lArg, ResultBean bean) {

    }

    @Override
    public void showUploadEditedLeaseRecordFailUi(LeaseRecordServerInterface.UploadLeaseRecordArg lArg) {

    }
}
