/*
 * Shows one bike parking application in read-only form and offers a resubmit path and a link to
 * the disclaimer. The nested Builder carries the application id into the fragment arguments, and
 * onViewCreated reads it back to create a BikeParkingDetailPresenter, attach this fragment as its
 * view, wire up the views and then request the detail. The presenter answers through the
 * BikeParkingDetailView callbacks, and showBikeParkingDetailUi pulls the loaded bean from the
 * presenter and fills the text and image views from it. The resubmit button passes through a
 * confirmation dialog before it opens the disclaimer page in continue mode, while back leaves the
 * whole module.
 */
package com.welbelia.fun.bikeparking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.fun.bikeparking.presenter.BikeParkingDetailPresenter;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragment;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragmentBuilder;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingDetailView;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import org.joda.time.DateTime;

public class BikeParkingDetailFragment extends BikeParkingBaseFragment implements BikeParkingDetailView{
    /**
     * The simple class name, returned by Builder.getPageTag as this page's tag.
     */
    public final static String PAGE_TAG = BikeParkingDetailFragment.class.getSimpleName();

    /**
     * Created anew in each onViewCreated and detached in onDestroyView, so it is null until the
     * first view exists.
     */
    private BikeParkingDetailPresenter mBikeParkingDetailPresenter;

    //ButterKnife >>>
    private TextView mStatusTv;

    private TextView mTimeTv;

    private TextView mUnitTv;

    private TextView mNameTv;

    private TextView mApplicationIdentityTv;

    private TextView mMobileNoTv;

    private TextView mHomeNoTv;

    private TextView mEmailTv;

    private TextView mReminderTv;
    private LinearLayout mReminderLl;

    private ImageView mSignatureIv;

    private ImageView mSignatureDownIv;
    /**
     * Value handed to the signature toggle on the next tap; it starts true and flips after every
     * tap.
     */
    private boolean showSignature = true;

    private TextView mSubmitAgainBtn;

    private TextView mDisclaimTv;

    /**
     * Built on the first call to showDialog4 and reused on every later tap.
     */
    private AlertDialog mDialog;

    /**
     * These three fields are filled by the ButterKnife binder inside findViews, not by
     * findViewById.
     */
    TextView mEmptyTv;

    TextView mFailTv;

    ViewAnimator mViewAnimator;
    //ButterKnife <<<

    public static class Builder extends BikeParkingBaseFragmentBuilder<BikeParkingDetailFragment> implements Parcelable
    {
        /**
         * Application id, written into the fragment arguments by create and into a Parcel by
         * writeToParcel.
         */
        private String mBikeParkingId;

        public Builder(Context context, String subId) {
            super(context);
            mBikeParkingId = subId;
        }

