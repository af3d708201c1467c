/*
 * Shows one submitted handover appointment record and lets the owner open the handover documents,
 * change the booking or cancel it. Once the view is created, the presenter loads the record and
 * calls showHoaRecordDetailUi. That method fills the owner, booking, authorised-person, glass,
 * parking, shuttle and remark sections, and it also requests the house settings. The settings
 * reply arrives in showHouseSettingUi, which decides whether the cancel and change buttons are
 * active. A separate GetOtherInfoPresenter, attached in onViewCreated and detached in
 * onDestroyView, fetches the document text shown in a tip page. A successful cancel clears the
 * module cache and returns to the selection page, and a successful change reloads the record.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.handoverAppointment.view.adapter.CarParkingSpaceInfoListAdapter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaRecordDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Calendar;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as both the record-detail view and the other-info view, so two presenters report into the
 * same fragment: the base presenter from createPresenter and mGetOtherInfoPresenter.
 */
public class HoaRecordDetailFragment extends HoaBaseFragment<HoaRecordDetailView, HoaRecordDetailPresenter> implements HoaRecordDetailView,
        GetOtherInfoView {
    /**
     * Tag handed out by Builder.getPageTag; it is the class's simple name.
     */
    public static final String PAGE_TAG = HoaRecordDetailFragment.class.getSimpleName();

    private TextView mBookSubmitDateTimeTv, mBookHoaDateTimeTv, mBookWayTv, mBookStatusTv, mAuthNameTv, mAuthIdCardTv, mAuthTelTv, mAuthEmailTv;
    private TextView mParkCardNoTv, mOwnerNameTv, mOwnerTel1Tv, mOwnerTel2Tv, mOwnerEmail1Tv, mOwnerEmail2Tv;
    private LinearLayout mOwnerTel2Ly, mOwnerEmail2Ly, mAuthInfoLy, mAuthEmailLy, mBtnLl, mShuttleBusLy, mCommentContentLy, mParkingPlaceLy, mParkInfoLy,
            mHoaFileLy, mUnitAddLl;
    private Button mChangeBookBtn, mCancelBookBtn;

    private TextView mOwnerNoTv, mOwnerUnitTv;
    private TextView mShuttleBusPeopleCntTv, mShuttleBusDateTimeTv, mShuttleBusAddTv, mCommentContentTv, mFeederVehicleMinsTipTv;

    /**
     * Inflater from the host activity, set in initViews and passed to each new parking-space
     * adapter.
     */
    LayoutInflater mLayoutInflater;
    /**
     * Created in onViewCreated after uiAction has set the document click handler; the handler
     * reads this field only when a click arrives, by which point it is set.
     */
    private GetOtherInfoPresenter mGetOtherInfoPresenter;
    private TextView mCancelBookTipTv;

    private ImageView mUnitAddIv;
    LinearLayout mRemovalOfGlassesLl;
    TextView mRemovalOfGlassesTv;
    private RecyclerView mParkingPlaceList;

    /**
     * Public no-argument constructor used by Builder.create; any arguments travel in the Bundle
     * instead.
     */
    public HoaRecordDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.hoa_creator_record_detail_fragment, container, false);
    }

    @Override
    public HoaRecordDetailPresenter createPresenter() {
        return new HoaRecordDetailPresenter(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Argument handling runs on attach, before any view exists.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the detail request, because the presenter's reply writes into
        // them through showHoaRecordDetailUi.
        uiAction();
        presenter.getApplySuccRecordDetail();
        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attachView call in onViewCreated, so document replies are no longer
        // delivered to this fragment once its views are gone.
        mGetOtherInfoPresenter.detachView(false);
    }

    void uiAction() {
        // getView() returns the inflated layout here because uiAction is called from onViewCreated
        // after super.
        findViews(getView());
        initUI();
        updateUI();
    }

    /**
     * Binds every view field from the inflated layout; all later methods write into these fields
     * without null checks.
     */
    private void findViews(View container) {
        mHoaFileLy = container.findViewById(R.id.hoa_record_detail_hoa_doc_ly);
        mUnitAddLl = container.findViewById(R.id.UnitAddLl_hoa_record_detail_fragment);
        mOwnerUnitTv = container.findViewById(R.id.hoa_apply_succ_owner_unit_tv);
        mUnitAddIv = container.findViewById(R.id.UnitAddIv_hoa_record_detail_fragment);
        mOwnerNoTv = container.findViewById(R.id.hoa_apply_succ_owner_no_tv);
        mOwnerNameTv = container.findViewById(R.id.hoa_apply_succ_owner_name_tv);
        mOwnerTel1Tv = container.findViewById(R.id.hoa_apply_succ_owner_tel1_tv);
        mOwnerTel2Ly = container.findViewById(R.id.hoa_record_detail_tel2_ly);
        mOwnerTel2Tv = container.findViewById(R.id.hoa_apply_succ_owner_tel2_tv);
        mOwnerEmail1Tv = container.findViewById(R.id.hoa_apply_succ_owner_email1_tv);
        mOwnerEmail2Ly = container.findViewById(R.id.hoa_record_detail_email2_ly);
        mOwnerEmail2Tv = container.findViewById(R.id.hoa_apply_succ_owner_email2_tv);
        mBookSubmitDateTimeTv = container.findViewById(R.id.hoa_apply_succ_book_submit_date_tv);
        mBookHoaDateTimeTv = container.findViewById(R.id.hoa_apply_succ_book_hoa_date_time_tv);
        mBookWayTv = container.findViewById(R.id.hoa_apply_succ_book_way_tv);
        mBookStatusTv = container.findViewById(R.id.hoa_apply_succ_book_status_tv);
        mAuthInfoLy = container.findViewById(R.id.hoa_apply_succ_auth_info_ly);
        mAuthNameTv = container.findViewById(R.id.hoa_apply_succ_auth_name_tv);
        mAuthIdCardTv = container.findViewById(R.id.hoa_apply_succ_auth_auth_id_card_tv);
        mAuthTelTv = container.findViewById(R.id.hoa_apply_succ_auth_tel_tv);
        mAuthEmailLy = container.findViewById(R.id.hoa_record_detail_auth_email_ly);
        mAuthEmailTv = container.findViewById(R.id.hoa_apply_succ_auth_email_tv);
        mParkInfoLy = container.findViewById(R.id.hoa_apply_succ_park_info_ly);
        mParkCardNoTv = container.findViewById(R.id.hoa_apply_succ_park_car_no_tv);
        mParkingPlaceLy = container.findViewById(R.id.parking_space_ly_hoa_record_detail);
        mParkingPlaceList = container.findViewById(R.id.parking_space_list_hoa_record_detail);
        mShuttleBusLy = container.findViewById(R.id.hoa_apply_succ_shuttle_bus_info_ly);
        mShuttleBusAddTv = container.findViewById(R.id.hoa_apply_succ_shuttle_bus_add_tv);
        mShuttleBusDateTimeTv = container.findViewById(R.id.hoa_apply_succ_shuttle_bus_date_time_tv);
        mFeederVehicleMinsTipTv = container.findViewById(R.id.FeederVehicleMinsTipTv_hoa_record_detail_fragment);
        mShuttleBusPeopleCntTv = container.findViewById(R.id.hoa_apply_succ_shuttle_bus_people_cnt_tv);
        mCommentContentLy = container.findViewById(R.id.hoa_apply_succ_comment_content_ly);
        mCommentContentTv = container.findViewById(R.id.hoa_apply_succ_comment_content_tv);
        mBtnLl = container.findViewById(R.id.hoa_apply_succ_btn_ll);
        mCancelBookBtn = container.findViewById(R.id.hoa_apply_succ_cancel_btn);
        mChangeBookBtn = container.findViewById(R.id.hoa_apply_succ_change_btn);
        mCancelBookTipTv = container.findViewById(R.id.hoa_apply_succ_cancel_tip_tv);
        mRemovalOfGlassesLl = container.findViewById(R.id.RemovalOfGlassesLl_hoa_record_detail_fragment);
        mRemovalOfGlassesTv = container.findViewById(R.id.RemovalOfGlassesTv_hoa_record_detail_fragment);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager.setTitle(R.string.home_handover_appointment);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // Only the first tap on the documents row in any 2 seconds is passed on, so a double tap
        // sends one request; the reply comes back in showOtherInfoUi.
        RxView.clicks(mHoaFileLy).
                throttleFirst(2L, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // info type 4 is shown as the handover documents
                        mGetOtherInfoPresenter.getOtherInfo(4);
                    }
                });

    }

    @Override
    public void showHoaRecordDetailUi(final HandoverAppointmentRecord handoverHouseRecord) {
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hui) {
                if (hui != null) {
                    // Asking for the settings of the record's handover date leads to
                    // showHouseSettingUi, which sets up the buttons.
                    presenter.getHoaHouseSettingPresenter().getHouseSetting(hui,
                            handoverHouseRecord.getHandoverHouseDate());
                    final String lFloorPlan = hui.getFloorPlan();
                    // The preview icon shows only when the floor plan passes SysRes.isNotNAstring
                    // and is not empty; otherwise the unit row gets no click handler.
                    boolean showUnitAdd = SysRes.isNotNAstring(lFloorPlan) && !TextUtils.isEmpty(lFloorPlan);
                    SysRes.setVisibleOrGone(mUnitAddIv, showUnitAdd);
                    if (showUnitAdd) { // the floor plan can be previewed by tapping the unit row
                        mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                // The preview page takes a list, so the single floor-plan image is
                                // wrapped in one and opened at index 0.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(lFloorPlan);
                                ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(
                                        getActivity(), list, 0);
                            }
                        });
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserInterface) {
                String building = hoaUserInterface.getBuilding();
                String floor = hoaUserInterface.getFloor();
                String unit = hoaUserInterface.getUnit();
                // The unit text is built by Helper_address from building, floor and unit, and the
                // user name is shown as the owner number.
                String addressFormatString = Helper_address.getAddressFormatString(getContext(), building, floor, unit);
                mOwnerUnitTv.setText(addressFormatString);
                mOwnerNoTv.setText(hoaUserInterface.getUserName());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

        mOwnerNameTv.setText(handoverHouseRecord.getNameOfOwner());
        mOwnerTel1Tv.setText(handoverHouseRecord.getContactTel1());
        String contactTel2 = handoverHouseRecord.getContactTel2();
        // A null or empty second phone hides its whole row instead of showing a blank value; the
        // second email below follows the same rule.
        if (contactTel2 == null || TextUtils.isEmpty(contactTel2)) {
            mOwnerTel2Ly.setVisibility(View.GONE);
        } else {
            mOwnerTel2Ly.setVisibility(View.VISIBLE);
            mOwnerTel2Tv.setText(contactTel2);
        }
        mOwnerEmail1Tv.setText(handoverHouseRecord.getContactEmail1());
        String contactEmail2 = handoverHouseRecord.getContactEmail2();
        if (contactEmail2 == null || TextUtils.isEmpty(contactEmail2)) {
            mOwnerEmail2Ly.setVisibility(View.GONE);
        } else {
            mOwnerEmail2Ly.setVisibility(View.VISIBLE);
            mOwnerEmail2Tv.setText(contactEmail2);
        }
        mBookSubmitDateTimeTv.setText(Helper_Date.Date_Transform_ToDateTime(handoverHouseRecord.getBookTime()));
        mBookHoaDateTimeTv.setText(handoverHouseRecord.getHoaDateTimeStr());
        mBookWayTv.setText(handoverHouseRecord.getBookTypeStrResId());
        mBookStatusTv.setText(handoverHouseRecord.getBookStatusStrResId());
        // Authorised-person details show only when the booking was delegated; within that section,
        // an empty email hides just the email row.
        boolean empowerOthers = handoverHouseRecord.isEmpowerOthers();
        SysRes.setVisibleOrGone(mAuthInfoLy, empowerOthers);
        if (empowerOthers) {
            mAuthNameTv.setText(handoverHouseRecord.getEmpowerName());
            mAuthIdCardTv.setText(handoverHouseRecord.getEmpowerID());
            mAuthTelTv.setText(handoverHouseRecord.getEmpowerTel());
            String empowerEmail = handoverHouseRecord.getEmpowerEmail();
            if (TextUtils.isEmpty(empowerEmail)) {
                mAuthEmailLy.setVisibility(View.GONE);
            } else {
                mAuthEmailLy.setVisibility(View.VISIBLE);
                mAuthEmailTv.setText(empowerEmail);
            }
        }

        int removalOfGlassesWay = handoverHouseRecord.getRemovalOfGlassesWay();
        // Any non-zero way shows the glass row. Values 1 and 2 pick their own strings, and every
        // other value uses the third string; with 0 the text is still set but stays hidden.
        boolean isTrue = removalOfGlassesWay == 0 ? false : true;

        SysRes.setVisibleOrGone(mRemovalOfGlassesLl, isTrue);
        mRemovalOfGlassesTv.setText( removalOfGlassesWay == 1 ? R.string.hoa_material_Glass_Protection_1 :
                ( removalOfGlassesWay == 2 ? R.string.hoa_material_Glass_Protection_2 : R.string.hoa_material_Glass_Protection_3));

        boolean freeParkingSpace = handoverHouseRecord.isFreeParkingSpace();
        SysRes.setVisibleOrGone(mParkInfoLy, freeParkingSpace);
        if (freeParkingSpace) {
            String licensePlate = handoverHouseRecord.getLicensePlate();
            // Plates are stored comma-separated, and each comma becomes a line break, so "A1,B2"
            // is shown on two lines.
            String plate = licensePlate.replace(",", "\n");
            mParkCardNoTv.setText(plate);
        }

        // The parking-space list comes from the user object, not from the record, and is drawn by
        // showCarParkingSpaceInfoListUi.
        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
            @Override
            public void call(HoaUserInterface hoaUserInterface) {
                ArrayList<HoaParkingPlaceBean> parkingPlaceList = hoaUserInterface.getParkingPlaceList();
                showCarParkingSpaceInfoListUi(parkingPlaceList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        boolean feederVehicle = handoverHouseRecord.isFeederVehicle();
        SysRes.setVisibleOrGone(mShuttleBusLy, feederVehicle);
        if (feederVehicle) {
            mShuttleBusAddTv.setText(handoverHouseRecord.getAddress());
            // The arrival time is formatted by Helper_Date with slashes, unlike the submit time
            // above, which uses Date_Transform_ToDateTime.
            mShuttleBusDateTimeTv.setText(Helper_Date.Date_Transform_ToSlashDateTime(handoverHouseRecord.getArrivalTime()));
            int waitingTime = handoverHouseRecord.getWaitingTime();
            // The waiting-time number is substituted into the hint's format string, so a value of
            // 15 appears inside that sentence.
            String shuttleBusTip = String.format(getString(R.string.hoa_material_shuttle_bus_time_hint), waitingTime);
            mFeederVehicleMinsTipTv.setText(shuttleBusTip);
            // The count is turned into a String because setText with a plain int would be read as
            // a resource id.
            mShuttleBusPeopleCntTv.setText(String.valueOf(handoverHouseRecord.getQuantity()));
        }
        String remark = handoverHouseRecord.getRemark();
        // An empty remark hides the comment section; the section is shown again whenever a later
        // record has text.
        if (TextUtils.isEmpty(remark)) {
            mCommentContentLy.setVisibility(View.GONE);
        } else {
            mCommentContentLy.setVisibility(View.VISIBLE);
            mCommentContentTv.setText(remark);
        }
    }

    /**
     * Adapter last bound to mParkingPlaceList, kept so a repeated call with the same list can just
     * redraw.
     */
    CarParkingSpaceInfoListAdapter mCarParkingSpaceInfoListAdapter;
    /**
     * The list object the adapter was built from, compared by reference to spot a new list.
     */
    private ArrayList<HoaParkingPlaceBean> mAdapterParkingPlaceList;

    /**
     * A null or empty list hides the parking section and returns before the RecyclerView is
     * touched; otherwise a fresh LinearLayoutManager is set on every call.
     */
    public void showCarParkingSpaceInfoListUi(final ArrayList<HoaParkingPlaceBean> parkingPlaceList) {

        if (parkingPlaceList == null || parkingPlaceList.size() == 0) {

            SysRes.setVisibleOrGone(mParkingPlaceLy, false);

            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mParkingPlaceList.setLayoutManager(layoutManager);

        // A new adapter is built on the first call, whenever the RecyclerView has none, as after
        // the view is recreated, and whenever a different list arrives. Otherwise the existing
        // adapter is only told to redraw.
        if (mCarParkingSpaceInfoListAdapter == null || mParkingPlaceList.getAdapter() == null
                || mAdapterParkingPlaceList != parkingPlaceList) {
            mAdapterParkingPlaceList = parkingPlaceList;
            mCarParkingSpaceInfoListAdapter = new CarParkingSpaceInfoListAdapter(getActivity(), mLayoutInflater, parkingPlaceList);
            mParkingPlaceList.setAdapter(mCarParkingSpaceInfoListAdapter);

        } else {
            // Reached only when the same list object is passed again and an adapter is still
            // attached, so edits made inside that list are redrawn here.
            mCarParkingSpaceInfoListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showHouseSettingUi() {
       checkCancelBtnStatus();
    }

    /**
     * Decides from the settings' day limits and the handover time whether cancel and change are
     * allowed, then wires both buttons. A disallowed button stays visible with the un-clickable
     * background, and tapping it shows the matching rule text instead of acting. Once the handover
     * is done, the whole button row is hidden.
     */
    private void checkCancelBtnStatus() {
        HandoverHouseSettingBean handoverHouseSettingBean = presenter.getHoaHouseSettingPresenter().getHandoverHouseSettingBean();
        // The handover time is read from the record in HoaDataManager.sCache, while the status
        // further down is read from the presenter's record.
        final HandoverAppointmentRecord lHandoverHouseRecord = HoaDataManager.sCache.getHandoverHouseRecord();
        DateTime handoverHouseDateTime = lHandoverHouseRecord.getHandoverHouseDateTime();

        // The settings' day counts are cast to int for isShowBtn.
        boolean cancelBtnShow = isShowBtn((int)handoverHouseSettingBean.getCancelHandoverBook(), handoverHouseDateTime);
        boolean changeBtnShow = isShowBtn((int)handoverHouseSettingBean.getChangeHandoverBook(), handoverHouseDateTime);

        long handoverStatus = presenter.getHandoverAppointmentRecord().getHandoverStatus();
        // status 3: the handover has already been carried out
        boolean haveCarryOutDone = 3 == handoverStatus;
        boolean cancelAble = cancelBtnShow && !haveCarryOutDone;
        boolean changeAble = changeBtnShow && !haveCarryOutDone;

        final String lCancelRule = handoverHouseSettingBean.getCancelRule();
        final String lChangeRule = handoverHouseSettingBean.getChangeRule();
        String handoverTips = handoverHouseSettingBean.getHandoverTips();
        // The settings' handover tips are shown as the hint under the buttons whatever the button
        // state.
        mCancelBookTipTv.setText(handoverTips);
        mCancelBookBtn.setBackgroundResource(cancelAble ? R.drawable.common_btn_bg_shape_clickable : R.drawable.common_btn_bg_shape_un_clickable);
        mChangeBookBtn.setBackgroundResource(changeAble ? R.drawable.common_btn_bg_shape_clickable : R.drawable.common_btn_bg_shape_un_clickable);

        SysRes.setVisibleOrGone(mBtnLl, !haveCarryOutDone);

        // Final copies let the click handlers below read the values computed at setup time.
        final boolean lChangeAble = changeAble;
        mChangeBookBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                if (!lChangeAble) {
                    showInfo(lChangeRule);
                    return;
                }
                // Opens the reservation selection for the presenter's record. On RESULT_OK, the
                // detail is reloaded through the fragment instance carried in the result, which
                // refreshes every section and the buttons again.
                getContainerView().showHoaSelection4Reserve(getActivity(), HoaRecordDetailFragment.this,
                        presenter.getHandoverAppointmentRecord())
                        .subscribe(new Action1<Result<HoaRecordDetailFragment>>() {
                            @Override
                            public void call(Result<HoaRecordDetailFragment> activityResult) {
                                if (activityResult.resultCode() == Activity.RESULT_OK) {
                                    activityResult.targetUI().presenter.getApplySuccRecordDetail();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

            }
        });
        final boolean lCancelAble = cancelAble;
        // Only the first cancel tap in any 2 seconds is handled; the user is looked up on each tap
        // because the cancel request needs its token and id.
        RxView.clicks(mCancelBookBtn).
                throttleFirst(2L, TimeUnit.SECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        getHoaUser().subscribe(new Action1<HoaUserInterface>() {
                            @Override
                            public void call(HoaUserInterface hui) {
                                if (hui != null) {
                                    if (!lCancelAble) {
                                        showInfo(lCancelRule);
                                        return;
                                    }
                                    // The record id comes from the cached record that was read
                                    // when the buttons were set up.
                                    showCancelConfirmDialog(hui, lHandoverHouseRecord.getHandoverHouseRecordId());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });

                    }
                });
    }

    // the action stays available until the end of the day that lies the given number of days before the handover
    private boolean isShowBtn(int cancelDay, DateTime handoverDateTime) {
        DateTime nowDateTime = DateTime.now();
        // For a handover at 10:00 on the 20th and a cancelDay of 2, the limit is 23:59:59.059 on
        // the 18th; the result is true before that moment and false after it. A cancelDay of 0
        // allows the action until the end of the handover day itself.
        DateTime handoverDateBegin = handoverDateTime.withTime(23, 59, 59, 59).minusDays(cancelDay);
        return nowDateTime.isBefore(handoverDateBegin);
    }

    /**
     * The booking is cancelled only after the user confirms, and the negative button just
     * dismisses the dialog. The presenter's success reply arrives in showHoaCancelBookUi.
     */
    private void showCancelConfirmDialog(final HoaUserInterface hoaUserInterface, final String handoverHouseRecordId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_record_cancel_confirm_message)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.getHoaCancelBookPresenter().cancelBookHoa(hoaUserInterface.getUserToken(),
                                hoaUserInterface.getUserId(), handoverHouseRecordId);
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create().show();
    }

    @Override
    public void showHoaCancelBookUi(String eventId) {
        Helper_Calendar.deleteEvent(getActivity(), eventId);

        HoaDataManager.destroyAllCache();
        getContainerView().exitHoaModule();
        getContainerView().showHoaSelection(getActivity(), this);
    }

    @Override
    public void showOtherInfoUi(int infoType) {
        OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();

        String docsTitle = getString(R.string.handover_Handover_Docs);
        new HoaTipFragment.Builder(getActivity(), docsTitle, otherInfoBean.getContent()).display();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts on resume and ends on pause with the same page name, so each
        // visible period is recorded as one page view.
        MobclickAgent.onPageStart("\u9884\u7ea6\u4ea4\u94fa\u8bb0\u5f55");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u9884\u7ea6\u4ea4\u94fa\u8bb0\u5f55");
        MobclickAgent.onPause(getActivity());
    }

    private void initArgs() {

    }

    private void updateUI() {

    }


    /**
     * The empty, failure and loading callbacks from the three presenters leave the screen
     * unchanged.
     */
    @Override
    public void showEmptyHoaRecordDetailUi() {

    }

    @Override
    public void showFailHoaRecordDetailUi() {

    }

    @Override
    public void showLoadingHoaRecordDetailUi() {

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showEmptyHoaCancelBookUi() {

    }

    @Override
    public void showFailHoaCancelBookUi() {

    }

    @Override
    public void showLoadingHoaCancelBookUi() {

    }

    @Override
    public void showEmptyOtherInfoUi(int infoType) {

    }

    @Override
    public void showFailOtherInfoUi(int infoType) {

    }

    @Override
    public void showLoadingOtherInfoUi(int infoType) {

    }

    /**
     * Builds this fragment for the module's page navigation and can be parcelled. It carries no
     * fields, so parcelling writes nothing and restoring reads nothing.
     */
    public static class Builder extends HoaFragmentBuilder<HoaRecordDetailFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public HoaRecordDetailFragment create() {
            // The arguments are an empty Bundle; the record is loaded by the presenter rather than
            // passed in.
            HoaRecordDetailFragment fragment = new HoaRecordDetailFragment();
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        protected Builder(Parcel in) {
        }

        /**
         * CREATOR rebuilds a Builder through the Parcel constructor, as Parcelable requires.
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
    }
}
