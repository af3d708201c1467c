/*
 * Shows one lease record. The Builder passes a record id through the arguments bundle;
 * onViewCreated builds a detail presenter for that id and an operation presenter, attaches this
 * fragment to both, binds the views and asks for the detail. When showLeaseRecordDetailUi is
 * called, the fragment caches the detail presenter's LeaseRecordBean, fills the text views and
 * picks a section from the record's data status: a QR code, a borrowed-items list, or a cancel
 * time. The cancel-booking button goes through the operation presenter, and a successful edit
 * reloads the detail. The nested adapter reads borrow records directly from the detail presenter's
 * bean.
 */
package com.welbelia.fun.lease.leaserecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordDetailView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordOperationsView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.fun.lease.leaserecord.model.bean.ResultBean;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordDetailPresenter;
import com.welbelia.fun.lease.leaserecord.presenter.LeaseRecordOperationPresenter;
import com.welbelia.fun.lease.leaserecord.view.base.BaseLeaseRecordFragmentBuilder;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordBaseFragment;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import skin.support.content.res.SkinCompatResources;

public class LeaseRecordDetailFragment extends LeaseRecordBaseFragment implements LeaseRecordDetailView, LeaseRecordOperationsView {

    /**
     * 页面 tag
     */
    public static final String PAGE_TAG = LeaseRecordDetailFragment.class.getSimpleName();

    /**
     * Copy of the presenter's bean taken in showLeaseRecordDetailUi; it is null until that first
     * call, which the rent-info click checks for.
     */
    private LeaseRecordBean lLeaseRecordBean;
    private LeaseRecordDetailPresenter mLeaseRecordDetailPresenter;
    private LeaseRecordOperationPresenter mLeaseRecordOperationPresenter;

    /**
     * Set in initViews and used by the adapter's onCreateViewHolder; the adapter is only created
     * in showLeaseRecordDetailUi, after uiAction has run.
     */
    private LayoutInflater mLayoutInflater;

     /**
      * The view fields below are filled by findViews from the detail layout and are valid only
      * while that view exists.
      */
     LinearLayout mNeedReturnLl;
     RecyclerView mLeaseRecordRv;

     LinearLayout mBookedLl;
     TextView mCancelBookingBtn;
     ImageView mQrcodeIv;
     View mQrcodeLl;

     TextView mContactTv;
     TextView mBorrowserTv;
     TextView mUnitTv;

     LinearLayout mCancelLl;
     TextView mCancelTimeTv;

     TextView mSubmitTv;
     TextView mNoTv;
     TextView mStatusTv;
     TextView mRentTimeTv;
     TextView mCountTv;
     TextView mNameTv;
     ImageView mIconIv;
    private TextView mStatusTitle;
     TextView mFailTv;
     TextView mEmptyTv;
     ViewAnimator mViewAnimator;
    /**
     * Created the first time a status of 1 or 2 is shown, then reused by later reloads.
     */
    private LeaseRecordReturnedListAdapter mLeaseRecordReturnedListAdapter;


    
    public static class Builder extends BaseLeaseRecordFragmentBuilder<LeaseRecordDetailFragment> implements Parcelable {
    
        private String mLeaseRecordId;
    
        public Builder(Context context, String lLeaseRecordId) {
            super(context);
            mLeaseRecordId = lLeaseRecordId;
        }

        /**
         * The id is stored under the same key that onViewCreated reads back.
         */
        @Override
        public LeaseRecordDetailFragment create() {
            final LeaseRecordDetailFragment fragment = new LeaseRecordDetailFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("ARG_LeaseRecordId", mLeaseRecordId);
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        // ------------- impl Parcelable --------------

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes only the record id; the Parcel constructor reads it back in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLeaseRecordId);
        }

