/*
 * Shows one lease product and builds a borrow request from it: date, time slot or start/end range,
 * quantity, contact phone and agreement. The request is written into the upload argument owned by
 * the creator presenter. onViewCreated creates five presenters keyed by the product's class id and
 * attaches this fragment to them. It binds the views and then asks the info presenter for the
 * lease rules; that presenter's showLeaseInfoDetailUi callback picks single-day or multi-day mode
 * and seeds the start and end times. Taps then call the time and number presenters, whose
 * callbacks fill a slot dialog or a quantity picker. Each edit updates mUploadLeaseProductArg and
 * re-runs checkSubmitBtnClickable. mRentWay ("1" single-day, "2" multi-day) decides which checks a
 * quantity tap runs, and mStartTime and mEndTime must both be set before a quantity request is
 * sent.
 */
package com.welbelia.fun.lease.leaseproduct.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leasedeclaration.presenter.LeaseDeclarationDetailPresenter;
import com.welbelia.fun.lease.leasedeclaration.view.LeaseDeclarationDialog;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;
import com.welbelia.fun.lease.leaseinfo.model.bean.LeaseInfoBean;
import com.welbelia.fun.lease.leaseinfo.presenter.LeaseInfoDetailPresenter;
import com.welbelia.fun.lease.leaseinfo.view.inter.LeaseInfoDetailView;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductServerInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseUserInterface;
import com.welbelia.fun.lease.leaseproduct.model.bean.ResultBean;
import com.welbelia.fun.lease.leaseproduct.presenter.LeaseProductCreatorPresenter;
import com.welbelia.fun.lease.leaseproduct.view.base.BaseLeaseProductFragmentBuilder;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductBaseFragment;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductCreatorView;
import com.welbelia.fun.lease.num.model.NumServerInterface;
import com.welbelia.fun.lease.num.model.bean.NumBean.PeriodOfAmountEntityBean;
import com.welbelia.fun.lease.num.presenter.NumDetailPresenter;
import com.welbelia.fun.lease.num.view.inter.NumDetailView;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean.PeriodOfAmount;
import com.welbelia.fun.lease.time.presenter.TimeDetailPresenter;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import skin.support.content.res.SkinCompatResources;

/**
 * Acts as the view for all five presenters, so each presenter callback below lands on the main
 * thread state held in these fields.
 */
