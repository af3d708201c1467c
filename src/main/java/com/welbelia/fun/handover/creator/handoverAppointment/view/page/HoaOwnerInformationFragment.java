/*
 * Shows and collects the owner-information step of a handover appointment: owner contact details,
 * an optional authorised person, free parking or shuttle-bus choices, a glass-removal option and a
 * comment. The form is filled from the record passed in the arguments, or else from a per-user
 * cache row, with gaps taken from the logged-in user's profile. Every edit is written straight
 * back to that cache row. When the house setting arrives, showHouseSettingUi shows or hides each
 * section and may overwrite the fields from a booked record. checkSubmitBtnStatus re-runs
 * validation after each change, and a successful submit leads through a confirmation dialog and a
 * calendar dialog out of the module.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.Module.bean.calendar.CalendarEventImpl;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.handoverAppointment.view.adapter.CarParkingSpaceInfoListAdapter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaOwnerInfoCacheObjInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaResultRecordView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * 业主资料
 */

public class HoaOwnerInformationFragment
        extends HoaBaseFragment<CommitOwnerInformationView,HoaCommitOwnerInformationPresenter>
        implements CommitOwnerInformationView, HoaResultRecordView {

    /**
     * Bundle key for the record used to prefill the form; Builder.create writes it and updateUI
     * reads it back, so both must use this same constant.
     */
    public static final String ARG_HandoverAppointmentRecord4Init = "ARG_HandoverAppointmentRecord4Init";
    /**
     * Comment box limited in bytes rather than characters; its listener shows half the byte count
     * against a 500 limit.
     */
    EditTextByBytes mCommentEt;
    TextView mCommentLimitCntTv;
    WebView mNDAWebView;
    Button mSubmitBtn;
    /**
     * Set in initViews and used by every adapter here to inflate rows, so no adapter may be
     * created before initViews has run.
     */
    LayoutInflater mLayoutInflater;
    private TextView mHoaDateTv;
    private  TextView mHoaTimeTv;
    private LinearLayout mUnitAddLl;
    private TextView mUnitAddTv;
    private ImageView mUnitAddIv;
    private RecyclerView mParkingPlaceList;
    private EditTextByBytes mOwnerNameEt;
    private EditText mTel1Et,mTel2Et,mEmail1Et,mEmail2Et;
    CheckBox mAuthOtherCb;
    TextView mAuthOtherNoticeTv;
    EditText mAuthIdCardEt,mAuthTelEt,mAuthEmailEt;
    EditTextByBytes mAuthNameEt;
    LinearLayout mAuthOtherLy,mAuthOtherInfoLy,mFreeParkLy,mShuttleBusLy;
    CheckBox mFreeParkCb,mShuttleBusCb;
    TextView mFreeParkFullTv,mFreeParkNoticeTv;
    RecyclerView mFreeCarNoRv,mFeederVehicleListRv;
    TextView mShuttleBusNoticeTv;
    /**
     * Returned by Builder.getPageTag to identify this page to the container.
     */
    public static final String PAGE_TAG = HoaOwnerInformationFragment.class.getSimpleName();
    ScrollView mScrollView;
    /**
     * Reused when showCarParkingSpaceInfoListUi receives the same list instance again; any other
     * list gets a new adapter.
     */
    CarParkingSpaceInfoListAdapter mCarParkingSpaceInfoListAdapter;
    /**
     * The exact list instance the parking adapter was built with, compared by reference rather
     * than by content to decide between refreshing and rebuilding.
     */
    private ArrayList<HoaParkingPlaceBean> mAdapterParkingPlaceList;
    /**
     * Null until showFreeCarNoList first runs; until then getFreeParkFreeCarNoStr returns "" and
     * getCarParkingSpaceInfoIdListId returns "N/A".
     */
    FreeCarNoListAdapter mFreeCarNoListAdapter;
    private HandoverFeederVehicleListAdapter mHandoverFeederVehicleListAdapter;
    /**
     * Second presenter that supplies the appointment date, time and unit address; it is attached
     * in onViewCreated and detached in onDestroyView.
     */
    private HoaResultRecordInfoPresenter mHoaResultRecordInfoPresenter;
    RadioGroup mRemovalOfGlassesRg;
    RadioButton mRemovalOfGlassesCb3,mRemovalOfGlassesCb2,mRemovalOfGlassesCb1;
    LinearLayout mRemovalOfGlassesContentLy;
    LinearLayout mRemovalOfGlassesLy;
    TextView mRemovalOfGlassesTipTv;
    private LinearLayout mParkingPlaceLy;
    /**
     * Parking places of the current user, set when the house setting is shown;
     * getCarParkingSpaceInfoIdListId pairs row i of the free-car-number list with entry i of this
     * list.
     */
    private ArrayList<HoaParkingPlaceBean> mHoaParkingPlaceBeen;

    @Override
    public void setHoaDateTimeUi(String date) {

    }

    /**
     * One editable car-number row in the free-parking list; the no-argument constructor makes a
     * blank row whose number is null.
     */
    private static class FreeCarNoBean {

        private String mFreeCarNo;

        public FreeCarNoBean() {
        }

        public FreeCarNoBean(String freeCarNo) {
            mFreeCarNo = freeCarNo;
        }

        public String getFreeCarNo() {
            return mFreeCarNo;
        }

        public void setFreeCarNo(String freeCarNo) {
            mFreeCarNo = freeCarNo;
        }
    }

    /**
     * Runs dataAction before any view exists, so a cache row for the user is already saved when
     * the text listeners first try to read it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hoa_creator_owner_info_fragment, container, false);
    }

    /**
     * Order matters here: the record presenter must be attached before updateInfoUI calls back
     * into setHoaRecordInfoUi, and uiAction must have found the text views before that callback
     * sets their text.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHoaResultRecordInfoPresenter = new HoaResultRecordInfoPresenter();
        mHoaResultRecordInfoPresenter.attachView(this);
        uiAction();
        mHoaResultRecordInfoPresenter.updateInfoUI();
        // Asks for the house setting of the appointment's date; the result comes back through
        // showHouseSettingUi, which then shows or hides the form sections. A failure is ignored
        // and leaves those sections as laid out.
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserInterface) {
                // The handover date and time from the record presenter is passed as its toString
                // form, the same way the shuttle-bus listener does it.
                String dateStr = mHoaResultRecordInfoPresenter.getHandoverHouseDateTime().toString();
                presenter.getHoaHouseSettingPresenter().getHouseSetting(hoaUserInterface,dateStr);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void updateSpeUI1() {

    }

    @Override
    public void showEmptyUI() {

    }

    /**
     * Starts the page timer under the same page name that onPause ends, so the two calls always
     * form a pair.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("业主资料");
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Hides the soft keyboard from the three main contact fields so it does not stay open after
     * the page leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("业主资料");
        MobclickAgent.onPause(getActivity());
        SysRes.showSoftInputOrNot(mEmail1Et,false);
        SysRes.showSoftInputOrNot(mTel1Et,false);
        SysRes.showSoftInputOrNot(mOwnerNameEt,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the record presenter that was attached in onViewCreated; the main presenter is
        // handled by the base class.
        mHoaResultRecordInfoPresenter.detachView(false);
    }

    /**
     * Builds the presenter from the slot selected in HoaDataManager.sCache, so that shared cache
     * must already hold a selection when the fragment is created.
     */
    @Override
    public HoaCommitOwnerInformationPresenter createPresenter() {
        return new HoaCommitOwnerInformationPresenter(getHoaSlotBean());
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    /**
     * Makes sure a cache row exists for the user by saving an empty one when none is found. If the
     * user is not logged in, the read returns null, the save swallows the exception, and every
     * later cache write is skipped.
     */
    private void initArgs() {
        HoaOwnerInfoCacheBean hoaOwnerInfoCache = getHoaOwnerInfoCache();
        if (hoaOwnerInfoCache == null) {
            saveHoaOwnerInfoCache(new HoaOwnerInfoCacheBean());
        }
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Every lookup depends on the layout inflated in onCreateView, and each cast must match the
     * widget type declared in that layout.
     */
    private void findViews(View view) {
        mScrollView = (ScrollView) view.findViewById(R.id.hoa_fragment_owner_information_scroll_view);
        mHoaDateTv = (TextView) view.findViewById(R.id.hoaDateTv_hoa_fragment_owner_information);
        mHoaTimeTv = (TextView) view.findViewById(R.id.hoaTimeTv_hoa_fragment_owner_information);
        mUnitAddLl = (LinearLayout) view.findViewById(R.id.UnitAddLl_hoa_fragment_owner_information);
        mUnitAddTv = (TextView) view.findViewById(R.id.Unit_Add_Tv_hoa_fragment_owner_information);
        mUnitAddIv = (ImageView) view.findViewById(R.id.UnitAddIv_hoa_fragment_owner_information);
        mParkingPlaceLy = (LinearLayout) view.findViewById(R.id.parking_space_ly_hoa_fragment_owner_information);
        mParkingPlaceList = (RecyclerView) view.findViewById(R.id.parking_space_list_hoa_fragment_owner_information);
        mOwnerNameEt = (EditTextByBytes) view.findViewById(R.id.Owner_Name_et_hoa_fragment_owner_information);
        mTel1Et = (EditText) view.findViewById(R.id.Tel_et_hoa_fragment_owner_information);
        mTel2Et = (EditText) view.findViewById(R.id.Tel2_et_hoa_fragment_owner_information);
        mEmail1Et = (EditText) view.findViewById(R.id.Email_et_hoa_fragment_owner_information);
        mEmail2Et = (EditText) view.findViewById(R.id.Email2_et_hoa_fragment_owner_information);
        mAuthOtherLy = (LinearLayout) view.findViewById(R.id.hoa_fragment_owner_information_auth_other_ly);
        mAuthOtherCb = (CheckBox) view.findViewById(R.id.hoa_fragment_owner_information_auth_other_cb);
        mAuthOtherNoticeTv = (TextView) view.findViewById(R.id.hoa_fragment_owner_information_auth_other_notice_tv);
        mAuthOtherInfoLy = (LinearLayout) view.findViewById(R.id.hoa_fragment_owner_information_auth_other_info_ly);
        mAuthNameEt = (EditTextByBytes) view.findViewById(R.id.hoa_fragment_owner_information_auth_name_et);
        mAuthIdCardEt = (EditText) view.findViewById(R.id.hoa_fragment_owner_information_auth_id_card_et);
        mAuthTelEt = (EditText) view.findViewById(R.id.hoa_fragment_owner_information_auth_tel_et);
        mAuthEmailEt = (EditText) view.findViewById(R.id.hoa_fragment_owner_information_auth_email_et);
        mFreeParkLy = (LinearLayout) view.findViewById(R.id.hoa_hoa_fragment_owner_information_free_park_ly);
        mFreeParkFullTv = (TextView) view.findViewById(R.id.hoa_hoa_fragment_owner_information_free_park_full_tv);
        mFreeParkCb = (CheckBox) view.findViewById(R.id.hoa_fragment_owner_information_free_park_cb);
        mFreeParkNoticeTv = (TextView) view.findViewById(R.id.hoa_fragment_owner_information_free_park_notice_tv);
        mFreeCarNoRv = (RecyclerView) view.findViewById(R.id.hoa_fragment_owner_information_free_park_car_no_rv);
        mShuttleBusLy = (LinearLayout) view.findViewById(R.id.hoa_fragment_owner_information_shuttle_bus_ly);
        mShuttleBusCb = (CheckBox) view.findViewById(R.id.hoa_fragment_owner_information_shuttle_bus_cb);
        mFeederVehicleListRv = (RecyclerView) view.findViewById(R.id.shuttle_bus_info_rv_hoa_owner_info_fragment);
        mShuttleBusNoticeTv = (TextView) view.findViewById(R.id.hoa_fragment_owner_information_shuttle_bus_notice_tv);
        mCommentLimitCntTv = (TextView) view.findViewById(R.id.hoa_fragment_owner_information_comment_limit_cnt_tv);
        mCommentEt = (EditTextByBytes) view.findViewById(R.id.hoa_fragment_owner_information_comment_et);
        mNDAWebView = (WebView) view.findViewById(R.id.hoa_fragment_owner_information_nda_web_view);
        mSubmitBtn = (Button) view.findViewById(R.id.hoa_owner_info_submit_btn);
        mRemovalOfGlassesContentLy = (LinearLayout) view.findViewById(R.id.RemovalOfGlassesContentLy_hoa_fragment_owner_information);
        mRemovalOfGlassesCb3 = (RadioButton) view.findViewById(R.id.RemovalOfGlassesCb3_hoa_fragment_owner_information);
        mRemovalOfGlassesCb2 = (RadioButton) view.findViewById(R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information);
        mRemovalOfGlassesRg = (RadioGroup) view.findViewById(R.id.RemovalOfGlassesRg_hoa_fragment_owner_information);
        mRemovalOfGlassesCb1 = (RadioButton) view.findViewById(R.id.RemovalOfGlassesCb1_hoa_fragment_owner_information);
        mRemovalOfGlassesLy = (LinearLayout) view.findViewById(R.id.RemovalOfGlassesLy_hoa_fragment_owner_information);
        mRemovalOfGlassesTipTv = (TextView) view.findViewById(R.id.RemovalOfGlassesTipTv_hoa_fragment_owner_information);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
        updateUI();
    }

    /**
     * Names get 60 bytes each; the comment gets 1000 bytes, which the counter shows as 500 by
     * halving the byte count.
     */
    private void initViews() {
        mToolBarManager.setTitle(R.string.handover_Owner_Information);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mOwnerNameEt.setBytesLimit(60);
        mAuthNameEt.setBytesLimit(60);
        mCommentEt.setBytesLimit(500 * 2);
        mParkingPlaceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mParkingPlaceList.setNestedScrollingEnabled(false);

        disableAutoScrollToBottom();
    }

    /**
     * Lets the scroll view take focus ahead of its children, so an EditText does not grab focus on
     * layout and scroll the page down to itself. Tapping the scroll view moves focus onto it;
     * returning false lets the touch continue to normal scrolling.
     */
    private void disableAutoScrollToBottom() {
        mScrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }

    /**
     * Every watcher below follows the same pattern: re-run validation where the field counts for
     * it, then read the cache row, change one field and save it. The write is skipped when no row
     * is returned.
     */
    private void setOnInteractListener() {
        //提交按钮
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                String ownerName = mOwnerNameEt.getText().toString();
                String tel1 = mTel1Et.getText().toString();
                String email1 = mEmail1Et.getText().toString();
                String tel2 = mTel2Et.getText().toString();
                String email2 = mEmail2Et.getText().toString();
                boolean isAuthOther = mAuthOtherCb.isChecked();
                boolean isNeedFreePark = mFreeParkCb.isChecked();
                boolean isNeedShuttleBus = mShuttleBusCb.isChecked();
                String authName = mAuthNameEt.getText().toString();
                String authIdCard = mAuthIdCardEt.getText().toString();
                String authTel = mAuthTelEt.getText().toString();
                String authEmail = mAuthEmailEt.getText().toString();
                String freeParkCarNoStr = getFreeParkFreeCarNoStr();
                String carParkingSpaceIdListId = getCarParkingSpaceInfoIdListId();
                String comment = mCommentEt.getText().toString();
                int glassesWay = getRemovalOfGlassesWay();

                // The call passes authTel ahead of authIdCard, so keep this order in step with the
                // parameters of commitReservation.
                presenter.commitReservation(ownerName, tel1, email1, tel2, email2,isAuthOther,
                        isNeedFreePark, isNeedShuttleBus, authName, authTel,
                        authIdCard, authEmail, freeParkCarNoStr, comment,carParkingSpaceIdListId  , glassesWay);
            }
        });

        // The byte-limited field reports changes through its own listener rather than a
        // TextWatcher; the trimmed name is what gets cached.
        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                checkSubmitBtnStatus();
                String ownerName = mOwnerNameEt.getText().toString().trim();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setOwnerName(ownerName);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSubmitBtnStatus();
                String tel1 = mTel1Et.getText().toString().trim();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setTel1(tel1);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        // Tel2 and email2 are optional: checkSubmitBtnStatus never reads them, so their watchers
        // only update the cache.
        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tel2 = mTel2Et.getText().toString().trim();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setTel2(tel2);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSubmitBtnStatus();
                String email1 = mEmail1Et.getText().toString().trim();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setEmail1(email1);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String email2 = mEmail2Et.getText().toString().trim();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setEmail2(email2);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        // The authorised-person watchers act only while the box is checked. When it is unchecked,
        // the checkbox listener clears these fields, and those clears must not be written back
        // here.
        mAuthNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAuthOtherCb.isChecked()) {
                    checkSubmitBtnStatus();
                    String authName = mAuthNameEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                    if (bean != null) {
                        bean.setAuthName(authName);
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            }
        });

        mAuthIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAuthOtherCb.isChecked()) {
                    checkSubmitBtnStatus();
                    String authIdCard = mAuthIdCardEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                    if (bean != null) {
                        bean.setAuthIdCard(authIdCard);
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            }
        });

        mAuthTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAuthOtherCb.isChecked()) {
                    checkSubmitBtnStatus();
                    String authTel = mAuthTelEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                    if (bean != null) {
                        bean.setAuthTel(authTel);
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            }
        });

        // The authorised email is not part of validation, so this watcher only caches it.
        mAuthEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mAuthOtherCb.isChecked()) {
                    String authEmail = mAuthEmailEt.getText().toString().trim();
                    HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                    if (bean != null) {
                        bean.setAuthEmail(authEmail);
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            }
        });

        // The length reported is in bytes and halved for display; for example, 240 bytes shows
        // "120/500" against the 1000-byte limit set in initViews.
        mCommentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                int cnt = length / 2;
                String cntStr = cnt + "/500";
                mCommentLimitCntTv.setText(cntStr);
                String comment = mCommentEt.getText().toString().trim();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setComment(comment);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        // By the time this runs, isChecked is already the new state, so the setText("") calls
        // below fire the auth watchers while the box reads unchecked, and they skip their writes.
        // The bean cleared here is saved once at the end together with the flag.
        mAuthOtherCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SysRes.setVisibleOrGone(mAuthOtherInfoLy, isChecked);
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (!isChecked) {
                    if (bean != null) {
                        bean.setAuthName("");
                        bean.setAuthIdCard("");
                        bean.setAuthTel("");
                        bean.setAuthEmail("");
                    }
                    mAuthNameEt.setText("");
                    mAuthIdCardEt.setText("");
                    mAuthTelEt.setText("");
                    mAuthEmailEt.setText("");
                }
                checkSubmitBtnStatus();
                if (bean != null) {
                    bean.setAuthOther(isChecked);
                    saveHoaOwnerInfoCache(bean);
                }
            }
        });

        //点击授权其他人
        mAuthOtherLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mAuthOtherCb.toggle();
            }
        });

        // Free parking and the shuttle bus exclude each other. Checking this box unchecks the
        // shuttle bus, which runs that box's listener too, and resets the cached passenger count
        // to 1. Unchecking clears the cached car numbers but leaves the rows in the list as they
        // are.
        mFreeParkCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SysRes.setVisibleOrGone(mFreeCarNoRv, isChecked);
                checkSubmitBtnStatus();
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setNeedFreePark(isChecked);
                    saveHoaOwnerInfoCache(bean);
                }
                if (isChecked) {
                    mShuttleBusCb.setChecked(false);
                    mFeederVehicleListRv.setVisibility(View.GONE);
                    if (bean != null) {
                        bean.setNeedShuttleBus(false);
                        bean.setShuttleBusPeopleCnt(1);
                        saveHoaOwnerInfoCache(bean);
                    }
                } else {
                    if (bean != null) {
                        bean.setFreeParkCarNo(null);
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            }
        });
        mFreeParkLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mFreeParkCb.toggle();
            }
        });

        // Checking the shuttle bus unchecks free parking and clears its cached car numbers,
        // fetches the house setting again, and preselects the slot's first feeder vehicle.
        // Unchecking resets the cached passenger count to 1.
        mShuttleBusCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SysRes.setVisibleOrGone(mFeederVehicleListRv, isChecked);
                HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                if (bean != null) {
                    bean.setNeedShuttleBus(isChecked);
                    saveHoaOwnerInfoCache(bean);
                }
                checkSubmitBtnStatus();
                if (isChecked) {
                    mFreeParkCb.setChecked(false);
                    mFreeCarNoRv.setVisibility(View.GONE);
                    if (bean != null) {
                        bean.setNeedFreePark(false);
                        bean.setFreeParkCarNo(null);
                        saveHoaOwnerInfoCache(bean);
                    }

                    getHoaUser().subscribe(new Action1<HoaUserInterface>() {
                        @Override
                        public void call(HoaUserInterface hoaUserInterface) {
                            String dateStr = mHoaResultRecordInfoPresenter.getHandoverHouseDateTime().toString();
                            presenter.getHoaHouseSettingPresenter().getHouseSetting(hoaUserInterface,dateStr);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });

                    // get(0) throws when the slot has no feeder vehicle; the empty catch then
                    // leaves the presenter's current vehicle and the list unchanged.
                    try {
                        HoaSlotBean hoaSlotBean = getHoaSlotBean();
                        HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = hoaSlotBean.getHandoverFeederVehicle().get(0);
                        presenter.setHandoverFeederVehicleBean(handoverFeederVehicleBean);
                        updateFeederVehicleListUi();
                    } catch (Exception e) {
                    }
                } else {
                    if (bean != null) {
                        bean.setShuttleBusPeopleCnt(1);
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            }
        });

        mShuttleBusLy.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mShuttleBusCb.toggle();
            }
        });

        // Maps the checked button to the stored way: Cb1 to 1, Cb2 to 2, and any other id to 3.
        // Validation is then re-run because a way is required when the option is offered.
        mRemovalOfGlassesRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.RemovalOfGlassesCb1_hoa_fragment_owner_information) {
                    setRemovalOfGlasses(1);
                } else if (checkedId == R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information) {
                    setRemovalOfGlasses(2);
                } else {
                    setRemovalOfGlasses(3);
                }
                checkSubmitBtnStatus();
            }
        });
    }

    /**
     * A user who is not logged in only gets a printed stack trace, so callers cannot tell whether
     * the write happened.
     */
    private void saveHoaOwnerInfoCache(HoaOwnerInfoCacheBean bean) {
        try {
            HoaDataManager.saveHoaOwnerInfoCache(bean, getUser());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when no user is logged in, which is why every caller checks
     * the bean for null.
     */
    private HoaOwnerInfoCacheBean getHoaOwnerInfoCache() {
        try {
            HoaOwnerInfoCacheBean hoaOwnerInfoCache = HoaDataManager.getHoaOwnerInfoCache(getUser());
            return hoaOwnerInfoCache;
        } catch (UserNotLoginException e) {
            return null;
        }
    }

    /**
     * Returns 0 when there is no house setting yet or glass protection is not offered, so a
     * checked button is ignored in those cases. Otherwise it returns 1 to 3 for the checked
     * button, or 0 when none is checked.
     */
    private int getRemovalOfGlassesWay() {
        HandoverHouseSettingBean handoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();
        if (handoverHouseSettingBean == null) {
            return 0;
        }
        if (!handoverHouseSettingBean.isProvideGlassProtectionRS()) {
            return 0;
        }

        int removalOfGlassesWay = 0;
        if (mRemovalOfGlassesCb1.isChecked()) {
            removalOfGlassesWay = 1;
        } else if (mRemovalOfGlassesCb2.isChecked()) {
            removalOfGlassesWay = 2;
        } else if (mRemovalOfGlassesCb3.isChecked()) {
            removalOfGlassesWay = 3;
        }
        return removalOfGlassesWay;
    }

    /**
     * Passes automatically when the option is absent; when it is offered, one of the three buttons
     * must be checked.
     */
    private boolean isRemovalOfGlassesWayValid() {
        HandoverHouseSettingBean handoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();
        if (handoverHouseSettingBean == null) {
            return true;
        }
        if (!handoverHouseSettingBean.isProvideGlassProtectionRS()) {
            return true;
        }
        return getRemovalOfGlassesWay() != 0;
    }

    private void setRemovalOfGlasses(int way) {
        HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
        if (bean != null) {
            bean.setRemovalOfGlassesWay(way);
            saveHoaOwnerInfoCache(bean);
        }
    }

    /**
     * Chooses the prefill source: the record in the arguments when present, otherwise the user's
     * cache row. The argument must be a HandoverAppointmentRecord or null for the cast to hold,
     * and Builder.create always sets the arguments bundle.
     */
    private void updateUI() {
        Bundle argument = getArguments();
        HoaOwnerInfoCacheObjInterface initRecord = (HandoverAppointmentRecord)
                argument.getSerializable(ARG_HandoverAppointmentRecord4Init);
        HoaOwnerInfoCacheObjInterface hoaOwnerInfoCache1 = getHoaOwnerInfoCache();
        if (initRecord == null) {
            initRecord = hoaOwnerInfoCache1;
        }
        final HoaOwnerInfoCacheObjInterface lHoaOwnerInfoCacheBean = initRecord;

        // Fields that can fall back on the user's profile are filled once the user is available.
        // The source's own value wins, and the profile is used only when it is empty.
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserInterface) {
                String ownerName = lHoaOwnerInfoCacheBean.getOwnerName();
                if (!TextUtils.isEmpty(ownerName)) {
                    resetEtText(mOwnerNameEt, ownerName);
                } else
                if (hoaUserInterface != null) {
                    String userNameStr = hoaUserInterface.getUserName8LanguageMode(HoaModule.getInstance().getLanguageMode());
                    mOwnerNameEt.setText(userNameStr);
                }
                // Tel1 is checked with isNotNAstring rather than isEmpty, and the profile's mobile
                // number is only used when it passes the same check.
                String tel1 = lHoaOwnerInfoCacheBean.getTel1();
                if (SysRes.isNotNAstring(tel1)) {
                    resetEtText(mTel1Et, tel1);
                } else if(hoaUserInterface != null) {
                    String mobilePhone = hoaUserInterface.getMobilePhone();
                    if (SysRes.isNotNAstring(mobilePhone)) {
                        resetEtText(mTel1Et, mobilePhone);
                    }
                }
                String email1 = lHoaOwnerInfoCacheBean.getEmail1();
                if (!TextUtils.isEmpty(email1)) {
                    resetEtText(mEmail1Et, email1);
                } else if (hoaUserInterface != null){
                    String email = hoaUserInterface.getEmail();
                    resetEtText(mEmail1Et, email);
                }
                String email2 = lHoaOwnerInfoCacheBean.getEmail2();
                if (!TextUtils.isEmpty(email2)) {
                    resetEtText(mEmail2Et, email2);
                }else if (hoaUserInterface != null){
                    String email = hoaUserInterface.getEmail2();
                    resetEtText(mEmail2Et, email);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        // Tel2 has no profile fallback and must be both non-empty and pass the not-NA check to be
        // restored.
        String tel2 = lHoaOwnerInfoCacheBean.getTel2();
        if (!TextUtils.isEmpty(tel2)&&SysRes.isNotNAstring(tel2)) {
            resetEtText(mTel2Et, tel2);
        }
        // A non-empty email2 is set here without waiting for the user; it is the same value the
        // subscription above would set.
        String email21 = lHoaOwnerInfoCacheBean.getEmail2();
        if (!TextUtils.isEmpty(email21)) {
            resetEtText(mEmail2Et, email21);
        }
        // Visibility is set directly because setChecked does not call the listener when the box is
        // already in that state. When it does call it with true, the listener saves authOther to
        // the cache before the fields below are refilled.
        boolean authOther = lHoaOwnerInfoCacheBean.isAuthOther();
        SysRes.setVisibleOrGone(mAuthOtherInfoLy, authOther);
        mAuthOtherCb.setChecked(authOther);
        // The box is already checked at this point, so each resetEtText below fires its watcher
        // and writes the value back to the cache row.
        if (authOther) {
            String authName = lHoaOwnerInfoCacheBean.getAuthName();
            if (!TextUtils.isEmpty(authName)) {
                resetEtText(mAuthNameEt, authName);
            }
            String authIdCard = lHoaOwnerInfoCacheBean.getAuthIdCard();
            if (!TextUtils.isEmpty(authIdCard)) {
                resetEtText(mAuthIdCardEt, authIdCard);
            }
            String authTel = lHoaOwnerInfoCacheBean.getAuthTel();
            if (!TextUtils.isEmpty(authTel)) {
                resetEtText(mAuthTelEt, authTel);
            }
            String authEmail = lHoaOwnerInfoCacheBean.getAuthEmail();
            if (!TextUtils.isEmpty(authEmail)) {
                resetEtText(mAuthEmailEt, authEmail);
            }
        }

        /****
         * 延迟1秒恢复免费车位和接驳车的选择
         */
        Runnable restoreRunnable = new Runnable() {
            @Override
            public void run() {
                // A saved car-number string is split on commas into one row per number; for
                // example "AB12,CD34" gives two rows. This replaces any rows built from the
                // parking-place count.
                boolean isNeedFreePark = lHoaOwnerInfoCacheBean.isNeedFreePark();
                mFreeParkCb.setChecked(isNeedFreePark);
                SysRes.setVisibleOrGone(mFreeCarNoRv, isNeedFreePark);
                if (isNeedFreePark) {
                    String freeParkCarNo = lHoaOwnerInfoCacheBean.getFreeParkCarNo();
                    if (!TextUtils.isEmpty(freeParkCarNo)) {
                        ArrayList<FreeCarNoBean> freeCarNoBeen = new ArrayList<>();
                        String[] split = freeParkCarNo.split(",");
                        for (String data : split) {
                            freeCarNoBeen.add(new FreeCarNoBean(data));
                        }
                        showFreeCarNoList(freeCarNoBeen);
                    }
                }

                // Free parking wins whenever both flags are saved, keeping the same exclusion the
                // checkbox listeners enforce.
                boolean isNeedShuttleBus = lHoaOwnerInfoCacheBean.isNeedShuttleBus();
                if (isNeedFreePark) {
                    isNeedShuttleBus = false;
                }
                mShuttleBusCb.setChecked(isNeedShuttleBus);
                SysRes.setVisibleOrGone(mFeederVehicleListRv, isNeedShuttleBus);
                // Restores the saved vehicle and its passenger count onto the slot's bean and
                // makes it the presenter's selection; any exception leaves the shuttle list as it
                // is.
                if (isNeedShuttleBus) {
                    try {
                        int handoverFeederVehicleId = lHoaOwnerInfoCacheBean.getHandoverFeederVehicleId();
                        HoaSlotBean hoaSlotBean = getHoaSlotBean();
                        int selectedShuttleBusIndex = getSelectedShuttleBusIndex(hoaSlotBean, handoverFeederVehicleId);
                        HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = hoaSlotBean.getHandoverFeederVehicle().get(selectedShuttleBusIndex);

                        handoverFeederVehicleBean.setShuttleBusPeopleCntStr(lHoaOwnerInfoCacheBean.getShuttleBusPeopleCnt());
                        presenter.setHandoverFeederVehicleBean(handoverFeederVehicleBean);
                        updateFeederVehicleListUi();
                    } catch (Exception e) {
                    }
                }
            }

            // Linear search by vehicle id that falls back to index 0 when the id is not found.
            // With ids 11, 12 and 15 and a saved 15 it returns 2; a saved 99 returns 0, so the
            // first vehicle is chosen.
            private int getSelectedShuttleBusIndex(HoaSlotBean hoaSlotBean,int selectedShuttleBusId) {
                ArrayList<HoaSlotBean.HandoverFeederVehicleBean> handoverFeederVehicle = hoaSlotBean.getHandoverFeederVehicle();
                for(int index = 0;index < handoverFeederVehicle.size();index++) {
                    HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = handoverFeederVehicle.get(index);
                    if (handoverFeederVehicleBean.getHandoverFeederVehicleId() == selectedShuttleBusId) {
                        return index;
                    }
                }
                return 0;
            }
        };

        // Runs the restore 1000 ms later on a Handler bound to the calling thread, which is the
        // main thread since updateUI is reached from onViewCreated.
        new Handler().postDelayed(restoreRunnable,1000);
        // Checking a button fires the radio group listener, which writes the same way back to the
        // cache and re-runs validation; a saved 0 leaves the group unchecked.
        setRemovalOfGlassesUi(lHoaOwnerInfoCacheBean.getRemovalOfGlassesWay());

        String comment = lHoaOwnerInfoCacheBean.getComment();
        if (!TextUtils.isEmpty(comment)) {
            resetEtText(mCommentEt, comment);
        }
        // Each notice link asks for other-info content under a type code, and showOtherInfoUi
        // receives that same code back to choose the dialog title.
        mAuthOtherNoticeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(5);
            }
        });

        mFreeParkNoticeTv.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(6);
            }
        });

        mShuttleBusNoticeTv.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(7);
            }
        });

        mRemovalOfGlassesTipTv.setOnClickListener(new OnDebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                presenter.getGetOtherInfoPresenter().getOtherInfo(31);
            }
        });
    }

    /**
     * Selects the button for a stored way; 0 or any value outside 1 to 3 leaves the group as it
     * is.
     */
    private void setRemovalOfGlassesUi(int way) {
        switch (way) {
            case 0:
                break;
            case 1:
                mRemovalOfGlassesRg.check(R.id.RemovalOfGlassesCb1_hoa_fragment_owner_information);
                break;
            case 2:
                mRemovalOfGlassesRg.check(R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information);
                break;
            case 3:
                mRemovalOfGlassesRg.check(R.id.RemovalOfGlassesCb3_hoa_fragment_owner_information);
                break;
        }
    }

    /**
     * Calls the presenter's isDataValid overload that matches which of the three boxes are
     * checked, giving eight cases. Owner, phone and email are passed untrimmed, while the auth
     * fields are trimmed. The passenger count comes from the presenter's selected vehicle, or "1"
     * when none is selected. For example, free parking alone gives isDataValid(name, tel1, email1,
     * carNos).
     */
    private void checkSubmitBtnStatus() {
        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        String authName = mAuthNameEt.getText().toString().trim();
        String authIdCard = mAuthIdCardEt.getText().toString().trim();
        String authTel = mAuthTelEt.getText().toString().trim();
        String freeParkFreeCarNoStr = getFreeParkFreeCarNoStr();
        HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = presenter.getHandoverFeederVehicleBean();
        String shuttleBusPeopleCnt = "1";
        if (handoverFeederVehicleBean != null) {
            shuttleBusPeopleCnt = String.valueOf(handoverFeederVehicleBean.getShuttleBusPeopleCntStr());
        }
        boolean isAuthOther = mAuthOtherCb.isChecked();
        boolean isNeedFreePark = mFreeParkCb.isChecked();
        boolean isNeedShuttleBus = mShuttleBusCb.isChecked();
        boolean ownerInformationDataValid;
        if (isNeedShuttleBus) {
            if (isNeedFreePark && isAuthOther) {
                ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                        , email1, authName, authIdCard, authTel, freeParkFreeCarNoStr, shuttleBusPeopleCnt);
            } else if (isNeedFreePark) {
                ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                        , email1, freeParkFreeCarNoStr, shuttleBusPeopleCnt);
            } else if (isAuthOther) {
                ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                        , email1, authName, authIdCard, authTel, shuttleBusPeopleCnt);
            } else {
                ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                        , email1, shuttleBusPeopleCnt);
            }
        } else if (isNeedFreePark && isAuthOther) {
            ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                    , email1, authName, authIdCard, authTel, freeParkFreeCarNoStr);
        } else if (isNeedFreePark) {
            ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                    , email1, freeParkFreeCarNoStr);
        } else if (isAuthOther) {
            ownerInformationDataValid = presenter.isDataValid(ownerName, tel1
                    , email1, authName, authIdCard, authTel);
        } else {
            ownerInformationDataValid = presenter.isDataValid(ownerName, tel1, email1);
        }
        // The button is enabled only when the form data and the glass-removal choice are both
        // valid.
        boolean removalOfGlassesWayStatus = isRemovalOfGlassesWayValid();
        mSubmitBtn.setEnabled(ownerInformationDataValid && removalOfGlassesWayStatus);
    }

    /**
     * 提交成功后显示提示对话框
     */
    @Override
    public void go2HoaResultRecordUi() {
        showSubmitSuccDialog();
    }

    /**
     * Passing zero for both counts takes the branch of showFreeCarNoListUi that disables free
     * parking and shows the full notice.
     */
    @Override
    public void showNotCarSpaceUi() {
        showFreeCarNoListUi(0, 0);
    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    /**
     * Applies the house setting once it arrives: it loads the privacy HTML, builds the parking
     * list and free-car rows, prefills from a booked record and shows or hides each section. It
     * returns early, changing nothing, while no setting is available.
     */
    @Override
    public void showHouseSettingUi() {
        final HandoverHouseSettingBean lHandoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();
        if (lHandoverHouseSettingBean == null) {
            return;
        }
        // The HTML string is loaded with no base URL, so relative links in it resolve against
        // nothing.
        mNDAWebView.loadDataWithBaseURL(null, lHandoverHouseSettingBean.getPersonalDPS(), "text/html", "utf-8", null);
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserInterface) {
                // The free-car rows depend on the user's parking places, so both lists are built
                // inside this callback. There is one blank row per place, or a single row when
                // there are no places but getFreeCarParkingSpaceQty is above 0.
                mHoaParkingPlaceBeen = hoaUserInterface.getParkingPlaceList();
                showCarParkingSpaceInfoListUi(mHoaParkingPlaceBeen);
                // The unit address becomes a preview link only when the floor plan is non-empty
                // and passes the not-NA check; otherwise the icon is hidden and no click listener
                // is set.
                final String lFloorPlan = hoaUserInterface.getFloorPlan();
                boolean hasFloorPlan = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan);
                SysRes.setVisibleOrGone(mUnitAddIv, hasFloorPlan);
                if (hasFloorPlan) {
                    mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            ArrayList<String> imageUrls = new ArrayList<>();
                            imageUrls.add(lFloorPlan);
                            ImageModule.getInstance().setShowOriginalImage(true)
                                    .showMultiImagePreviewPage(getActivity(), imageUrls, 0);
                        }
                    });
                }
                showFreeCarNoListUi(mHoaParkingPlaceBeen == null ? 0 : mHoaParkingPlaceBeen.size(),
                        lHandoverHouseSettingBean.getFreeCarParkingSpaceQty());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // A booked setting overwrites every contact field with the booked record, even text the
        // user has typed. Since each resetEtText fires the field's watcher, those values are also
        // written into the cache row.
        if (lHandoverHouseSettingBean.isBooked()) {
            HandoverAppointmentRecord handoverHouseRecord = lHandoverHouseSettingBean.getHandoverHouseRecord();
            if (handoverHouseRecord != null) {
                resetEtText(mOwnerNameEt, handoverHouseRecord.getNameOfOwner());
                resetEtText(mTel1Et, handoverHouseRecord.getContactTel1());
                resetEtText(mTel2Et, handoverHouseRecord.getContactTel2());
                resetEtText(mEmail1Et, handoverHouseRecord.getContactEmail1());
                resetEtText(mEmail2Et, handoverHouseRecord.getContactEmail2());
                boolean empowerOthers = handoverHouseRecord.isEmpowerOthers();
                mAuthOtherCb.setChecked(empowerOthers);
                if (empowerOthers) {
                    resetEtText(mAuthNameEt, handoverHouseRecord.getEmpowerName());
                    resetEtText(mAuthIdCardEt, handoverHouseRecord.getEmpowerID());
                    resetEtText(mAuthTelEt, handoverHouseRecord.getEmpowerTel());
                    resetEtText(mAuthEmailEt, handoverHouseRecord.getEmpowerEmail());
                }
                setRemovalOfGlassesUi(handoverHouseRecord.getRemovalOfGlassesWay());
            }
        }
        // When authorising others is not offered, the detail block is hidden too, even if the
        // cached flag had made it visible.
        boolean provideEmpowerOthers = lHandoverHouseSettingBean.isProvideEmpowerOthers();
        SysRes.setVisibleOrGone(mAuthOtherLy, provideEmpowerOthers);
        if (!provideEmpowerOthers) {
            SysRes.setVisibleOrGone(mAuthOtherInfoLy, false);
        }
        SysRes.setVisibleOrGone(mFreeParkLy, lHandoverHouseSettingBean.isProvideFreeParkingSpace());
        // 预约日期不晚于接驳车截止时间时才显示接驳车
        DateTime selectedDay = getSelectedHoaSlotStartTime().withTime(0, 0, 0, 0);
        DateTime feederVehicleEndTime = lHandoverHouseSettingBean.getFeederVehicleEndTime();
        boolean isBeforeEndTime = selectedDay.isBefore(feederVehicleEndTime.plusMinutes(1));
        boolean isShowShuttleBus = lHandoverHouseSettingBean.isProvideFeederVehicle() && isBeforeEndTime;
        SysRes.setVisibleOrGone(mShuttleBusLy, isShowShuttleBus);
        // The vehicle list is made visible whenever the shuttle section is shown, whatever the
        // state of the checkbox.
        SysRes.setVisibleOrGone(mFeederVehicleListRv, isShowShuttleBus);
        mFeederVehicleListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mFeederVehicleListRv.setNestedScrollingEnabled(false);
        updateFeederVehicleListUi();
        SysRes.setVisibleOrGone(mRemovalOfGlassesLy, lHandoverHouseSettingBean.isProvideGlassProtectionRS());
    }

    /**
     * Only the date, time and unit address are shown; the three info strings are not used on this
     * page.
     */
    @Override
    public void setHoaRecordInfoUi(String hoaDate, String hoaTime,
                                   String unitAddress, String info1,
                                   String info2, String info3) {
        mHoaDateTv.setText(hoaDate);
        mHoaTimeTv.setText(hoaTime);
        mUnitAddTv.setText(unitAddress);
    }

    /**
     * Titles follow the type codes the notice links request: 5 gets the authorisation title, 6, 7
     * and 31 share the service-intro title, and any other code gets an empty title. The tips page
     * result is ignored.
     */
    @Override
    public void showOtherInfoUi(int type) {
        OtherInfoBean otherInfoBean = presenter.getGetOtherInfoPresenter().getOtherInfoBean();
        String title = "";
        switch (type) {
            case 5:
                title = getResources().getString(R.string.hoa_material_auth_other_notice_string);
                break;
            case 6:
            case 7:
            case 31:
                title = getResources().getString(R.string.hoa_material_service_intro_string);
                break;
        }
        String content = otherInfoBean.getContent();
        getContainerView().showHoaTipsPage(getActivity(), this, title, content).
                subscribe(new Action1<Result<HoaOwnerInformationFragment>>() {
                    @Override
                    public void call(Result<HoaOwnerInformationFragment> resultObj) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                    }
                });
    }

    @Override
    public void showEmptyOtherInfoUi(int type) {

    }

    @Override
    public void showLoadingOtherInfoUi(int type) {

    }

    @Override
    public void showFailOtherInfoUi(int type) {

    }

    /**
     * Does nothing when the shared appointment cache is gone. Otherwise the dialog cannot be
     * cancelled, so the user must press OK, which leads on to the calendar question.
     */
    private void showSubmitSuccDialog() {
        HoaDataManager.HandoverAppointmentCache cache = HoaDataManager.sCache;
        if (cache != null) {
            final String lHandoverHouseRecordId = cache.getHandoverHouseRecord().getHandoverHouseRecordId();
            HoaSlotBean selectedHoaSlotBean = cache.getSelectedHoaSlotBean();
            DateTime startTime = selectedHoaSlotBean.getStartTime();
            // Takes the current instant in a fixed +8 hour zone and then replaces its time and
            // date with the slot start's local values. A slot starting at 10:30 becomes 10:30 at
            // +08:00 on the slot's own date, whatever the device zone is.
            final DateTime lStartTime = DateTime.now().withZone(DateTimeZone.forOffsetHours(8))
                    .withTime(startTime.toLocalTime())
                    .withDate(startTime.toLocalDate());
            final DateTime lEndTime = selectedHoaSlotBean.getEndTime();
            String startEndTimePeriod = selectedHoaSlotBean.getStartEndTimePeriod();
            String slashDateTime = Helper_Date.Date_Transform_SlashDate(lStartTime.toString());
            String message = String.format(getString(R.string.hoa_material_submit_succ_date_time_message),
                    slashDateTime, startEndTimePeriod);
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(R.string.util_text_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showAddToCalenderDialog(lStartTime,lEndTime, lHandoverHouseRecordId);
                        }
                    })
                    .setCancelable(false)
                    .create().show();
            // Deletes every cached owner-info row, for all users, once the dialog is shown, so the
            // next appointment starts from an empty form.
            DataSupport.deleteAll(HoaOwnerInfoCacheBean.class);
        }
    }

    /**
     * Yes inserts one calendar event titled with the app label and a fixed string; success and
     * failure both go on to jumpToRecordDetail, as does No, so every path leaves the page.
     */
    private void showAddToCalenderDialog(final DateTime startTime, final DateTime endTime,
                                         final String lHandoverHouseRecordId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_material_submit_succ_add_to_calendar_message)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        String appName = getResourceString(getContext().getApplicationInfo().labelRes);
                        String calenderTitle = appName + " " +
                                getString(R.string.hoa_material_submit_succ_add_to_calendar_title);
                        ArrayList<CalendarEventInter> calendarEventBeen = new ArrayList<>();

                        calendarEventBeen.add(new CalendarEventImpl(calenderTitle, startTime,
                                        endTime, "", "",
                                        10, false));
                        insertCalendarEvent(calendarEventBeen)
                                .subscribe(new Action1<ArrayList<Long>>() {
                                    @Override
                                    public void call(ArrayList<Long> longs) {
                                        jumpToRecordDetail();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                        jumpToRecordDetail();
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.util_text_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        jumpToRecordDetail();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * Clears all handover caches before leaving the module and opening the selection page, so
     * nothing from this appointment carries into the next.
     */
    public void jumpToRecordDetail() {
        HoaDataManager.destroyAllCache();
        getContainerView().exitHoaModule();
        getContainerView().showHoaSelection(getActivity(), this);
    }

    /**
     * Hides the parking section for a null or empty list. When the adapter is already attached to
     * the same list, only a refresh is requested; a different list gets a new adapter.
     */
    public void showCarParkingSpaceInfoListUi(ArrayList<HoaParkingPlaceBean> hoaParkingPlaceBeen) {
        if (hoaParkingPlaceBeen == null || hoaParkingPlaceBeen.size() == 0) {
            SysRes.setVisibleOrGone(mParkingPlaceLy, false);
            return;
        }
        // A new layout manager is set on every call, even when only a refresh follows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mParkingPlaceList.setLayoutManager(layoutManager);
        if (mCarParkingSpaceInfoListAdapter != null
                && mParkingPlaceList.getAdapter() != null
                && mAdapterParkingPlaceList == hoaParkingPlaceBeen) {
            mCarParkingSpaceInfoListAdapter.notifyDataSetChanged();
        } else {
            mAdapterParkingPlaceList = hoaParkingPlaceBeen;
            mCarParkingSpaceInfoListAdapter = new CarParkingSpaceInfoListAdapter(getActivity(), mLayoutInflater,
                    hoaParkingPlaceBeen);
            mParkingPlaceList.setAdapter(mCarParkingSpaceInfoListAdapter);
        }

    }

    /**
     * Row holder for one feeder vehicle: a passenger-count spinner, arrival time, address,
     * waiting-time hint and a selected marker. The fields are looked up by hand after the
     * ButterKnife bind.
     */
    static class HandoverFeederVehicleVh extends RecyclerView.ViewHolder {
        private Spinner mShuttleBusPeopleCntSpinner;
        private TextView mShuttleBusTimeTv;
        private TextView mShuttleBusAddTv;
        private TextView mFeederVehicleMins;
        private CheckBox mShuttleBusInfoCb;

        HandoverFeederVehicleVh(View itemView) {
            super(itemView);
            ButterKnife.bind(HandoverFeederVehicleVh.this, itemView);
            mShuttleBusPeopleCntSpinner = (Spinner) itemView.findViewById(R.id.people_cnt_spinner_hoa_owner_info_item_shuttle_bus);
            mShuttleBusTimeTv = (TextView) itemView.findViewById(R.id.time_tv_hoa_owner_info_item_shuttle_bus);
            mShuttleBusAddTv = (TextView) itemView.findViewById(R.id.address_tv_hoa_owner_info_item_shuttle_bus);
            mFeederVehicleMins = (TextView) itemView.findViewById(R.id.FeederVehicleMins_hoa_owner_info_item_shuttle_bus);
            mShuttleBusInfoCb = (CheckBox) itemView.findViewById(R.id.ShuttleBusInfoCb_hoa_owner_info_item_shuttle_bus);
        }

        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the row itself.
         */
        private static HandoverFeederVehicleVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.hoa_creator_owner_info_item_shuttle_bus,
                    parent, false);
            HandoverFeederVehicleVh vh = new HandoverFeederVehicleVh(view);
            return vh;
        }
    }


    /**
     * Arrival time is the slot start minus the setting's feeder minutes, returned in DateTime's
     * toString form; a 10:00 start with 30 minutes gives 09:30.
     */
    private String getShuttleBusArriveTimeStr1(HandoverHouseSettingBean houseSettingBean, DateTime selectedHoaSlotStartTime) {
        long feederVehicleMins = houseSettingBean.getFeederVehicleMins();
        DateTime shuttleBusArriveTime = selectedHoaSlotStartTime.minusMinutes((int) feederVehicleMins);
        return shuttleBusArriveTime.toString();
    }

    private DateTime getSelectedHoaSlotStartTime() {
        HoaSlotBean selectedHoaSlotBean = getHoaSlotBean();
        return selectedHoaSlotBean.getStartTime();
    }

    /**
     * Reads the selection from the static HoaDataManager.sCache, so it requires that cache to be
     * non-null; the adapter and the shuttle listeners all go through here.
     */
    private HoaSlotBean getHoaSlotBean() {
        HoaDataManager.HandoverAppointmentCache cache = HoaDataManager.sCache;
        HoaSlotBean selectedHoaSlotBean = cache.getSelectedHoaSlotBean();
        return selectedHoaSlotBean;
    }

    /**
     * Keeps no list of its own: the count and each row are read live from the selected slot's
     * feeder vehicles. A change to that list therefore only shows after notifyDataSetChanged.
     */
    public class HandoverFeederVehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return HandoverFeederVehicleVh.newHolder(mLayoutInflater, parent);
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            final HandoverFeederVehicleVh holder = (HandoverFeederVehicleVh) viewHolder;
            HoaSlotBean hoaSlotBean = getHoaSlotBean();
            final HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = hoaSlotBean.getHandoverFeederVehicle().get(position);
            // When the module's language mode is not Locale.ENGLISH, the address gets zero width
            // and weight 1, so it fills whatever the row leaves over.
            if (!Locale.ENGLISH.equals(HoaModule.getInstance().getLanguageMode())) {
                holder.mShuttleBusAddTv.setLayoutParams(
                        new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            showShuttleBusPeopleCntListUi2(holder, handoverFeederVehicleBean);
            String shuttleBusArriveTimeStr = handoverFeederVehicleBean.getShuttleBusArriveTimeStr(getSelectedHoaSlotStartTime());

            // Selection is an identity check against the presenter's bean. This works only because
            // every setter call here passes an element taken from the same slot list.
            boolean isSelected = handoverFeederVehicleBean == presenter.getHandoverFeederVehicleBean();

            holder.mShuttleBusInfoCb.setChecked(isSelected);
            String add = handoverFeederVehicleBean.getAdd();
            holder.mShuttleBusAddTv.setText(add);
            shuttleBusArriveTimeStr = Helper_Date.Date_Transform_ToSlashDateTime(shuttleBusArriveTimeStr);
            holder.mShuttleBusTimeTv.setText(shuttleBusArriveTimeStr);
            long feederVehicleMins = handoverFeederVehicleBean.getWaitingTime();
            String feederVehicleMinsStr = String.format(getString(R.string.hoa_material_shuttle_bus_time_hint), feederVehicleMins);
            holder.mFeederVehicleMins.setText(feederVehicleMinsStr);
            // The position is read at click time because the bound position can be stale. After
            // the selection changes, the whole list is rebound so only one row shows as checked.
            // The vehicle id is cached, and the delayed restore in updateUI looks it up by that
            // id.
            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    HoaSlotBean selectedHoaSlotBean = getHoaSlotBean();
                    HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = selectedHoaSlotBean.getHandoverFeederVehicle().get(adapterPosition);
                    presenter.setHandoverFeederVehicleBean(handoverFeederVehicleBean);
                    updateFeederVehicleListUi();
                    HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                    if (bean != null) {
                        bean.setHandoverFeederVehicleId(handoverFeederVehicleBean.getHandoverFeederVehicleId());
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            });
        }

        /**
         * Offers counts 1 to getLimitQuantityX; a limit of 4 gives "1" to "4", and a saved count
         * of 3 selects index 2. A saved count outside that range leaves the spinner at its first
         * item.
         */
        public void showShuttleBusPeopleCntListUi2(final HandoverFeederVehicleVh holder, final HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean) {
            List<String> shuttleBusPeopleCntList = new ArrayList<>();
            int limitQuantityX = handoverFeederVehicleBean.getLimitQuantityX();
            for (long i = 0; i < limitQuantityX; i++) {
                String cnt = "" + (i + 1);
                shuttleBusPeopleCntList.add(cnt);
            }
            SimpleArrayAdapter<String> simpleArrayAdapter = new SimpleArrayAdapter<String>(getActivity(),
                    R.layout.ful_creator_item_position2, R.layout.ful_creator_item_position3) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setText(R.id.tv_ful_item_position2, item);
                }

                @Override
                protected void convert4DropDown(ViewHolder holder, String item, int position) {
                    holder.setText(R.id.tv_ful_item_position3, item);
                }
            };

            simpleArrayAdapter.addAll(shuttleBusPeopleCntList);
            holder.mShuttleBusPeopleCntSpinner.setAdapter(simpleArrayAdapter);
            int shuttleBusPeopleCntIndex = handoverFeederVehicleBean.getShuttleBusPeopleCntStr() - 1;
            if (shuttleBusPeopleCntIndex < limitQuantityX && shuttleBusPeopleCntIndex >= 0) {
                holder.mShuttleBusPeopleCntSpinner.setSelection(shuttleBusPeopleCntIndex);
            }
            // Every selection updates the vehicle bean's count, but validation and the cache write
            // happen only while the shuttle bus is on and this row is the selected vehicle.
            holder.mShuttleBusPeopleCntSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    HoaSlotBean selectedHoaSlotBean = getHoaSlotBean();
                    HoaSlotBean.HandoverFeederVehicleBean handoverFeederVehicleBean = selectedHoaSlotBean.getHandoverFeederVehicle().get(holder.getAdapterPosition());
                    handoverFeederVehicleBean.setShuttleBusPeopleCntStr(i + 1);

                    boolean isCommit = mShuttleBusCb.isChecked()
                            && holder.mShuttleBusInfoCb.isChecked();
                    if (isCommit) {
                        checkSubmitBtnStatus();
                        HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                        if (bean != null) {
                            bean.setShuttleBusPeopleCnt(i + 1);
                            saveHoaOwnerInfoCache(bean);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return getHoaSlotBean().getHandoverFeederVehicle().size();
        }
    }

    /**
     * Refreshes the existing adapter when it is attached; otherwise a new one is created and
     * attached.
     */
    private void updateFeederVehicleListUi() {
        if (mHandoverFeederVehicleListAdapter != null
                && mFeederVehicleListRv.getAdapter() != null) {
            mHandoverFeederVehicleListAdapter.notifyDataSetChanged();
        } else {
            mHandoverFeederVehicleListAdapter = new HandoverFeederVehicleListAdapter();
            mFeederVehicleListRv.setAdapter(mHandoverFeederVehicleListAdapter);
        }
    }

    /**
     * Keeps the watcher it last attached so a rebind can remove it first. Without that, a recycled
     * row would stack watchers, and setting the text during bind would write back to the cache.
     */
    public static class FreeCarNoVh extends RecyclerView.ViewHolder {
        EditTextByBytes mFreeCarNoEt;
        View mRedPoint;
        TextWatcher mFreeCarNoWatcher;

        private static FreeCarNoVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            return new FreeCarNoVh(layoutInflater.inflate(R.layout.hoa_creator_owner_info_layout_car_no,
                    parent, false));
        }

        public FreeCarNoVh(View itemView) {
            super(itemView);
            mFreeCarNoEt = (EditTextByBytes) itemView.findViewById(R.id.hoa_owner_info_layout_car_no_et);
            mRedPoint = itemView.findViewById(R.id.hoa_owner_info_layout_red_point);
        }

        public void bindTo(FreeCarNoBean itemData) {

        }

    }

    public class FreeCarNoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<FreeCarNoBean> mFreeCarNoBeen;

        public ArrayList<FreeCarNoBean> getFreeCarNoBeen() {
            return mFreeCarNoBeen;
        }

        public void setFreeCarNoBeen(ArrayList<FreeCarNoBean> freeCarNoBeen) {
            mFreeCarNoBeen = freeCarNoBeen;
        }

        public FreeCarNoListAdapter(ArrayList<FreeCarNoBean> freeCarNoBeen) {
            mFreeCarNoBeen = freeCarNoBeen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return FreeCarNoVh.newHolder(mLayoutInflater, parent);
        }


        /**
         * The red marker appears only on the first row, the row whose emptiness makes
         * getFreeParkFreeCarNoStr treat the whole list as empty.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FreeCarNoVh lHolder = (FreeCarNoVh) holder;
            FreeCarNoBean freeCarNoBean = mFreeCarNoBeen.get(position);
            lHolder.mFreeCarNoEt.setBytesLimit(30);
            if (lHolder.mFreeCarNoWatcher != null) {
                lHolder.mFreeCarNoEt.removeTextChangedListener(lHolder.mFreeCarNoWatcher);
            }
            // The old watcher has been removed at this point, so filling the text here does not
            // write anything back to the cache row.
            resetEtText(lHolder.mFreeCarNoEt, freeCarNoBean.getFreeCarNo());
            SysRes.setVisibleOrGone(lHolder.mRedPoint, position == 0);
            lHolder.mFreeCarNoWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String freeCarNo = editable.toString();
                    // Numbers are stored joined by commas, so a trailing comma is stripped. The
                    // setText call fires this watcher again with the stripped text, and that
                    // second pass saves it; for example "AB12," becomes "AB12". A comma elsewhere
                    // in the text is kept.
                    if (freeCarNo.endsWith(",")) {
                        lHolder.mFreeCarNoEt.setText(freeCarNo.substring(0, freeCarNo.length() - 1));
                        lHolder.mFreeCarNoEt.setSelection(lHolder.mFreeCarNoEt.getText().length());
                        return;
                    }
                    // Updates the row's bean at its current adapter position, then caches the
                    // rejoined string of all rows and re-runs validation.
                    int adapterPosition = holder.getAdapterPosition();
                    mFreeCarNoBeen.get(adapterPosition).setFreeCarNo(freeCarNo);
                    HoaOwnerInfoCacheBean bean = getHoaOwnerInfoCache();
                    if (bean != null) {
                        bean.setFreeParkCarNo(getFreeParkFreeCarNoStr());
                        checkSubmitBtnStatus();
                        saveHoaOwnerInfoCache(bean);
                    }
                }
            };
            lHolder.mFreeCarNoEt.addTextChangedListener(lHolder.mFreeCarNoWatcher);
        }

        @Override
        public int getItemCount() {
            return mFreeCarNoBeen.size();
        }
    }

    /**
     * Joins the non-empty rows with commas. It returns "" when there is no adapter, no rows, or
     * when the first row is empty; for example rows "A1", "", "B2" give "A1,B2", while "", "B2"
     * give "".
     */
    private String getFreeParkFreeCarNoStr() {
        if (mFreeCarNoListAdapter == null) {
            return "";
        }
        StringBuilder freeParkCarNo = new StringBuilder();
        ArrayList<FreeCarNoBean> freeCarNoBeen = mFreeCarNoListAdapter.getFreeCarNoBeen();
        if(freeCarNoBeen.size() == 0)
        {
            return "";
        }
        if (TextUtils.isEmpty(freeCarNoBeen.get(0).getFreeCarNo())) {
            return "";
        }
        for (FreeCarNoBean bean : freeCarNoBeen) {
            String carNo = bean.getFreeCarNo();
            if (!TextUtils.isEmpty(carNo)) {
                freeParkCarNo.append(carNo).append(",");
            }
        }
        String freeCarNoStr = freeParkCarNo.toString();
        if (!TextUtils.isEmpty(freeCarNoStr)) {
            freeCarNoStr = freeCarNoStr.substring(0, freeCarNoStr.length() - 1);
        }
        return freeCarNoStr;
    }

    /**
     * Builds one blank row per free space. With none, a positive second count still gives one row.
     * Otherwise free parking is disabled and unchecked, which clears the cached car numbers
     * through its listener, and the full notice is shown.
     */
    public void showFreeCarNoListUi(int freeSpaceNum, long feederVehicleQuantity) {
        ArrayList<FreeCarNoBean> freeCarNoBeen = new ArrayList<>();
        if (freeSpaceNum > 0) {
            for (int i = 0; i < freeSpaceNum; i++) {
                freeCarNoBeen.add(new FreeCarNoBean());
            }
            showFreeCarNoList(freeCarNoBeen);
        } else {
            if (feederVehicleQuantity > 0) {
                freeCarNoBeen.add(new FreeCarNoBean());
                showFreeCarNoList(freeCarNoBeen);
            } else {
                mFreeParkCb.setEnabled(false);
                mFreeParkCb.setChecked(false);
                mFreeParkLy.setEnabled(false);
                SysRes.setVisibleOrGone(mFreeParkFullTv, true);
            }

        }
    }

    /**
     * Swaps the list into the existing adapter when one is attached, otherwise attaches a new
     * adapter; validation then runs again because the car-number string may have changed.
     */
    private void showFreeCarNoList(ArrayList<FreeCarNoBean> freeCarNoBeen) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFreeCarNoRv.setLayoutManager(layoutManager);
        if (mFreeCarNoListAdapter != null
                && mFreeCarNoRv.getAdapter() != null) {
            mFreeCarNoListAdapter.setFreeCarNoBeen(freeCarNoBeen);
            mFreeCarNoListAdapter.notifyDataSetChanged();
        } else {
            mFreeCarNoListAdapter = new FreeCarNoListAdapter(freeCarNoBeen);
            mFreeCarNoRv.setAdapter(mFreeCarNoListAdapter);
        }
        checkSubmitBtnStatus();
    }


    /**
     * Clears and then appends, so any watcher on the field fires twice; a null or empty value
     * leaves the field empty.
     */
    public static void resetEtText(EditText editText, String value) {
        editText.setText("");
        if (!TextUtils.isEmpty(value)) {
            editText.append(value);
        }
    }


    /**
     * Returns "N/A" when there is no free-car list or the user has no parking places. Otherwise,
     * for each filled row i it takes parking place i's id, and returns "" when no row is filled.
     * For example, rows "A1", "", "B2" with place ids 101, 102, 103 give "101,103".
     */
    private String getCarParkingSpaceInfoIdListId() {
        if(mFreeCarNoListAdapter==null)
        {
            return "N/A";
        }
        if (mHoaParkingPlaceBeen == null || mHoaParkingPlaceBeen.size() == 0) {
            return "N/A";
        }
        StringBuilder carParkingSpaceInfoIdList = new StringBuilder();
        ArrayList<FreeCarNoBean> freeCarNoBeen = mFreeCarNoListAdapter.getFreeCarNoBeen();
        for (int i = 0; i < freeCarNoBeen.size(); i++) {
            FreeCarNoBean data = freeCarNoBeen.get(i);
            if (TextUtils.isEmpty(data.getFreeCarNo())) {
                continue;
            }
            carParkingSpaceInfoIdList.append(mHoaParkingPlaceBeen.get(i).getCarParkingSpaceInfoId())
                    .append(",");
        }
        String data = carParkingSpaceInfoIdList.toString();
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        data = data.substring(0, data.length() - 1);
        return data;
    }

    /**
     * Creates the fragment with its prefill record in the arguments. Being Parcelable, the builder
     * can be passed between components; only the record is written and read back.
     */
    public static class Builder extends HoaFragmentBuilder<HoaOwnerInformationFragment> implements Parcelable {

        private HandoverAppointmentRecord mHandoverAppointmentRecord4Init;
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, HandoverAppointmentRecord handoverAppointmentRecord4Init) {
            super(context);
            mHandoverAppointmentRecord4Init = handoverAppointmentRecord4Init;
        }

        @Override
        public HoaOwnerInformationFragment create() {
            HoaOwnerInformationFragment fragment = new HoaOwnerInformationFragment();
            Bundle arguments = new Bundle();
            // Stores the record even when it is null, which makes updateUI fall back to the cache
            // row.
            arguments.putSerializable(ARG_HandoverAppointmentRecord4Init, mHandoverAppointmentRecord4Init);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return HoaOwnerInformationFragment.PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(mHandoverAppointmentRecord4Init);
        }

        /**
         * Reads back the one serializable field that writeToParcel wrote, in the same order.
         */
        protected Builder(Parcel parcel) {
            mHandoverAppointmentRecord4Init = (HandoverAppointmentRecord) parcel.readSerializable();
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

    private void reqDatas() {

    }

}
