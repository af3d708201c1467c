/*
 * Shows the details of one booked appointment record (unit address, owner name, contact phones and
 * emails, and booked date and time) and lets the user change or cancel the booking. Once the view
 * exists, it binds its widgets and asks the detail presenter for the record. When the record
 * arrives through showFoaRecordDetailUi, the texts are filled in, the current user is fetched and
 * a house-settings request is sent. When settings arrive through showHouseSettingUi, the change
 * and cancel buttons are configured from the setting day counts, the cached handover date and the
 * record status. A confirmed cancel goes to the cancel presenter, and its success callback clears
 * cached data, closes the screen and opens appointment selection.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaHouseSettingPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaRecordDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaRecordDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.pub.Helper_address;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Calendar;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as the view for the record-detail presenter (including its house-setting and cancel-book
 * callbacks) and for the other-info presenter, which loads the handover documents text. The empty
 * show...Ui callbacks leave the screen unchanged for loading, failure and empty states.
 */
public class FoaRecordDetailFragment extends FoaBaseFragment<FoaRecordDetailView, FoaRecordDetailPresenter> implements FoaRecordDetailView,GetOtherInfoView {


    //------------------公共常量------------------------------
    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Argument key for an int mode: value 1 keeps the base back-press behaviour, and any other
     * value redirects back presses to the defect creator list.
     */
    public static final String EXTRA_Type = "EXTRA_Type";
    public static final String PAGE_TAG = FoaRecordDetailFragment.class.getSimpleName();

    //-------------------公共静态方法-----------------------------

    public static class Builder extends FoaFragmentBuilder<FoaRecordDetailFragment> implements Parcelable {

        //---------------------初始化参数------------------------------------------
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Packs the defect id and type into the fragment's arguments, which getType, the
         * change-booking flow and the cancel success callback read back later through
         * getArguments.
         */
        @Override
        public FoaRecordDetailFragment create() {

            FoaRecordDetailFragment fragment = new FoaRecordDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            args.putInt(EXTRA_Type, type);
            fragment.setArguments(args);
            return fragment;
        }

        //-------------------以下为跳转时带数据-----------------------
        public Builder(Context context, String defectId) {
            super(context);

            mDefectId = defectId;
            // The two-argument constructor uses type 0, so back press on the created page leads to
            // the defect creator list.
            type = 0;
        }

        public Builder(Context context, String defectId, int type) {
            super(context);

            mDefectId = defectId;
            this.type = type;
        }