        protected Builder(Parcel in) {
            mLeaseRecordId = in.readString();
        }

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

    }



    //================================================ life cycle ================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container.
        return inflater.inflate(R.layout.leaserecord_fragment_detail, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //presenter初始化
        String lLeaseRecordId = getArguments().getString("ARG_LeaseRecordId");
        mLeaseRecordDetailPresenter = new LeaseRecordDetailPresenter(lLeaseRecordId);
        mLeaseRecordOperationPresenter = new LeaseRecordOperationPresenter();
        mLeaseRecordOperationPresenter.attachView(this);
        // Both presenters are attached before uiAction and before updateLeaseRecordDetail, so the
        // detail request and later edit callbacks have a view to report to.
        mLeaseRecordDetailPresenter.attachView(this);
        //视图初始化
        uiAction();
        //数据初始化
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();



    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so dataAction precedes the presenters and views
        // created in onViewCreated.
        dataAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches both presenters when the view goes, so later callbacks do not touch
        // released views.
        mLeaseRecordDetailPresenter.detachView(false);
        mLeaseRecordOperationPresenter.detachView(false);
    }

    //================================================ data action ================================================
    void dataAction() {
        initArgs();
    }




    // ================================================ ui action ================================================
    void uiAction() {
        // getView() holds the layout only after onCreateView has returned, so this chain runs from
        // onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // Each cast must match the element type declared for that id in the layout, or findViews
        // throws ClassCastException.
        mNeedReturnLl = (LinearLayout) view.findViewById(R.id.need_return_ll_leaserecord_fragment_detail);
        mLeaseRecordRv = (RecyclerView) view.findViewById(R.id.lease_record_rv_leaserecord_fragment_detail);
        mBookedLl = (LinearLayout) view.findViewById(R.id.booked_ll_leaserecord_fragment_detail);
        mCancelBookingBtn = (TextView) view.findViewById(R.id.cancel_booking_btn_leaserecord_fragment_detail);
        mQrcodeIv = (ImageView) view.findViewById(R.id.qrcode_iv_leaserecord_fragment_detail);
        mQrcodeLl = view.findViewById(R.id.qrcodeLl_leaserecord_fragment_detail);
        mContactTv = (TextView) view.findViewById(R.id.contact_tv_leaserecord_fragment_detail);
        mBorrowserTv = (TextView) view.findViewById(R.id.borrowser_tv_leaserecord_fragment_detail);
        mUnitTv = (TextView) view.findViewById(R.id.unit_tv_leaserecord_fragment_detail);
        mCancelLl = (LinearLayout) view.findViewById(R.id.cancel_ll_leaserecord_fragment_detail);
        mCancelTimeTv = (TextView) view.findViewById(R.id.cancel_time_tv_leaserecord_fragment_detail);
        mSubmitTv = (TextView) view.findViewById(R.id.submit_tv_leaserecord_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.no_tv_leaserecord_fragment_detail);
        mStatusTv = (TextView) view.findViewById(R.id.status_tv_leaserecord_fragment_detail);
        mRentTimeTv = (TextView) view.findViewById(R.id.rent_time_tv_leaserecord_fragment_detail);
        mCountTv = (TextView) view.findViewById(R.id.count_tv_leaserecord_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_leaserecord_fragment_detail);
        mIconIv = (ImageView) view.findViewById(R.id.icon_iv_leaserecord_fragment_detail);
        mStatusTitle = (TextView) view.findViewById(R.id.status_title_tv_leaserecord_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_leaserecord_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_leaserecord_fragment_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_leaserecord_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    // ---------------- init ui ----------------

    private void initViews() {


        // The setters chain on the toolbar manager; the rent-info click opens the record's class
        // content as HTML.
        getToolBarManager().setTitle(getResources().getString(R.string.leaserecord_detail))
                .showRentInfo(true)
                .clickRentInfo(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        // The bean is null until the detail has been shown once, so an early tap
                        // does nothing.
                        if (lLeaseRecordBean == null) {
                            return;
                        }
                        getContainerView().openHtmlContent(lLeaseRecordBean.getClassContent(), getString(R.string.lease_client_rent_description));
                    }
                });
        // Uses getContext(), which is non-null here because the fragment is attached by the time
        // onViewCreated runs.
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    private void setOnInteractListener() {
        mCancelBookingBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Reads the reservation id from the cached bean; on success,
                // showEditLeaseRecordSuccUi reloads the detail.
                mLeaseRecordOperationPresenter.editLeaseRecord(lLeaseRecordBean.getReservationRecordId());
            }
        }
        );
    }

    // ---------------- self method ----------------

    private void initArgs() {

    }



    //================================================ implements ================================================
    @Override
    public void showFailLeaseRecordDetailUi() {

    }

    @Override
    public void showEmptyLeaseRecordDetailUi() {

    }

    @Override
    public void showLoadingLeaseRecordDetailUi() {

    }

    @Override
    public void showLeaseRecordDetailUi() {

        // The bean is read from the presenter, not passed in, so every reload replaces the cached
        // copy used by the click listeners.
        lLeaseRecordBean = mLeaseRecordDetailPresenter.getLeaseRecordBean();

        mNameTv.setText(lLeaseRecordBean.getProductClassName());
        new ImageBuilder()
                .display(mIconIv, lLeaseRecordBean.getClassImageURL());
        // Compares the two dates as formatted strings. When both fall on the same day, the end
        // time omits its date. For example, 09:00 to 11:30 on one day gives "<date> 09:00- 11:30",
        // with a space before the end time from the " HH:mm" pattern.
        if(lLeaseRecordBean.getStartTime().toString("yyyy/MM/dd").equals(lLeaseRecordBean.getEndTime().toString("yyyy/MM/dd"))){
            mRentTimeTv.setText(lLeaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm")+"-"+lLeaseRecordBean.getEndTime().toString(" HH:mm"));
        }else{
            mRentTimeTv.setText(lLeaseRecordBean.getStartTime().toString("yyyy/MM/dd HH:mm")+"-"+lLeaseRecordBean.getEndTime().toString("yyyy/MM/dd HH:mm"));
        }
        mNoTv.setText(lLeaseRecordBean.getReservationNo());
        mSubmitTv.setText(lLeaseRecordBean.getAddTime().toString("yyyy/MM/dd HH:mm"));
        String lString = Helper_Address.getAddressFormatString(getActivity(), lLeaseRecordBean.getBuilding(), lLeaseRecordBean.getFLOOR(), lLeaseRecordBean.getUnit());
        mUnitTv.setText(lString);
        mBorrowserTv.setText(lLeaseRecordBean.getUserName());
        mContactTv.setText(lLeaseRecordBean.getUserTelphone());
        // Appending "" turns the count into a String, so setText shows the number rather than
        // treating it as a resource id.
        String lString1 = lLeaseRecordBean.getNum() + "";
        mCountTv.setText(lString1);

        // Picks the status label with getObj8DataStatus. For example, status 3 gives the cancelled
        // label, 4 gives No_Show_and_Cancelled, and 0 or any unlisted value gives the reserved
        // label.
        mStatusTv.setText(getObj8DataStatus(lLeaseRecordBean.getDataStatus(),
                getResourceString(R.string.leaserecord_reserved),
                getResourceString(R.string.leaserecord_waiting_for_return),
                getResourceString(R.string.leaserecord_returned),
                getResourceString(R.string.leaserecord_cancelled),
                getResourceString(R.string.No_Show_and_Cancelled),
                getResourceString(R.string.leaserecord_1),
                mStatusTv
        ));
        // The bean's own mapping picks one of the six color resource ids given here; the result is
        // a resource id, not a color value.
        Integer lInteger = lLeaseRecordBean.getObj8DataStatus(R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.colorAccent,
                R.color.red,
                R.color.red
        );
        // Resolving through SkinCompatResources returns the active skin's color for that resource
        // id.
        int lColor = SkinCompatResources.getColor(getContext(), lInteger);
        mStatusTv.setTextColor(lColor);


        // The layout manager is set before any adapter is attached below, and is replaced on every
        // reload.
        mLeaseRecordRv.setLayoutManager(new AutoLinearLayoutManager(getContext()));

        //QRCode
        SysRes.setVisibleOrGone(mQrcodeLl, LeaseModule.getInstance().is4MtrPlatform()?false:true);
        // The status chooses the visible section. 0 shows the QR booking block, 1 and 2 show the
        // borrowed-items list, and 3 and 4 show the cancel time. Any other value changes no
        // section visibility.
        switch (lLeaseRecordBean.getDataStatus()) {
            case 0:

                // The bitmap is generated from the bean's QR code string on every reload that has
                // status 0.
                Bitmap lBitmap = QrHelper.createQrBitmap(lLeaseRecordBean.getQRCode());
                mQrcodeIv.setImageBitmap(lBitmap);
                mBookedLl.setVisibility(View.VISIBLE);
                mNeedReturnLl.setVisibility(View.GONE);

                break;
            case 1:
                mStatusTitle.setText(getString(R.string.lease_client_Items_to_be_returned));
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);

                // The adapter is reused only when it exists and is still set on the RecyclerView;
                // otherwise a new one is created and attached.
                if (mLeaseRecordReturnedListAdapter != null && mLeaseRecordRv.getAdapter() != null) {
                    mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
                } else {
                    mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
                    mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
                }

                break;
            case 2:
                mStatusTitle.setText(getString(R.string.lease_client_items_returned));
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.VISIBLE);
                if (mLeaseRecordReturnedListAdapter != null && mLeaseRecordRv.getAdapter() != null) {
                    mLeaseRecordReturnedListAdapter.notifyDataSetChanged();
                } else {
                    mLeaseRecordReturnedListAdapter = new LeaseRecordReturnedListAdapter();
                    mLeaseRecordRv.setAdapter(mLeaseRecordReturnedListAdapter);
                }


                break;

            // Statuses 4 and 3 share this branch, so both show the cancel time.
            case 4:
            case 3:
                mCancelTimeTv.setText(lLeaseRecordBean.getCancelTime().toString("yyyy/MM/dd HH:mm"));
                mCancelLl.setVisibility(View.VISIBLE);
                mBookedLl.setVisibility(View.GONE);
                mNeedReturnLl.setVisibility(View.GONE);
                break;
            default:
        }


    }


    @Override
    public void showEditLeaseRecordSuccUi(LeaseRecordServerInterface.EditLeaseRecordArg lArg, ResultBean bean) {
        // Reloads the detail, so the screen shows the record's state after the edit.
        mLeaseRecordDetailPresenter.updateLeaseRecordDetail();
    }

    @Override
    public void showEditLeaseRecordFailUi(LeaseRecordServerInterface.EditLeaseRecordArg lArg) {

    }