        @Override
        public BikeParkingDetailFragment create() {
            BikeParkingDetailFragment fragment = new BikeParkingDetailFragment();
            Bundle args = new Bundle();
            // Stored under the same key that onViewCreated reads, so the two strings must match.
            args.putString("ARG_BikeParkingId", mBikeParkingId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Reads back the single string that writeToParcel writes, so the two must handle the same
         * fields in the same order.
         */
        protected Builder(Parcel in) {
            mBikeParkingId = in.readString();
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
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
            dest.writeString(mBikeParkingId);
        }
    }

    /*
    FRAGMENT
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing reached from here may touch views.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bikeparking_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs the arguments set by Builder.create, because getArguments() returns null on a
        // fragment created without them and this call would then throw.
        String bikeParkingId = getArguments().getString("ARG_BikeParkingId");
        //关键：创建Presenter，并绑定!!!
        mBikeParkingDetailPresenter = new BikeParkingDetailPresenter(bikeParkingId);
        // Attached before the update is requested, so the presenter has a view to report back to.
        mBikeParkingDetailPresenter.attachView(this);

        // Views are looked up and listeners set before the detail is requested, so a callback into
        // showBikeParkingDetailUi finds the view fields already assigned.
        uiAction();

        mBikeParkingDetailPresenter.updateBikeParkingDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this fragment from the presenter so that later results do not reach views that
        // no longer exist.
        mBikeParkingDetailPresenter.detachView(false);
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        // getView() is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the inflated layout.
        findViews(getView());
        initUI();
    }

    /*
    InitData
     */
    private void initArgs() {

    }

    /*
    InitView
     */
    private void findViews(View view){
        mStatusTv = (TextView)view.findViewById(R.id.statusTv_bikeparking_fragment_detail);
        mTimeTv = (TextView)view.findViewById(R.id.timeTv_bikeparking_fragment_detail);
        mUnitTv = (TextView)view.findViewById(R.id.unitTv_bikeparking_fragment_detail);
        mNameTv = (TextView)view.findViewById(R.id.usernameTv_bikeparking_fragment_detail);
        mMobileNoTv = (TextView)view.findViewById(R.id.mobileNoTv_bikeparking_fragment_detail);
        mHomeNoTv = (TextView)view.findViewById(R.id.homeNoTv_bikeparking_fragment_detail);
        mEmailTv = (TextView)view.findViewById(R.id.emailTv_bikeparking_fragment_detail);
        mSignatureIv = (ImageView) view.findViewById(R.id.signature_iv_bikeparking_fragment_detail);
        mSignatureDownIv = (ImageView) view.findViewById(R.id.signaturedown_bikeparking_fragment_detail);
        mApplicationIdentityTv = (TextView) view.findViewById(R.id.application_identity_bikeparking_fragment_detail);
        mSubmitAgainBtn = (TextView) view.findViewById(R.id.submit_again_bikeparking_fragment_detail);
        mDisclaimTv = (TextView)view.findViewById(R.id.disclaimerTv_bikeparking_fragment_detail);
        mReminderLl = (LinearLayout) view.findViewById(R.id.remindLl_bikeparking_fragment_detail);
        mReminderTv = (TextView)view.findViewById(R.id.reminderTv_bikeparking_fragment_detail);
        // Binds the three annotated-style fields (mEmptyTv, mFailTv, mViewAnimator) through
        // BikeParkingDetailFragment$$ViewBinder, using the same root view as the lookups above.
        ButterKnife.bind(this, view);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        getToolBarManager().setTitle(getResourceString(R.string.bikeparking_application));
    }

    private void setOnInteractListener(){
        mSignatureDownIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passes the current flag and then flips it, so successive taps pass true, false,
                // true and so on.
                SysRes.setVisibleOrGone(mSignatureIv,showSignature);
                showSignature = !showSignature;
            }
        });
        mSubmitAgainBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Asks for confirmation before leaving this page to start a new submission.
                showDialog4();
            }
        });
        mDisclaimTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passing false opens the disclaimer for reading only, with its next button
                // hidden.
                BikeParkingActivity.startBikeParkingDisclaimerPage(getContext(),false);
            }
        });
    }

    private void showDialog4(){
        // The dialog is built only once, so its message and buttons stay fixed after the first
        // tap.
        if (mDialog==null) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.hased_continue_bikeparking_string)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Passing true opens the disclaimer with its next button shown, which
                            // leads on to the creator page.
                            BikeParkingActivity.startBikeParkingDisclaimerPage(getContext(),true);
                            mDialog.dismiss();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).create();
        }
        mDialog.show();
    }

    /*
    UI
     */
    public void showEmptyBikeParkingDetailUi(){


    }

    public void showFailBikeParkingDetailUi(){


    }

    public void showLoadingBikeParkingDetailUi(){


    }

    public void showBikeParkingDetailUi(){
        // Uses the bean without a null check, so this callback depends on the presenter having
        // loaded it first.
        BikeParkingBean bikeParkingBean = mBikeParkingDetailPresenter.getBikeParkingBean();
        // Publishes the loaded bean through a static field of BikeParkingActivity, where code
        // outside this fragment can read the same application.
        BikeParkingActivity.Static_BikeParkingBean=bikeParkingBean;
        // A status above 3 hides resubmit; for example, status 5 hides it, and status 3 leaves it
        // as the layout set it, because nothing here makes it visible again.
        if(bikeParkingBean.getDataStatus()>3){
            //非提交状态不显示 重新提交
            mSubmitAgainBtn.setVisibility(View.GONE);
        }
        //状态为需要提醒的时候
        if(bikeParkingBean.getDataStatus()==4){
            mReminderLl.setVisibility(View.VISIBLE);
        }
        // The bean supplies a string resource id, which is then resolved to display text.
        Integer statusResId = bikeParkingBean.getStatusResId();
        mStatusTv.setText(getResourceString(statusResId));
        // The last update time is wrapped in a Joda DateTime and printed as a date with 24-hour
        // hours and minutes, in the default time zone.
        DateTime dateTime = new DateTime(bikeParkingBean.getLastUpdateTime());
        String str = dateTime.toString("yyyy-MM-dd HH:mm");
        mTimeTv.setText(str);

        String address = Helper_Address.getAddressFormatString(getContext(),bikeParkingBean.getBuilding(), bikeParkingBean.getFloor(), bikeParkingBean.getUnit());
        mUnitTv.setText(address);
        mNameTv.setText(bikeParkingBean.getName());
        //(1).我是屋主， （2).我是租客的话， (3).我是屋主的亲属
        if(bikeParkingBean.getApplicatIdentity()==1){
            mApplicationIdentityTv.setText(getString(R.string.owner_bikeparking_string));
        }else if(bikeParkingBean.getApplicatIdentity()==2){
            mApplicationIdentityTv.setText(getString(R.string.tenants_bikeparking_string));
        }else if(bikeParkingBean.getApplicatIdentity()==3){
            mApplicationIdentityTv.setText(getString(R.string.bikeparking_owner_relatives));
        }
        mMobileNoTv.setText(bikeParkingBean.getMobileNo());
        // Home number and email overwrite the layout text only when non-empty, so a null or empty
        // value keeps whatever the layout shows.
        if(!TextUtils.isEmpty(bikeParkingBean.getHomeNo())){
            mHomeNoTv.setText(bikeParkingBean.getHomeNo());
        }
        if(!TextUtils.isEmpty(bikeParkingBean.getEmailAddress())){
            mEmailTv.setText(bikeParkingBean.getEmailAddress());
        }
        mReminderTv.setText(bikeParkingBean.getReminderText());
        // Loads the signature image into mSignatureIv through ImageBuilder, using the value of
        // getNameOfSignatory as the image source.
        new ImageBuilder().display(mSignatureIv, bikeParkingBean.getNameOfSignatory());
    }

    /*
    Navigation
     */
    @Override
    public boolean onBackPressed() {
        // Back leaves the whole bike parking module rather than returning to a previous page, and
        // returning true marks the event as handled.
        getContainerView().exitBikeParkingModule();
        return true;
    }
}