        private int type;
        private String mDefectId;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the defect id first and the type second, and the Parcel constructor below must
         * read them in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mDefectId);
            dest.writeInt(this.type);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.type = in.readInt();
        }

        /**
         * Needed so a Builder passed through an Intent or Bundle can be rebuilt by the Parcelable
         * framework.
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
    }

    //--------------------页面清单控件------------------------
    private TextView mOwnerUnitTv;
    private TextView mOwnerNameTv;
    private TextView mOwnerTel1Tv;
    private TextView mOwnerTel2Tv;
    private LinearLayout mOwnerTel2Ly;
    private TextView mOwnerEmail1Tv;
    private TextView mOwnerEmail2Tv;
    private LinearLayout mOwnerEmail2Ly;
    private TextView mBookFoaDateTimeTv;
    private TextView mBookFoaTimeTv;
    private Button mCancelBookBtn;
    private Button mChangeBookBtn;
    private TextView mCancelBookTipTv;
    private LinearLayout mFoaFileLy;

    //---------------------页面内部变量--------------------------------
    private GetOtherInfoPresenter mGetOtherInfoPresenter;
    private FoaHouseSettingPresenter mFoaHouseSettingPresenter;

    /**
     * Also creates the house-setting presenter here, so it already exists when onViewCreated
     * attaches the view to it. The false flag is passed to the detail presenter as is.
     */
    @Override
    public FoaRecordDetailPresenter createPresenter() {

        mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();
        return new FoaRecordDetailPresenter(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_record_detail_fragment,container,false);
    }

    /**
     * Runs dataAction on attach, which only calls the empty initArgs.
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
     * uiAction must run before the detail request, because the record callback writes into the
     * views that findViews looks up. The other-info presenter is created after the click listener
     * is set, which works because it is used only when a click happens.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uiAction();
        presenter.getApplySuccRecordDetail();

        mGetOtherInfoPresenter = new GetOtherInfoPresenter();
        mGetOtherInfoPresenter.attachView(this);

        mFoaHouseSettingPresenter.attachView(this);

    }

    public int getType() {

        // Returns 0 when the argument is missing, which gives the same routing as the two-argument
        // Builder.
        return getArguments().getInt(EXTRA_Type,0);
    }

    /**
     * Detaches the other-info presenter that onViewCreated attached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetOtherInfoPresenter.detachView(false);
    }

    /**
     * Returns true after navigating so the host treats the back press as handled. Only type 1
     * defers to the base class.
     */
    @Override
    public boolean onBackPressed() {

        if(getType() == 1) {
            return  super.onBackPressed();
        } else {

            getContainerView().go2DefectCreatorList(getContext());
            return true;
        }
    }

    /**
     * Order matters: views are looked up first, then titled and wired by initUI, then updateUI
     * runs, which currently does nothing.
     */
    void uiAction() {

        findViews(getView());
        initUI();
        updateUI();
    }

    /**
     * rootView comes from getView(), which is non-null here because the call chain starts in
     * onViewCreated.
     */
    private void findViews(View rootView) {

        mFoaFileLy = (LinearLayout) rootView.findViewById(R.id.fua_record_detail_fua_doc_ly);

        mUnitAddLl = (LinearLayout) rootView.findViewById(R.id.UnitAddLl_fua_record_detail_fragment);
        mUnitAddIv = (ImageView) rootView.findViewById(R.id.UnitAddIv_fua_record_detail_fragment);

        mOwnerUnitTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_unit_tv);
        mOwnerNameTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_name_tv);
        mOwnerTel1Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_tel1_tv);
        mOwnerTel2Ly = (LinearLayout) rootView.findViewById(R.id.fua_record_detail_tel2_ly);
        mOwnerTel2Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_tel2_tv);
        mOwnerEmail1Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_email1_tv);
        mOwnerEmail2Ly = (LinearLayout) rootView.findViewById(R.id.fua_record_detail_email2_ly);
        mOwnerEmail2Tv = (TextView) rootView.findViewById(R.id.fua_apply_succ_owner_email2_tv);
        mBookFoaDateTimeTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_book_fua_date_time_tv);
        mBookFoaTimeTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_book_fua_time_tv);
        mCancelBookBtn = (Button) rootView.findViewById(R.id.fua_apply_succ_cancel_btn);
        mChangeBookBtn = (Button) rootView.findViewById(R.id.fua_apply_succ_change_btn);
        mCancelBookTipTv = (TextView) rootView.findViewById(R.id.fua_apply_succ_cancel_tip_tv);

    }

    /**
     * Row and icon for the unit floor-plan preview. The icon is shown and the row made tappable
     * only when the user has a floor plan.
     */
    private LinearLayout mUnitAddLl;
    private ImageView mUnitAddIv;

    private void initUI() {

        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        mToolBarManager.setTitle(R.string.fua_Appointment_Records);
    }

    /**
     * throttleFirst passes only the first tap in each 2-second window, so repeated taps on the
     * documents row send one request. Type 4 is handed to the other-info presenter, and the loaded
     * content is shown by showOtherInfoUi.
     */
    private void setOnInteractListener() {

        RxView.clicks(mFoaFileLy)
                .throttleFirst(2,TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        mGetOtherInfoPresenter.getOtherInfo(4);
                    }
                });
    }

    @Override
    public void showLoadingFoaRecordDetailUi() {

    }

    @Override
    public void showFailFoaRecordDetailUi() {

    }


    @Override
    public void showEmptyFoaRecordDetailUi() {

    }

    /**
     * Has two independent parts: an asynchronous user lookup that requests house settings and sets
     * up the floor-plan preview, and a synchronous fill of the record texts that runs right after
     * subscribing.
     */
    @Override
    public void showFoaRecordDetailUi(FoaRecord foaRecord) {

        getFoaUser()
        .subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface fui) {

                if(fui != null) {

                    String defectId = getArguments().getString(ARG_DefectId);
                    // House settings are requested through the detail presenter's own
                    // house-setting presenter, and their arrival calls showHouseSettingUi, which
                    // enables or disables the booking buttons.
                    presenter.getFoaHouseSettingPresenter().getHouseSetting(fui,defectId);

                    String floorPlan = fui.getFloorPlan();

                    boolean isShowUnitMapIv;

                    // The icon is shown only when the floor plan passes SysRes.isNotNAstring and
                    // is non-empty. For example, an empty string hides the icon and a URL string
                    // shows it.
                    if(SysRes.isNotNAstring(floorPlan) && !TextUtils.isEmpty(floorPlan)) {
                        isShowUnitMapIv = true;
                    } else {
                        isShowUnitMapIv = false;
                    }

                    SysRes.setVisibleOrGone(mUnitAddIv,isShowUnitMapIv);

                    // A listener is attached only when a floor plan exists, so the row does
                    // nothing on tap for users without one.
                    if(isShowUnitMapIv) {

                        mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                showMethodPathInLogCat();

                                // Wraps the single floor-plan URL in a one-element list and opens
                                // the previewer at index 0, showing the original image.
                                ArrayList<String> urlList = new ArrayList<String>();
                                urlList.add(floorPlan);

                                ImageModule.getInstance()
                                        .setShowOriginalImage(true)
                                        .showMultiImagePreviewPage(getActivity(),urlList,0);
                            }
                        });
                    }

                }
            }
        }, new Action1<Throwable>() {
            // Failures in the user lookup are printed and reported through showFailHouseSettingUi,
            // which currently leaves the UI unchanged.
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                showFailHouseSettingUi();
            }
        });

        String building     = foaRecord.getBuilding();
        String floor        = foaRecord.getFloor();
        String unit         = foaRecord.getUnit();
        // Builds the unit text from building, floor and unit with the shared address formatter.
        String address = Helper_address.getAddressFormatString(this.getContext(),building,floor,unit);
        mOwnerUnitTv.setText(address);

        String ownerName = foaRecord.getNameOfOwner();
        mOwnerNameTv.setText(ownerName);

        // The first phone number is always shown. The second phone's whole row is hidden when that
        // value is null or empty.
        String email1 = foaRecord.getContactTel1();
        mOwnerTel1Tv.setText(email1);

        String email2 = foaRecord.getContactTel2();
        if(email2 == null || TextUtils.isEmpty(email2)) {
            mOwnerTel2Ly.setVisibility(View.GONE);
        } else {
            mOwnerTel2Ly.setVisibility(View.VISIBLE);
            mOwnerTel2Tv.setText(email2);
        }

        String contactEmail1 = foaRecord.getContactEmail1();
        mOwnerEmail1Tv.setText(contactEmail1);

        String contactEmail2 = foaRecord.getContactEmail2();
        // The second email follows the same rule: its row is hidden when the value is null or
        // empty, and otherwise shown with the text.
        if(contactEmail2 == null || TextUtils.isEmpty(contactEmail2)) {
            mOwnerEmail2Ly.setVisibility(View.GONE);
        } else {
            mOwnerEmail2Ly.setVisibility(View.VISIBLE);
            mOwnerEmail2Tv.setText(contactEmail2);
        }

        String foaDate = foaRecord.getFoaDateStr();
        mBookFoaDateTimeTv.setText(foaDate);

        String foaTime = foaRecord.getFoaTimeStr();
        mBookFoaTimeTv.setText(foaTime);

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void showEmptyHouseSettingUi() {

    }

    /**
     * Runs only after house settings have arrived, because checkCancelBtnStatus reads the setting
     * bean from the house-setting presenter.
     */
    @Override
    public void showHouseSettingUi() {

        checkCancelBtnStatus();
    }

    /**
     * A button counts as allowed only when now is before its cutoff (from isShowBtn) and the
     * record status is 2. A disallowed button gets the un-clickable background but still responds
     * to taps, showing the matching rule text instead of acting.
     */
    private void checkCancelBtnStatus() {

        final FuaRecordSettingBean foaHouseSettingBean = presenter
                .getFoaHouseSettingPresenter()
                .getFuaRecordSettingBean();

        // The handover date and the booking id used for cancelling come from the record in
        // FoaDataManager's cache, while the status below comes from the presenter's record.
        FoaRecord foaRecord = FoaDataManager.sCache.getHandoverHouseRecord();
        DateTime dateTime = foaRecord.getHandoverHouseDateTime();

        // The long day counts are cast to int before use. The same cutoff check serves the cancel
        // setting here and the change setting on the next line.
        final boolean isShowCancelBtn = isShowBtn((int) foaHouseSettingBean.getCancelBook(),dateTime);
        final boolean isShowChangeBtn = isShowBtn((int) foaHouseSettingBean.getChangeBook(),dateTime);

        long status = presenter.getFoaRecord().getStatus();

        // Only status 2 permits changing or cancelling. Any other status disables both buttons,
        // whatever the dates.
        boolean isReservationDate = (2L == status);

        boolean isCanCancelBook = isShowCancelBtn && isReservationDate;

        final boolean isCanChangeBook = isShowChangeBtn && isReservationDate;

        final String cancelRule = foaHouseSettingBean.getCancelRule();
        final String changeRule = foaHouseSettingBean.getChangeRule();

        String msg = foaHouseSettingBean.getMalfunctionBookTips();

        mCancelBookTipTv.setText(msg);

        mCancelBookBtn.setBackgroundResource(isCanCancelBook ? R.drawable.common_btn_bg_shape_clickable : R.drawable.common_btn_bg_shape_un_clickable);
        mChangeBookBtn.setBackgroundResource(isCanChangeBook ? R.drawable.common_btn_bg_shape_clickable : R.drawable.common_btn_bg_shape_un_clickable);

        // A disallowed tap shows changeRule. An allowed tap opens the selection screen for the
        // same defect id and waits for its activity result.
        mChangeBookBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                if(!isCanChangeBook) {

                    showInfo(changeRule);

                } else {

                    final String defectId = getArguments().getString(ARG_DefectId);
                    getContainerView()
                            .showFoaSelection4Reserve(getActivity(),FoaRecordDetailFragment.this,defectId)
                            .subscribe(new Action1<Result<FoaRecordDetailFragment>>() {
                                @Override
                                public void call(Result<FoaRecordDetailFragment> fraBuilderResult) {

                                    // Only RESULT_OK reloads. The reload goes through the fragment
                                    // instance delivered with the result rather than the one
                                    // captured here, and its presenter re-requests the record
                                    // detail.
                                    if(fraBuilderResult.resultCode() == Activity.RESULT_OK) {

                                        FoaRecordDetailFragment uiFragment  = fraBuilderResult.targetUI();
                                        // 重新请求最新的记录详情
                                        FoaRecordDetailPresenter presenter  = uiFragment.presenter;
                                        presenter.getApplySuccRecordDetail();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            }
        });

        // Throttled to one tap per 2 seconds. The user is fetched on each tap, and nothing happens
        // if it is null. Errors from the lookup are swallowed.
        RxView.clicks(mCancelBookBtn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        getFoaUser()
                                .subscribe(new Action1<FulUserInterface>() {
                                    @Override
                                    public void call(FulUserInterface fui) {

                                        if(fui != null) {

                                            if(!isCanCancelBook) {

                                                showInfo(cancelRule);
                                            } else {

                                                // Passes the booking id from the cached record read
                                                // at the top of this method, so the cancel targets
                                                // that record.
                                                showCancelConfirmDialog(fui,foaRecord.getMalfunctionBookId());
                                            }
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


    /**
     * The cutoff is midnight minus one second at the end of the day that lies the given number of
     * days before the handover date, and the result is true only while now is strictly earlier.
     * For example, with a handover on day D and 2 days, the cutoff is 23:59:59 of day D-2, so the
     * check fails from day D-1 onward. With 0 days it holds until the end of day D.
     */
    private boolean isShowBtn(int cancelDateBeforeFoa, DateTime foaDateTime) {

        DateTime nowDateTime = DateTime.now();
        DateTime cancelDateTime = foaDateTime.minusDays(cancelDateBeforeFoa).withTime(23, 59, 59, 0);

        boolean isBefore = nowDateTime.isBefore(cancelDateTime);
        return isBefore;
    }

    /**
     * The positive button sends the user token, user id and booking id to the cancel presenter,
     * whose success arrives in showFoaCancelBookUi. The negative button has no listener and only
     * dismisses the dialog.
     */
    private void showCancelConfirmDialog(final FulUserInterface hoaUserInterface, final String malfunctionBookId) {

        android.support.v7.app.AlertDialog ad = new android.support.v7.app.AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_record_cancel_confirm_message)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        presenter
                                .getFoaCancelBookPresenter()
                                .cancelBookFoa(hoaUserInterface.getUserToken()
                                        ,hoaUserInterface.getUserId()
                                        ,malfunctionBookId);

                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();

        ad.show();
    }

    @Override
    public void showLoadingFoaCancelBookUi() {

    }

    @Override
    public void showFailFoaCancelBookUi() {

    }

    @Override
    public void showEmptyFoaCancelBookUi() {

    }

    /**
     * Removes the calendar event matched by the returned string, then drops all FoaDataManager
     * cache so stale records are not reused. finish() only schedules the activity to close, so
     * getActivity() and the arguments are still usable for the navigation that follows.
     */
    @Override
    public void showFoaCancelBookUi(String cancelBookStr) {

        Helper_Calendar.deleteEvent(getActivity(),cancelBookStr);

        FoaDataManager.destroyAllCache();
        getActivity().finish();

        String defectId = getArguments().getString(ARG_DefectId);
        // cancel success -> go select foa
        getContainerView().showFoaSelection(getActivity(), defectId, 0);
    }

    @Override
    public void showLoadingOtherInfoUi(int type) {



    }

    @Override
    public void showFailOtherInfoUi(int type) {



    }

    @Override
    public void showEmptyOtherInfoUi(int type) {

    }

    /**
     * Ignores the type and shows the loaded content in a tip page titled with the handover
     * documents string. It relies on the presenter's bean being filled before this callback.
     */
    @Override
    public void showOtherInfoUi(int type) {

        OtherInfoBean otherInfoBean = mGetOtherInfoPresenter.getOtherInfoBean();
        String title = getString(R.string.handover_Handover_Docs);

        FoaTipFragment.Builder fb = new FoaTipFragment.Builder(getActivity(),title,otherInfoBean.getContent());
        fb.display();
    }


    /**
     * Intentionally empty. The arguments are read on demand through getArguments instead.
     */
    private void initArgs() {


    }

    /**
     * Currently empty. The views are filled only when the record callback arrives.
     */
    private void updateUI() {


    }



}