public class LeaseProductDetailFragment extends LeaseProductBaseFragment implements LeaseProductCreatorView
        , LeaseInfoDetailView, NumDetailView, TimeDetailView, LeaseDeclarationDetailView {

    /**
     * List inside the time-slot dialog; replaced by a new RecyclerView every time showSelectRVList
     * builds a dialog, and given its adapter by showTimeDetailUi.
     */
    private RecyclerView rvSelect;

    /**
     * Enabled only while the upload argument passes checkArgAvaiable, as recomputed by
     * checkSubmitBtnClickable after each edit.
     */
    TextView mSubmitRentBtn;

    /**
     * Underlined in initViews; tapping it loads the lease declaration, which opens in
     * showLeaseDeclarationDetailUi.
     */
    TextView mRuleDescription;

    /**
     * Its checked state is copied into the upload argument's agreement flag, which the submit
     * handler checks.
     */
    CheckBox mAgreeToUseCb;

    /**
     * Row whose tap requests the available quantity for the chosen period.
     */
    private LinearLayout mRentCountLl;

    /**
     * Multi-day end-time row; tapping it opens a picker bounded by the chosen start.
     */
    private LinearLayout mRentEndTimeLl;

    /**
     * Multi-day start-time row; tapping it opens a picker starting no earlier than the server time
     * or the lease start.
     */
    private LinearLayout mRentStartTimeLl;

    /**
     * Single-day time row; tapping it loads slots and opens the slot dialog.
     */
    private LinearLayout mRentTimeLl;

    /**
     * Single-day date row; tapping it opens a date picker.
     */
    private LinearLayout mRentDateLl;

    private ImageView mIcon1Iv;

    /**
     * Single-day option tile; its icon and text colour mark it as selected.
     */
    private FrameLayout mRentSingleDayLl;
    private TextView mRentSingleDayTv;
    private ImageView mRentSingleDayIv;
    /**
     * Multi-day option tile, styled opposite to the single-day tile.
     */
    private FrameLayout mRentPeroidDaysLl;
    private TextView mRentPeroidDaysTv;
    private ImageView mRentPeroidDaysIv;
    ImageView mIconIv;

    TextView mNameTv;

    EditText mContactEdt;

    TextView mBorrowerTv;

    TextView mUnitTv;

    TextView mEmptyTv;

    TextView mFailTv;

    TextView mRentCountTv;
    TextView mRentEndTimeTv;
    TextView mRentStartTimeTv;
    TextView mRentTimeTv;
    TextView mRentDateTv;
    /**
     * Animator in the slot dialog: child 0 shows the list, child 1 the empty state.
     */
    private ViewAnimator mViewAnimatorSelectRentPeroid;
    LinearLayout mLlDailiesRent;
    LinearLayout mLlDailyRent;
    LinearLayout mLlRentDate;
    private LinearLayout mRentPeriodLl;

    /**
     * Page animator: child 0 content, 1 loading, 2 empty, 3 failure, 4 the not-borrowable notice.
     */
    ViewAnimator mViewAnimator;
    /**
     * Kept for TimeListAdapter, which inflates its rows with it.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Read from the fragment arguments in onViewCreated; initViews and the slot dialog read its
     * name, image, content and single-hour value.
     */
    private LeaseProductBean mLeaseProductBean;


    private WebView mContentWebView;
    /**
     * Owned by the number presenter; its start, end and borrow way are filled in just before each
     * updateNumDetail call.
     */
    private NumServerInterface.GetNumDetailArg mGetNumDetailArg;
    private LeaseProductCreatorPresenter mLeaseProductCreatorPresenter;
    private LeaseInfoDetailPresenter mLeaseInfoDetailPresenter;
    /**
     * Set only when showLeaseInfoDetailUi runs; the pickers, slot dialog and selectNum read it, so
     * these taps rely on the lease info having loaded.
     */
    private LeaseInfoBean mLeaseInfoBean;
    private NumDetailPresenter mNumDetailPresenter;
    /**
     * Owned by the time presenter; filled by the time-row tap before updateTimeDetail.
     */
    private TimeServerInterface.GetTimeDetailArg mTimeDetailArg;
    private TimeDetailPresenter mTimeDetailPresenter;
    private LeaseDeclarationDetailPresenter mLeaseDeclarationDetailPresenter;
    /**
     * Panel with the fixed multi-day period, shown only in the owner-side foodProductMode branch
     * of showLeaseInfoDetailUi.
     */
    private View mDefaultMultiDay;
    private TextView mBorrowTimeDefaultMultiDay;


    /**
     * Request object taken from the creator presenter; every UI edit writes here, and
     * uploadEditedLeaseProduct sends it.
     */
    private LeaseProductServerInterface.UploadLeaseProductArg mUploadLeaseProductArg;
    /**
     * Start of the chosen period. It is set by the slot dialog, the start picker or the lease
     * info, and it is set to null after a start that is not before the end.
     */
    private DateTime mStartTime;
    private DateTime mEndTime;
    /**
     * "1" is single-day and "2" is multi-day; this matches the value written into the upload
     * argument's rent way.
     */
    private String mRentWay="1";
    LeaseDeclarationDialog mLeaseDeclarationDialog;
    private TimeListAdapter mTimeListAdapter;
    private boolean isCanBorrowManyDays;
    /**
     * Taken from the lease info's single-hour value when its borrow way is not 2; it caps the
     * hours spanned by the slots chosen in the dialog.
     */
    private int mMaxRentHour;
    public final static String PAGE_TAG = LeaseProductDetailFragment.class.getSimpleName();
    private static final String ARG_ProductClassId = "ARG_ProductClassId";
    private static final String ARG_LeaseProductBean = "ARG_LeaseProductBean";

    /**
     * Parcelable factory for the page. Each constructor sets only one of the record id or the
     * product bean, and create puts both into the arguments, leaving the unset one null.
     */
    public static class Builder extends BaseLeaseProductFragmentBuilder<LeaseProductDetailFragment>
            implements Parcelable {

        /**
         * Rebuilds a Builder through the Parcel constructor, which reads the fields back in the
         * order writeToParcel wrote them.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        private LeaseProductBean mLeaseProductBean;
        private String mLeaseRecordId;

        public Builder(Context context, String leaseRecordId) {
            super(context);
            mLeaseRecordId = leaseRecordId;

        }

        public Builder(Context context, LeaseProductBean leaseProductBean) {
            super(context);
            mLeaseProductBean = leaseProductBean;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public LeaseProductDetailFragment create() {
            final LeaseProductDetailFragment leaseProductDetailFragment = new LeaseProductDetailFragment();
            final Bundle mArguments = new Bundle();
            // Stored under a literal key; onViewCreated reads only the product bean key.
            mArguments.putString("ARG_LeaseRecordId", mLeaseRecordId);
            mArguments.putParcelable(ARG_LeaseProductBean, mLeaseProductBean);
            leaseProductDetailFragment.setArguments(mArguments);
            return leaseProductDetailFragment;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Bean first, then record id; the Parcel constructor must read in this same order, or
            // the fields get mixed up.
            dest.writeParcelable(mLeaseProductBean, flags);
            dest.writeString(mLeaseRecordId);
        }

        protected Builder(Parcel in) {
            mLeaseProductBean = (LeaseProductBean) in.readParcelable(LeaseProductBean.class.getClassLoader());
            mLeaseRecordId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Runs before any view exists, so the argument handling the presenters depend on is done later
     * in onViewCreated.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Needs getView() to be non-null, which is why it is called from onViewCreated and not
     * onAttach.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.leaseproduct_fragment_detail, container, false);
    }

    /**
     * The order matters. The presenters are attached and mUploadLeaseProductArg is taken before
     * uiAction, because initViews writes user data into that argument. The lease info request goes
     * last so that its callback finds the views already bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        mLeaseProductBean = (LeaseProductBean) arguments.getParcelable(ARG_LeaseProductBean);
        String productClassId = mLeaseProductBean.getProductClassId();
        mLeaseProductCreatorPresenter = new LeaseProductCreatorPresenter(productClassId);
        mLeaseInfoDetailPresenter = new LeaseInfoDetailPresenter(productClassId);
        mNumDetailPresenter = new NumDetailPresenter(productClassId);
        mTimeDetailPresenter = new TimeDetailPresenter(productClassId);
        // The declaration presenter gets the literal id "34" rather than the product class id.
        mLeaseDeclarationDetailPresenter = new LeaseDeclarationDetailPresenter("34");

        mLeaseDeclarationDetailPresenter.attachView(this);
        mLeaseProductCreatorPresenter.attachView(this);
        mUploadLeaseProductArg = mLeaseProductCreatorPresenter.getUploadBuzObjArg();

        mTimeDetailPresenter.attachView(this);
        mLeaseInfoDetailPresenter.attachView(this);
        mNumDetailPresenter.attachView(this);
        uiAction();
        // Fetched after uiAction; the listeners use these arguments only when tapped, by which
        // time they are set.
        mTimeDetailArg = mTimeDetailPresenter.getTimeDetailArg();
        mGetNumDetailArg = mNumDetailPresenter.getNumDetailArg();
        // Asynchronous; the result arrives in showLeaseInfoDetailUi or in the loading, empty or
        // fail callbacks.
        mLeaseInfoDetailPresenter.updateLeaseInfoDetail();
    }

    private String getProductClassId() {
        return getArguments().getString(ARG_ProductClassId);
    }

    /**
     * Detaches the five presenters attached in onViewCreated, so their callbacks no longer reach
     * views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLeaseProductCreatorPresenter.detachView(true);
        mLeaseInfoDetailPresenter.detachView(true);
        mNumDetailPresenter.detachView(true);
        mTimeDetailPresenter.detachView(true);
        mLeaseDeclarationDetailPresenter.detachView(true);
    }


    //==== 以下是介面相關方法 =========================================
    private void findViews(View view) {

        // Every id here must exist in the page layout; a missing one leaves a null field that a
        // later call would dereference.
        mRentDateTv = (TextView) view.findViewById(R.id.rent_date_tv_leaseproduct_fragment_detail);

        mSubmitRentBtn = (TextView) view.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail);
        mRuleDescription = (TextView) view.findViewById(R.id.rule_description_tv_leaseproduct_fragment_detail);
        mLlRentDate = (LinearLayout) view.findViewById(R.id.ll_rent_date_leaseproduct_fragment_detail);
        mAgreeToUseCb = (CheckBox) view.findViewById(R.id.agree_to_use_cb_leaseproduct_fragment_detail);
        mLlDailiesRent= (LinearLayout) view.findViewById(R.id.ll_dailies_rent_leaseproduct_fragment_detail);
        mRentCountTv= (TextView) view.findViewById(R.id.rent_count_tv_leaseproduct_fragment_detail);
        mRentEndTimeTv=(TextView) view.findViewById(R.id.rent_end_time_tv_leaseproduct_fragment_detail);
        mRentStartTimeTv= (TextView) view.findViewById(R.id.rent_start_time_tv_leaseproduct_fragment_detail);
        mRentTimeTv= (TextView) view.findViewById(R.id.rent_time_tv_leaseproduct_fragment_detail);

        mRentCountLl= (LinearLayout) view.findViewById(R.id.rent_count_ll_leaseproduct_fragment_detail);
        mRentEndTimeLl= (LinearLayout) view.findViewById(R.id.rent_end_time_ll_leaseproduct_fragment_detail);
        mRentStartTimeLl= (LinearLayout) view.findViewById(R.id.rent_start_time_ll_leaseproduct_fragment_detail);
        mRentTimeLl= (LinearLayout) view.findViewById(R.id.rent_time_ll_leaseproduct_fragment_detail);
        mRentDateLl= (LinearLayout) view.findViewById(R.id.rent_date_ll_leaseproduct_fragment_detail);
        mRentPeriodLl= (LinearLayout) view.findViewById(R.id.rent_peroid_ll_lease_product_fragment_detail);
        mLlDailyRent= (LinearLayout) view.findViewById(R.id.ll_daily_rent_leaseproduct_fragment_detail);
        mContactEdt= (EditText) view.findViewById(R.id.contact_edt_leaseproduct_fragment_detail);
        mBorrowerTv= (TextView) view.findViewById(R.id.borrower_tv_leaseproduct_fragment_detail);
        mUnitTv= (TextView) view.findViewById(R.id.unit_tv_leaseproduct_fragment_detail);
        mNameTv= (TextView) view.findViewById(R.id.name_tv_leaseproduct_fragment_detail);
        mIconIv = (ImageView) view.findViewById(R.id.iconIv_leaseproduct_fragment_detail);
        mFailTv= (TextView) view.findViewById(R.id.failTv_leaseproduct_fragment_detail);
        mEmptyTv= (TextView) view.findViewById(R.id.emptyTv_leaseproduct_fragment_detail);
        mViewAnimator= (ViewAnimator) view.findViewById(R.id.viewAnimator_leaseproduct_fragment_detail);

        mRentSingleDayLl= (FrameLayout) view.findViewById(R.id.borrow_single_day_fl_leaseproduct_fragment_detail);
        mRentSingleDayTv= (TextView) view.findViewById(R.id.borrow_single_day_tv_leaseproduct_fragment_detail);
        mRentSingleDayIv = (ImageView) view.findViewById(R.id.borrow_single_day_iv_leaseproduct_fragment_detail);
        mRentPeroidDaysLl= (FrameLayout) view.findViewById(R.id.borrow_peroid_days_fl_leaseproduct_fragment_detail);
        mRentPeroidDaysTv= (TextView) view.findViewById(R.id.borrow_peroid_days_tv_leaseproduct_fragment_detail);
        mRentPeroidDaysIv = (ImageView) view.findViewById(R.id.borrow_peroid_days_iv_leaseproduct_fragment_detail);
        mIcon1Iv= (ImageView) view.findViewById(R.id.icon1Iv_leaseproduct_fragment_detail);
        mContentWebView= (WebView) view.findViewById(R.id.content_leaseproduct_fragment_detail);
        mDefaultMultiDay =  view.findViewById(R.id.defaultMultiDay_leaseproduct_fragment_detail);
        mBorrowTimeDefaultMultiDay = (TextView) view.findViewById(R.id.borrowTime_defaultMultiDay_tv_leaseproduct_fragment_detail);
    }

    /**
     * Fills values first, then adds listeners; the phone text set in initViews therefore does not
     * trigger the contact watcher.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }


    private void initViews() {
        mLayoutInflater = LayoutInflater.from(getActivity());

        // Hides the lease-record entry and shows a product-info button, which opens the product
        // content as HTML with the rent-description title.
        getToolBarManager()
                .showLeaseRecord(false)
                .showProductInfo(true).clickProductInfo(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                getContainerView().openHtmlContent(mLeaseProductBean.getContent(),getResourceString(R.string.lease_client_rent_description));

            }
        })
                .setTitle(getString(R.string.leaseproduct_registration));

        // Placeholder until showLeaseInfoDetailUi replaces it with the earliest reservation date
        // or again with today.
        mRentDateTv.setText(DateTime.now().toString("yyyy/MM/dd"));//默认日期為當天

        //填充商品資訊
        mNameTv.setText(mLeaseProductBean.getName());
        new ImageBuilder().display(mIconIv, mLeaseProductBean.getImageURL());

        //填充商品介紹
        String html = mLeaseProductBean.getContent();
        // Skips loading when the content is null or empty; the UTF-8 settings make non-ASCII text
        // render correctly in loadData.
        if(!TextUtils.isEmpty(html)){
            mContentWebView.getSettings().setDefaultTextEncodingName("UTF-8");//設置默認為utf-8
            mContentWebView.loadData(html, "text/html; charset=UTF-8", null);
        }
        new ImageBuilder().display(mIcon1Iv, mLeaseProductBean.getImageURL());

        //填充使用者預設資訊
        try {
            // getUser can throw UserNotLoginException. In that case none of the address, name or
            // phone values below are set on screen or in the upload argument.
            LeaseUserInterface user = (LeaseUserInterface) getUser();
            String mBuilding = user.getBuilding();
            String mFloor = user.getFloor();
            String mUnit = user.getUnit();
            // Falls back to the cached values only when all three of building, floor and unit fail
            // isNotNAstring; if any one is usable, the user's values are kept.
            if(!SysRes.isNotNAstring(mBuilding)&&!SysRes.isNotNAstring(mFloor)&&!SysRes.isNotNAstring(mUnit)){

                mBuilding = MMKVHelper.getObj8Key("MMAPID_LeaseModule", "building", String.class);
                mFloor = MMKVHelper.getObj8Key("MMAPID_LeaseModule", "floor", String.class);
                mUnit = MMKVHelper.getObj8Key("MMAPID_LeaseModule", "unit", String.class);

                // If the cache is also empty, it only logs an error telling the caller to save
                // these fields first, then carries on with the values it has.
                if(!SysRes.isNotNAstring(mBuilding)&&!SysRes.isNotNAstring(mFloor)&&!SysRes.isNotNAstring(mUnit)) {

                    L.e("對於一個用戶多個單位的項目,App主module在調用訪客登記界面入口前，需要調用以下方法給緩存存入座樓室字段\n" +
                            "                LeaseModule.getInstance().saveSelectedBuildingFloorUnit(building, floor, unit);\n");
                }

            }
            // The same building, floor and unit go to the creator presenter, the address label and
            // the upload argument, so the displayed address matches what is submitted.
            mLeaseProductCreatorPresenter.setLeaseModule(mBuilding, mFloor, mUnit);
            String format = Helper_Address.getAddressFormatString(getActivity(), mBuilding, mFloor, mUnit);
            mUploadLeaseProductArg.setBuilding(mBuilding);
            mUploadLeaseProductArg.setFLOOR(mFloor);
            mUploadLeaseProductArg.setUnit(mUnit);
            mUploadLeaseProductArg.setUserName(user.getUserName8LanguageMode(LeaseModule.getInstance().getLanguageMode()));

            mUnitTv.setText(format);//座樓室
            mBorrowerTv.setText(user.getUserName8LanguageMode(getLanguageMode()));//租借者
            // The text watcher is not yet attached at this point, so the next line must copy the
            // phone into the upload argument itself.
            mContactEdt.setText(SysRes.isNotNAstring(user.getMobilePhone())?user.getMobilePhone():"");
            mUploadLeaseProductArg.setTelPhone(SysRes.isNotNAstring(user.getMobilePhone()) ? user.getMobilePhone() : "");

        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        // ORs in the underline flag so the paint's existing flags, such as anti-aliasing, are
        // kept.
        mRuleDescription.getPaint().setFlags(mRuleDescription.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setOnInteractListener() {
        //1.点击“单日借用”选项按钮
        mRentSingleDayLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // Switches to single-day: shows the date and time rows and hides the start/end
                // rows. It clears times and quantity on screen and in the argument, so values from
                // multi-day mode are never submitted.
                mLlRentDate.setVisibility(View.VISIBLE);
                mLlDailyRent.setVisibility(View.VISIBLE);
                mLlDailiesRent.setVisibility(View.GONE);

                mRentStartTimeTv.setText("");
                mRentEndTimeTv.setText("");
                mRentCountTv.setText("");
                mRentTimeTv.setText("");
                mUploadLeaseProductArg.setRentWay("1");
                mUploadLeaseProductArg.setNum("");
                mUploadLeaseProductArg.setStartTime("");
                mUploadLeaseProductArg.setEndTime("");
                mRentWay="1";
                SysRes.setVisibleOrGone(mRentSingleDayIv, true);
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
                // The selected tile gets the selected text style and the other gets plain dark
                // grey.
                mRentSingleDayTv.setTextAppearance(R.style.Ca_TextView_Selected);
                mRentPeroidDaysTv.setTextColor(Color.parseColor("#333333"));

            }
        });

        //1.点击“多日借用”选项按钮
        mRentPeriodLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // Shared with showLeaseInfoDetailUi, which also uses setMultiDateMode for the
                // owner-side default.
                setMultiDateMode();
            }
        });

        mRuleDescription.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                mLeaseDeclarationDetailPresenter.updateLeaseDeclarationDetail();
            }
        });

        // Only afterTextChanged does work: it keeps the argument's phone in step with every edit
        // and rechecks the submit button.
        mContactEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mUploadLeaseProductArg.setTelPhone(s.toString());
                checkSubmitBtnClickable();

            }
        });
        //4.点击“确定”按钮
        mSubmitRentBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if(mUploadLeaseProductArg.getTelPhone().trim().toString().length()<8){
                    showInfo(R.string.lease_client_input_number_is_short);
                    return;
                }

                if(!mUploadLeaseProductArg.isAgrre()){
                    showInfo(R.string.leaseproduct_accept_borrow_return);
                    return;
                }
                if(mUploadLeaseProductArg.isTimeNotSet()){
                    showInfo(R.string.lease_client_select_time_for_borrow1);
                    return;
                }

                if(mUploadLeaseProductArg.checkArgAvaiable()){
                    // The result arrives in showUploadEditedLeaseProductSuccUi or
                    // showUploadEditedLeaseProductFailUi.
                    mLeaseProductCreatorPresenter.uploadEditedLeaseProduct();
                }
            }
        });

        // 点击数量条目
        mRentCountLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // In single-day mode a slot must be chosen first (the time text must be
                // non-empty). In multi-day mode both start and end texts must be filled. Both
                // paths send the times as yyyy/MM/dd HH:mm.
                if("1".equals(mRentWay)){
                    updateNumDetail4MultiDateMode();
                }else {
                    if("".equals(mRentStartTimeTv.getText().toString())||
                            "".equals(mRentEndTimeTv.getText().toString())){
                        showInfo(getResourceString(R.string.lease_client_select_borrow_start_and_end_date));
                    }else {
                        // Wherever mStartTime or mEndTime is set to null, its text is cleared too,
                        // so non-empty texts here mean both fields are set.
                        mGetNumDetailArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
                        mGetNumDetailArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
                        mGetNumDetailArg.setBrorrowWay(mRentWay);
                        mNumDetailPresenter.updateNumDetail();

                    }
                }


            }
        });
        //点击开始时间
        mRentStartTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // The picker starts at whichever is later, the server's current time or the lease
                // start, and has no upper bound.
                DateTime date=null;
                if(mLeaseInfoBean.getCurrentServerTime().isAfter(mLeaseInfoBean.getStartTime())){
                    date = mLeaseInfoBean.getCurrentServerTime();
                }else {
                    date = mLeaseInfoBean.getStartTime();
                }

                // The picked value goes through setStartTime4MultiDateMode, which may clear the
                // end or reject the start; picker errors are only printed.
                showDateTimePickerUiAction(date,date,null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        setStartTime4MultiDateMode(dateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });


            }
        });

        //点击结束时间
        mRentEndTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                if(mRentStartTimeTv.getText().toString().trim().equals("")){
                    showInfo(R.string.lease_please_select_start_time_first);
                    return;
                }
                // The lease's single-hour value is used as a number of days here; a value of 3
                // allows an end up to three days after the start.
                int aDay = mLeaseInfoBean.getSingleHour();
                final DateTime  maxDate = mStartTime.plusDays(aDay);
                // plus(long) adds milliseconds in Joda, so the lower bound is 60 ms after the
                // start; setEndTime4MultiDateMode still rejects an end not strictly after the
                // start.
                final DateTime minDate = mStartTime.plus(60L);
                showDateTimePickerUiAction(minDate,minDate,maxDate).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        setEndTime4MultiDateMode(dateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

            }
        });
        //點擊時間 getStartTime
        mRentTimeLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // Builds the slot query for the chosen rent date, bounded by the lease's daily
                // clock times. With a start of 08:00 and an end of 22:00 the query runs from the
                // rent date at 08:00 to the same date at 22:00. The digits in the start pattern
                // are literal characters to Joda.
                String startTime = mLeaseInfoBean.getStartTime().toString("HH:mm");
                String endTime = mLeaseInfoBean.getEndTime().toString("HH:mm");
                DateTime startDate = mUploadLeaseProductArg.getRentDate();
                mTimeDetailArg.setStartTime(startDate.toString("yyyy/MM/dd " + startTime));
                mTimeDetailArg.setEndTime(startDate.toString("yyyy/MM/dd")+" "+endTime);
                mTimeDetailArg.setBrorrowWay(mRentWay);

                mTimeDetailPresenter.updateTimeDetail();
                // The dialog opens at once and its list is filled when showTimeDetailUi or
                // showEmptyTimeDetailUi arrives.
                showSelectRVList();//选择时间

            }
        });

        //日期选择
        mRentDateLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // The chosen date is shown and stored as yyyy-MM-dd, the same form
                // showLeaseInfoDetailUi stores in the argument.
                showDatePickerUiAction(
                        new DateTime(mLeaseInfoBean.getEarliestDreeTime())
                        , mLeaseInfoBean.getStartTime(), null).subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        mRentDateTv.setText(dateTime.toString("yyyy-MM-dd"));
                        mUploadLeaseProductArg.setRentDate(dateTime.toString("yyyy-MM-dd"));
                        checkSubmitBtnClickable();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        mAgreeToUseCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking also disables submit through checkSubmitBtnClickable.
                mUploadLeaseProductArg.setAgrre(isChecked);
                checkSubmitBtnClickable();
            }
        });
    }

    /**
     * Sends a quantity request for the current mStartTime and mEndTime once a slot is shown. It is
     * used by the single-day quantity tap and by the owner-side default branch after the times are
     * set.
     */
    public void updateNumDetail4MultiDateMode() {
        if("".equals(mRentTimeTv.getText().toString())){
            showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
        }else {
            mGetNumDetailArg.setStartTime(mStartTime.toString("yyyy/MM/dd HH:mm"));
            mGetNumDetailArg.setEndTime(mEndTime.toString("yyyy/MM/dd HH:mm"));
            mGetNumDetailArg.setBrorrowWay(mRentWay);
            mNumDetailPresenter.updateNumDetail();
        }
    }

    /**
     * The end is stored first and then checked: it must be strictly after mStartTime, or it is
     * cleared with a message. For example, a start and end both at 10:00 gets cleared. mStartTime
     * must be non-null here, which the end-row tap ensures.
     */
    public void setEndTime4MultiDateMode(DateTime dateTime) {
        mRentEndTimeTv.setText(dateTime.toString("yyyy/MM/dd HH:mm"));
        mUploadLeaseProductArg.setEndTime(dateTime.toString("yyyy/MM/dd HH:mm"));

        mEndTime = dateTime;
        if(!mEndTime.toDate().after(mStartTime.toDate())){
            mRentEndTimeTv.setText("");
            mUploadLeaseProductArg.setEndTime("");
            mEndTime = null;
            showInfo(R.string.lease_staff_time_compare);
        }
        checkSubmitBtnClickable();
    }

    /**
     * When an end already exists, the old end is cleared if it lies more than aDay days on either
     * side of the new start. The new start is then kept only if the end was cleared or the start
     * comes before it.
     */
    public void setStartTime4MultiDateMode(DateTime dateTime) {
        boolean notEmpty = !"".equals(mRentEndTimeTv.getText().toString().trim());
        int aDay = mLeaseInfoBean.getSingleHour();
        if(notEmpty){
            // Example with aDay 2 and an end five days after the new start: start plus two days is
            // before the end, so the end is cleared and the start is accepted.
            if(mEndTime.isAfter(dateTime)
                    &&dateTime.plusDays(aDay).isBefore(mEndTime)){
                mRentEndTimeTv.setText("");
                mUploadLeaseProductArg.setEndTime("");
                mEndTime = null;
            }else if(dateTime.isAfter(mEndTime)
                    &&mEndTime.plusDays(aDay).isBefore(dateTime)){
                mRentEndTimeTv.setText("");
                mUploadLeaseProductArg.setEndTime("");
                mEndTime =null;
            }
            // the end time may just have been cleared above; the start time is then accepted as is
            if(mEndTime == null || dateTime.toDate().before(mEndTime.toDate())){
                mRentStartTimeTv.setText(dateTime.toString("yyyy/MM/dd HH:mm"));
                mUploadLeaseProductArg.setStartTime(dateTime.toString("yyyy/MM/dd HH:mm"));
                mStartTime = dateTime;
            }else {
                mRentStartTimeTv.setText("");
                mUploadLeaseProductArg.setStartTime("");
                mStartTime = null;
                showInfo(R.string.lease_staff_time_compare);
            }


        }else {
            mRentStartTimeTv.setText(dateTime.toString("yyyy/MM/dd HH:mm"));
            mUploadLeaseProductArg.setStartTime(dateTime.toString("yyyy/MM/dd HH:mm"));
            mStartTime = dateTime;
        }
        checkSubmitBtnClickable();


    }

    /**
     * Switches to multi-day: shows the start/end rows and hides the date and time rows. It clears
     * the quantity, slot text and argument times, and sets rent way "2" both in the argument and
     * in mRentWay.
     */
    public void setMultiDateMode() {
        mLlDailiesRent.setVisibility(View.VISIBLE);
        mLlDailyRent.setVisibility(View.GONE);
        mLlRentDate.setVisibility(View.GONE);

        mRentCountTv.setText("");
        mRentTimeTv.setText("");
        mUploadLeaseProductArg.setNum("");
        mUploadLeaseProductArg.setRentWay("2");//1本日单次，2多日多次

        mUploadLeaseProductArg.setStartTime("");
        mUploadLeaseProductArg.setEndTime("");

        mRentWay="2";
        SysRes.setVisibleOrGone(mRentPeroidDaysIv, true);
        SysRes.setVisibleOrGone(mRentSingleDayIv, false);
        // Reads the accent through the skin library so the selected tile follows the active skin.
        int colorAccent = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        mRentPeroidDaysTv.setTextColor(colorAccent);
        mRentSingleDayTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * The single place that decides whether submit is enabled; every edit path calls it after
     * changing the argument.
     */
    private void checkSubmitBtnClickable() {
        mSubmitRentBtn.setEnabled(mUploadLeaseProductArg.checkArgAvaiable());
    }

    @Override
    public void showLeaseProductEditorUI(LeaseProductServerInterface.UploadLeaseProductArg obj) {

    }

    /**
     * On success, closes this page and sets RESULT_OK on the host activity. It then opens the
     * record detail page with the reservation id returned by the server.
     */
    @Override
    public void showUploadEditedLeaseProductSuccUi(LeaseProductServerInterface.UploadLeaseProductArg arg, ResultBean resultBean) {
        getContainerView().pageBack();
        getActivity().setResult(Activity.RESULT_OK);
        String reservationRecordId = resultBean.getReservationRecordId();
        getContainerView().startLeaseRecordDetailPage(getActivity(),reservationRecordId);

    }

    @Override
    public void showUploadEditedLeaseProductFailUi(LeaseProductServerInterface.UploadLeaseProductArg arg) {

    }
    /**
     * Builds a new slot dialog on every call and points rvSelect and the dialog animator at its
     * views; showTimeDetailUi and showEmptyTimeDetailUi then draw into them.
     */
    private void showSelectRVList() {
        mTimeDetailPresenter.updateTimeDetail();//获取时间段信息
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.lease_dialog_time_select, null, false);
        LinearLayout dismissRentPeroidLl = (LinearLayout) inflate.findViewById(R.id.dismiss_ll_dialog_time_select);
        TextView dateTv = (TextView) inflate.findViewById(R.id.date_tv_lease_dialog_time_select);
        dateTv.setText(mRentDateTv.getText().toString());
        TextView mCommitSelect = (TextView) inflate.findViewById(R.id.commit_select);
        TextView maxRentTimeTv = (TextView) inflate.findViewById(R.id.max_rent_time_dialog_time_select);

        int brorrowWay = mLeaseInfoBean.getBrorrowWay();
        // The maximum-time note is hidden when the lease's borrow way is 2; otherwise it shows the
        // product's single-hour value.
        maxRentTimeTv.setVisibility(brorrowWay==2? View.GONE:View.VISIBLE);
        String format = String.format(getResourceString(R.string.lease_client_single_most_use_time)
                , mLeaseProductBean.getSingleHour());
        maxRentTimeTv.setText(format);
        mViewAnimatorSelectRentPeroid = (ViewAnimator) inflate.findViewById(R.id.viewAnimator_select_rent_period);
        rvSelect = (RecyclerView) inflate.findViewById(R.id.rv_select_dialog_select);
        rvSelect.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Not cancelable, so only the dismiss row or an accepted commit closes it.
        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(inflate)
                .show();
        dismissRentPeroidLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                lShow.dismiss();
            }
        });
        mCommitSelect.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // Collects the selected slots in list order. The first slot's start and the last
                // slot's end form the range; unselected slots between them are not checked.
                List<PeriodOfAmount> periodOfAmountEntity = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity();
                List<PeriodOfAmount> selectedPeriods = new ArrayList<>();
                for (PeriodOfAmount period : periodOfAmountEntity) {
                    if(period.isSelected()){
                        selectedPeriods.add(period);
                    }
                }
                // With nothing selected a message is shown and the dialog stays open.
                if(selectedPeriods.size()<=0){
                    showInfo(getResourceString(R.string.lease_client_select_time_for_borrow1));
                    return;
                }
                PeriodOfAmount timeBeanSelected = selectedPeriods.get(0);//拿到第一项的资讯的时间区间 num 的开始时间
                DateTime time = timeBeanSelected.getStartTime();
                DateTime time2 = selectedPeriods.get(selectedPeriods.size() - 1).getEndTime();
                // For borrow way 1 the span must not exceed mMaxRentHour hours. With a limit of 2,
                // slots 09:00-10:00 and 10:00-11:00 span 7,200,000 ms, which is at most
                // 2×3600×1000, so they are accepted; adding 11:00-12:00 makes 3 hours and shows
                // the limit message.
                if (mLeaseInfoBean.getBrorrowWay() == 1) {// 从time---->time2 时间段 计算 时分
                    if (selectedPeriods.size() == 0) {
                        showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));
                    } else {

                        long between = time2.toDate().getTime() - time.toDate().getTime();
                        long mostTime = mMaxRentHour *3600L;
                        if (between <= mostTime * 1000) {
                            lShow.dismiss();
                            setStartTimeAndEndTime(time, time2);

                        } else {
                            showInfo(String.format(getResourceString(R.string.lease_client_single_most_use_time)
                                    , mMaxRentHour));
                        }
                    }
                }else {
                    // For any other borrow way there is no span limit; both modes take the range
                    // from the first start to the last end.
                    if("1".equals(mRentWay)){//本日單次
                        if(selectedPeriods.size()==0) {
                            showInfo(getResourceString(R.string.lease_client_select_time_for_borrow));//至少选择一个时间
                        }else{
                            lShow.dismiss();
                            DateTime endTime = selectedPeriods.get(selectedPeriods.size() - 1).getEndTime();
                            setStartTimeAndEndTime(time, endTime);
                        }
                    }else {
                        lShow.dismiss();
                        setStartTimeAndEndTime(time, time2);
                    }
                }
                // Runs after every non-empty commit, accepted or not, so a quantity chosen for an
                // earlier range is never submitted with a new one.
                mRentCountTv.setText("");
                mUploadLeaseProductArg.setNum("");
                checkSubmitBtnClickable();
            }
        });
    }

    /**
     * Shared by the slot dialog and the owner-side default. It shows only the clock times, with a
     * leading space (for example " 09:00-11:00"), while the argument gets full yyyy/MM/dd HH:mm
     * values.
     */
    public void setStartTimeAndEndTime(DateTime startTime, DateTime endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        String str = startTime.toString(" HH:mm") + "-" + endTime.toString("HH:mm");
        mRentTimeTv.setText(str);
        mUploadLeaseProductArg.setStartTime(startTime.toString("yyyy/MM/dd HH:mm"));
        mUploadLeaseProductArg.setEndTime(endTime.toString("yyyy/MM/dd HH:mm"));
    }

    /**
     * Takes quantity labels "1" to "n". When a count is already shown, it opens a single-choice
     * dialog where confirming with nothing picked does nothing and a pick closes only if selectNum
     * accepts it. Either way, the first item is applied at once, so the count reads "1" until
     * another is confirmed.
     */
    public void showNumListDialogUi(final String[] items) {
        // A one-element array lets the anonymous listener record the tapped index; -1 means
        // nothing was picked.
        final int[] index = {-1};
        if(!TextUtils.isEmpty(mRentCountTv.getText().toString().trim())){
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.leaserecord_please_select_the_number)
                    .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            index[0] = which;
                        }
                    })
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int idx = index[0];
                            if(idx>=0){
                                if( selectNum(items[idx])){
                                    dialog.dismiss();
                                }
                            }

                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .show();
        }
        if(items.length>0){
            selectNum(items[0]);

        }
    }

    /**
     * Rejects counts above the lease's single-borrow limit and clears the count; with a limit of
     * 3, "4" is rejected and "3" accepted. Accepting rechecks submit and returns true, so the
     * dialog can close.
     */
    public boolean selectNum(String num) {
        int i = Integer.parseInt(num);
        if(i>mLeaseInfoBean.getSingleBorrowNum()){
            String format = String.format(getResourceString(R.string.lease_client_current_max_num), mLeaseInfoBean.getSingleBorrowNum());
            showInfo(format);
            mRentCountTv.setText("");
            mUploadLeaseProductArg.setNum("");
            return false;
        }else {
            mRentCountTv.setText(num);
            mUploadLeaseProductArg.setNum(num);
            checkSubmitBtnClickable();
            return true;
        }
    }


    /**
     * Stores the lease info and picks the mode. Unless foodProductMode and the owner side are both
     * true, single-day mode is the default and the multi-day toggle appears only when the borrow
     * way is 2. In the other case a fixed 48-hour multi-day period is filled in and its quantity
     * requested.
     */
    @Override
    public void showLeaseInfoDetailUi() {
        mLeaseInfoBean = mLeaseInfoDetailPresenter.getLeaseInfoBean();
        boolean foodProductMode = LeaseModule.getInstance().is4WheelockOasis();
        if (!(foodProductMode&&LeaseModule.getInstance().isOwnerSide()) ) {
            if (mLeaseInfoBean.getBrorrowWay() == 2) {
                mLeaseInfoBean.getSingleHour();
                SysRes.setVisibleOrGone(mRentPeriodLl, true);
                mRentWay = "1";
                SysRes.setVisibleOrGone(mRentSingleDayIv, true);
                SysRes.setVisibleOrGone(mRentPeroidDaysIv, false);
                int colorAccent = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
                mRentSingleDayTv.setTextColor(colorAccent);
                mRentPeroidDaysTv.setTextColor(Color.parseColor("#333333"));
            }else {
                // Without the toggle, the maximum slot span comes from the single-hour value used
                // in the slot dialog's commit check.
                SysRes.setVisibleOrGone(mRentPeriodLl, false);
                mMaxRentHour = mLeaseInfoBean.getSingleHour();
                mRentWay = "1";
            }

            isCanBorrowManyDays = true;
            // Seeds the period with the lease's start and end, so a quantity request has non-null
            // times before the user picks any.
            mStartTime = mLeaseInfoBean.getStartTime();
            mEndTime = mLeaseInfoBean.getEndTime();
//取得保存最早預約時間 getEarliestDreeTime
            String earliestDreeTime = mLeaseInfoBean.getEarliestDreeTime();
            // The earliest reservation time sets both the shown date and the argument's rent date;
            // otherwise only the shown date is set, to today.
            if(!TextUtils.isEmpty(earliestDreeTime)){
                DateTime dateTime = new DateTime(earliestDreeTime);
                mRentDateTv.setText(dateTime.toString("yyyy/MM/dd"));
                mUploadLeaseProductArg.setRentDate(dateTime.toString("yyyy-MM-dd"));
            }else {
                mRentDateTv.setText(DateTime.now().toString("yyyy/MM/dd"));
            }
            checkSubmitBtnClickable();
        }else {

            // Owner side with foodProductMode: the period runs from the server's current time to
            // 48 hours later. The start setter, end setter and setStartTimeAndEndTime together
            // fill both text rows, the slot text and the argument.
            setMultiDateMode();
            DateTime startDate = mLeaseInfoBean.getCurrentServerTime();
            setStartTime4MultiDateMode(startDate);
            DateTime endDate = startDate.plusHours(48);
            setEndTime4MultiDateMode(endDate);
            setStartTimeAndEndTime(startDate,endDate);
            String msgFormate = startDate.toString("yyyy/MM/dd HH:mm")+" - \n"+endDate.toString("yyyy/MM/dd HH:mm");
            mBorrowTimeDefaultMultiDay.setText(msgFormate);
            // Always true in this branch, so the fixed-period panel is shown and the mode rows and
            // multi-day icon are hidden.
            boolean visible=foodProductMode;
            SysRes.setVisibleOrGone(mDefaultMultiDay,foodProductMode);
            boolean b = !visible;
            SysRes.setVisibleOrGone(mLlDailiesRent,b);
            SysRes.setVisibleOrGone(mRentPeroidDaysIv, b);
            SysRes.setVisibleOrGone(mRentPeriodLl, b);
            // The slot text was just filled, so this sends the quantity request at once.
            updateNumDetail4MultiDateMode();
        }

        // The product is not borrowable when it disallows owners and the module is on the owner
        // side; then the notice child is shown and the product-info button is hidden.
        boolean showNotBorrowable = !mLeaseProductBean.isOwnerCanBorrow()&&LeaseModule.getInstance().isOwnerSide();

        getToolBarManager().showProductInfo(!showNotBorrowable);
        if(showNotBorrowable){
            mViewAnimator.setDisplayedChild(4);
        }else {
            mViewAnimator.setDisplayedChild(0);
        }


    }

    @Override
    public void showLoadingLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(2);

    }

    @Override
    public void showFailLeaseInfoDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Parses the available quantity. For zero or less, it shows the server's message unless a
     * booked period exists in single-day mode, in which case it shows that period. For a positive
     * quantity it builds the choice labels: with 3 the loop fills index 2 with "3", then "2" and
     * "1", giving ["1","2","3"].
     */
    @Override
    public void showNumDetailUi() {
        int qi = Integer.parseInt(mNumDetailPresenter.getNumBean().getQuantity());
        if(qi<=0){
            int sizePoa = mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().size();
            if(sizePoa==0
                    ||!"1".equals(mRentWay)
                    ){
                showInfo(mNumDetailPresenter.getNumBean().getResultMessage());
            }else {
                PeriodOfAmountEntityBean periodOfAmount = mNumDetailPresenter.getNumBean().getPeriodOfAmountEntity().get(0);
                DateTime time = periodOfAmount.getStartTime();
                DateTime time2 = periodOfAmount.getEndTime();
                showInfo(String.format(getString(R.string.lease_client_time_is_booked)
                        , time.toString("yyyy/MM/dd HH:mm") + "-" + time2.toString("HH:mm")));
            }

        }else {
            String[] arr = new String[qi];
            for(;qi>0;qi--){
                arr[qi-1]=String.valueOf(qi);
            }
            showNumListDialogUi(arr);
        }
    }

    @Override
    public void showFailNumDetailUi() {

    }

    @Override
    public void showEmptyNumDetailUi() {

    }

    @Override
    public void showLoadingNumDetailUi() {

    }

    /**
     * A new dialog's RecyclerView has no adapter, so a fresh adapter is created for it; if the
     * current list already has one, it is just told to redraw.
     */
    @Override
    public void showTimeDetailUi() {
        if(mTimeListAdapter!=null&&rvSelect.getAdapter()!=null){
            mTimeListAdapter.notifyDataSetChanged();
        }else {
            mTimeListAdapter = new TimeListAdapter();
            rvSelect.setAdapter(mTimeListAdapter);
        }

        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    @Override
    public void showFailTimeDetailUi() {

    }

    @Override
    public void showEmptyTimeDetailUi() {
        // Shows the dialog's empty state in place of the slot list.
        mViewAnimatorSelectRentPeroid.setDisplayedChild(1);
    }

    @Override
    public void showLoadingTimeDetailUi() {

    }

    /**
     * Opens the declaration HTML in the container with the declaration title.
     */
    @Override
    public void showLeaseDeclarationDetailUi() {
        String content = mLeaseDeclarationDetailPresenter.getLeaseDeclarationBean().getContent();
        getContainerView().openHtmlContent(content
                ,getString(R.string.leasedeclaretion_title));
    }

    @Override
    public void showFailLeaseDeclarationDetailUi() {

    }

    @Override
    public void showEmptyLeaseDeclarationDetailUi() {

    }

    @Override
    public void showLoadingLeaseDeclarationDetailUi() {

    }


    /**
     * Reads the time presenter's slot list directly on every bind and count, so redrawing after
     * the presenter changes selection shows the current state.
     */
    public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TimeVh.newHolder(mLayoutInflater,parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TimeVh vh = (TimeVh) holder;
            PeriodOfAmount periodOfAmount = mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().get(position);
            vh.mBorrowCount.setText(getString(R.string.lease_client_can_borrow) +periodOfAmount.getNum());
            String format = periodOfAmount.getStartTime().toString("HH:mm")+"-"+periodOfAmount.getEndTime().toString("HH:mm");
            vh.mBorrowTime.setText(format);
            boolean isSelect = periodOfAmount.isSelected();
            // Selected rows get white text, a visible tick and the background view; other rows get
            // dark grey text and no background.
            vh.mBorrowTime.setTextColor(isSelect?getResources().getColor(R.color.white):getResources().getColor(R.color.black_4b4b4b));
            vh.mTimeSelectIv.setVisibility(isSelect?View.VISIBLE:View.INVISIBLE);
            vh.mBorrowCount.setTextColor(isSelect?getResources().getColor(R.color.white):getResources().getColor(R.color.black_4b4b4b));
            SysRes.setVisibleOrGone(vh.mBg,isSelect);
            vh.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();
                    // Uses the position at click time rather than the bind-time position. When the
                    // presenter's isTimeSeleted returns true, the list is redrawn through
                    // showTimeDetailUi.
                    if(mTimeDetailPresenter.isTimeSeleted(holder.getAdapterPosition())){
                        showTimeDetailUi();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return mTimeDetailPresenter.getTimeBean().getPeriodOfAmountEntity().size();
        }
    }

    /**
     * Holds the views of one slot row, found once when the row is inflated.
     */
    static class TimeVh extends RecyclerView.ViewHolder {
        LinearLayout mLlTime;
        ImageView mTimeSelectIv;
        TextView mBorrowCount;
        TextView mBorrowTime;
        View mBg;
        private static TimeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // The parent is passed for layout parameters, with attachToRoot false because the
            // RecyclerView attaches the row itself.
            return new TimeVh(inflater.inflate(R.layout.lease_time_item_list, parent, false));
        }

        TimeVh(View itemView) {
            super(itemView);
            mLlTime = (LinearLayout) itemView.findViewById(R.id.ll_time_item_list);
            mTimeSelectIv = (ImageView) itemView.findViewById(R.id.time_select_iv_time_item_list);
            mBorrowCount = (TextView) itemView.findViewById(R.id.borrow_count_time_item_list);
            mBorrowTime = (TextView) itemView.findViewById(R.id.borrow_time_time_item_list);
            mBg = itemView.findViewById(R.id.bg_time_item_list);
        }
    }


}