// ================================================ self method ================================================

    public <T> T getObj8DataStatus( int pDataStatus, T pT, T pT2, T pT3, T pT4, T pT5, T pT6, TextView pTextView) {
        // Maps status 1 to 5 onto the second to sixth values. Status 0 and any other value,
        // negative ones included, return the first value.
        switch (pDataStatus) {
            case 1:
                return pT2;
            case 2:
                return pT3;
            case 3:
                return pT4;
            case 4:
                return pT5;
            case 5:
                return pT6;
            case 0:
            default:
                return pT;

        }
    }




    //================================================ inner class ================================================
    static class LeaseRecordReturnedVh extends RecyclerView.ViewHolder {
         ImageView mIconIv;
         TextView mNameTv;
         TextView mStatusTv;
         LinearLayout mReturnTimeLl;
         TextView mReturnTimeTv;
         TextView mBorrowTimeTv;
    
     /**
      * Looks up each row view once, so binding a recycled holder needs no further findViewById
      * calls.
      */
     LeaseRecordReturnedVh(View itemView) {
        super(itemView);

            mStatusTv = (TextView) itemView.findViewById(R.id.status_tv_lease_record_returned_list);
            mNameTv = (TextView) itemView.findViewById(R.id.name_tv_lease_record_returned_list);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv_lease_record_list);
            mReturnTimeTv = (TextView) itemView.findViewById(R.id.return_time_tv_lease_record_returned_list);
            mBorrowTimeTv = (TextView) itemView.findViewById(R.id.borrow_time_tv_lease_record_returned_list);
            mReturnTimeLl = (LinearLayout) itemView.findViewById(R.id.return_time_Ll_lease_record_returned_list);
    

    }
    
        private static LeaseRecordReturnedVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            return new LeaseRecordReturnedVh(inflater.inflate(R.layout.lease_record_returned_list, parent, false));
        }

    }
    /**
     * Not static, so it reads the fragment's mLayoutInflater and detail presenter; the item count
     * and rows always come from the presenter's current bean.
     */
    public class LeaseRecordReturnedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        // ================================================ inner impl ================================================
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return LeaseRecordReturnedVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates LeaseRecordReturnedVh.
            LeaseRecordReturnedVh lHandler = (LeaseRecordReturnedVh) holder;
            // Takes the borrow record at the row's position in the presenter's bean, so a reload
            // followed by notifyDataSetChanged shows the new list.
            LeaseRecordBean.BorrowRecord lBorrowRecord = mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntity().get(position);
            
            new ImageBuilder()
                    .display(lHandler.mIconIv, lBorrowRecord.getImageURL());
            lHandler.mNameTv.setText(lBorrowRecord.getName());
            lHandler.mBorrowTimeTv.setText(lBorrowRecord.getBorrowTime().toString("yyyy/MM/dd HH:mm"));
            // Both branches set the status style and the return-time visibility, because a
            // recycled holder may still carry the state of the record it showed before.
            if(lBorrowRecord.isIsGiveBack()){
                lHandler.mStatusTv.setText(getResources().getString(R.string.lease_record_returned));
                // The single-argument setTextAppearance exists only from API level 23.
                lHandler.mStatusTv.setTextAppearance(R.style.Ca_TextView_Selected);
                lHandler.mReturnTimeTv.setText(lBorrowRecord.getGiveBackTime().toString("yyyy/MM/dd HH:mm"));
                lHandler.mReturnTimeTv.setVisibility(View.VISIBLE);
                lHandler.mReturnTimeLl.setVisibility(View.VISIBLE);
            }else {
                lHandler.mStatusTv.setText(getResources().getString(R.string.leaserecord_to_be_returned));
                lHandler.mReturnTimeTv.setVisibility(View.GONE);
                lHandler.mReturnTimeLl.setVisibility(View.GONE);
                lHandler.mStatusTv.setTextAppearance(R.style.lease_textview_red);
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the bean's size getter, while rows are read from
            // getBorrowRecordEntity(), so the two must agree for positions to stay in range.
            return mLeaseRecordDetailPresenter.getLeaseRecordBean().getBorrowRecordEntitySize();
        }




}
}
