/*
 * Collects the owner's contact details (name, two phones, two emails) for a follow-up appointment,
 * shows the chosen slot and the cancel rules, and submits the reservation. On view creation it
 * attaches two extra presenters, fills the fields from the per-user cache or the user profile, and
 * asks for the house setting, which comes back through showHouseSettingUi. Every edit is written
 * back to the cache so input survives leaving the page. The submit button either commits the
 * reservation directly or first uploads the edited defect through a chain of key dialogs, which
 * ends in showCompleteSubmitSuccUi and then commitReservation. Success leads through a
 * confirmation dialog and an optional calendar dialog to jumpToRecordDetail.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.Module.bean.calendar.CalendarEventImpl;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.view.widget.ChooseSubmitKeyDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyAppointmentTipDialog;
import com.welbelia.fun.handover.creator.followUpList.view.widget.KeyBoxDisclaimerDialog;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.DefectCompleteSubmitOperator4FoaPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.FuaModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaOwnerInfoCacheBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaCommitOwnerInformationPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaResultRecordInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.CommitOwnerInformationView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaResultRecordView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.Helper_Date;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class FoaOwnerInformationFragment extends
        FoaBaseFragment<CommitOwnerInformationView, FoaCommitOwnerInformationPresenter>
        implements CommitOwnerInformationView, FoaResultRecordView, DefectCompleteSubmitOperatorView {
    /**
     * Builder.getPageTag returns this as the tag for the page.
     */
    public static final String PAGE_TAG = FoaOwnerInformationFragment.class.getSimpleName();
    /**
     * Argument key for the defect id; it is read on view creation, at commit and when navigating
     * back.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    /**
     * Argument key for the optional serialized DefectBean; its presence decides which path the
     * submit button takes.
     */
    public static final String ARG_DefectBean = "ARG_DefectBean";
    private TextView mFoaDateTv;
    private TextView mFoaTimeTv;
    private TextView mUnitAddTv;
    private EditTextByBytes mOwnerNameEt;
    private EditText mTel1Et;
    private EditText mTel2Et;
    private EditText mEmail1Et;
    private EditText mEmail2Et;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView; it fills the date, time
     * and unit address through setFoaRecordInfoUi.
     */
    private FoaResultRecordInfoPresenter mFoaResultRecordInfoPresenter;
    LayoutInflater mLayoutInflater;
    private ImageView mUnitAddIv;
    private LinearLayout mUnitAddLl;
    ScrollView mScrollView;
    WebView mNDAWebView;
    Button mSubmitBtn;
    /**
     * Kept in a field so the tip dialog instance stays reachable after
     * showKeyAppointmentTipUiObservable creates it.
     */
    private KeyAppointmentTipDialog mKeyAppointmentTipDialog;
    /**
     * Created in createPresenter rather than onViewCreated, so it already exists when
     * onViewCreated attaches the view to it.
     */
    private DefectCompleteSubmitOperator4FoaPresenter mDefectCompleteSubmitOperator4FoaPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.fua_creator_owner_info_fragment_,
                        container, false);
    }

    @Override
    public FoaCommitOwnerInformationPresenter createPresenter() {
        // This must run before onViewCreated, because onViewCreated calls attachView on this
        // presenter and would hit null otherwise.
        mDefectCompleteSubmitOperator4FoaPresenter = new DefectCompleteSubmitOperator4FoaPresenter(); // 先初始化
        return new FoaCommitOwnerInformationPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs the argument and data steps at attach time, before any view exists; both steps are
        // currently empty.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters here: presenters are attached before uiAction and updateInfoUI, so
        // callbacks they trigger find the views already bound.
        mFoaResultRecordInfoPresenter = new FoaResultRecordInfoPresenter();
        mFoaResultRecordInfoPresenter.attachView(FoaOwnerInformationFragment.this);
        mDefectCompleteSubmitOperator4FoaPresenter.attachView(FoaOwnerInformationFragment.this);

        uiAction();

        // Asks the presenter to push the slot date, time and unit address back through
        // setFoaRecordInfoUi.
        mFoaResultRecordInfoPresenter.updateInfoUI();

        // Once the user is available, the house setting is requested for this defect id; the
        // answer arrives later in showHouseSettingUi. Errors are ignored, so that UI simply stays
        // unfilled.
        getFoaUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface foaUser) {
                String defectId = getArguments().getString(ARG_DefectId);

                presenter.getFoaHouseSettingPresenter().getHouseSetting(foaUser, defectId);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both extra presenters are detached here to match their attachment in onViewCreated.
        mFoaResultRecordInfoPresenter.detachView(false);
        mDefectCompleteSubmitOperator4FoaPresenter.detachView(false);
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    void uiAction() {
        // getView() is only non-null after onCreateView, so uiAction must be called from
        // onViewCreated or later.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mScrollView = ((ScrollView) view
                .findViewById(R.id.fua_fragment_owner_information_scroll_view));
        mUnitAddIv = ((ImageView) view
                .findViewById(R.id.UnitAddIv_fua_record_detail_fragment));
        mUnitAddLl = ((LinearLayout) view
                .findViewById(R.id.UnitAddLl_fua_record_detail_fragment));
        mFoaDateTv = ((TextView) view
                .findViewById(R.id.hoaDateTv_fua_fragment_owner_information));
        mFoaTimeTv = ((TextView) view
                .findViewById(R.id.hoaTimeTv_fua_fragment_owner_information));
        mUnitAddTv = ((TextView) view
                .findViewById(R.id.Unit_Add_Tv_fua_fragment_owner_information));
        mOwnerNameEt = (EditTextByBytes) view
                .findViewById(R.id.Owner_Name_et_fua_fragment_owner_information);
        mTel1Et = ((EditText) view
                .findViewById(R.id.Tel_et_fua_fragment_owner_information));
        mTel2Et = ((EditText) view
                .findViewById(R.id.Tel2_et_fua_fragment_owner_information));
        mEmail1Et = ((EditText) view
                .findViewById(R.id.Email_et_fua_fragment_owner_information));
        mEmail2Et = ((EditText) view
                .findViewById(R.id.Email2_et_fua_fragment_owner_information));
        mNDAWebView = ((WebView) view
                .findViewById(R.id.fua_fragment_owner_information_nda_web_view));
        mSubmitBtn = ((Button) view
                .findViewById(R.id.fua_owner_info_submit_btn));

    }

    /**
     * The order is views, then listeners, then values. Because listeners are registered before
     * updateUI sets the text, that prefill fires the watchers, which re-check the button and write
     * the values back to the cache.
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
        updateUI();
    }

    private void initViews() {


        mToolBarManager.setTitle(R.string.fua_Owner_Information);
        mLayoutInflater = LayoutInflater
                .from(getActivity());
        // The owner name is limited by byte length, not character count, so multi-byte characters
        // use up the 60 more quickly.
        mOwnerNameEt.setBytesLimit(60);
    }

    private void setOnInteractListener() {
        // throttleFirst passes the first click and drops any further clicks for the next two
        // seconds, which prevents double submission.
        RxView.clicks(mSubmitBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                final DefectBean defectBean = (DefectBean) getArguments().getSerializable(ARG_DefectBean);
                // Without a DefectBean argument the reservation is committed right away. With one,
                // the defect is uploaded first, and the reservation is committed later from
                // showCompleteSubmitSuccUi.
                if (defectBean == null) { // 无报修信息时直接提交预约
                    commitReservation();
                } else { // 简单验证一下
                    String Tel = mTel1Et.getText().toString();
                    String Email = mEmail1Et.getText().toString();
                    String TelAnother = mTel2Et.getText().toString();
                    String EmailAnother = mEmail2Et.getText().toString();
                    // The upload below is reached only when checkIfArgValid returns false; a true
                    // result ends this click.
                    boolean isArgValid = presenter.checkIfArgValid(Tel, Email, TelAnother, EmailAnother);
                    if (isArgValid) {
                        return;
                    }

                    // This starts the key-handling flow, which can ask this fragment for the
                    // choose-key, disclaimer and tip dialogs through the Observable methods
                    // further down.
                    mDefectCompleteSubmitOperator4FoaPresenter.uploadEditedDefect4KeyAppointmentDialog(defectBean);
                }
            }
        });


        // Owner name, first phone and first email re-check the submit button on each change; the
        // second phone and second email are only cached.
        mOwnerNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                checkSubmitBtnStatus();

                String ownerName = mOwnerNameEt.getText().toString().trim();
                // The cache is read fresh on every keystroke and saved straight back. When no user
                // is logged in the read yields null and the edit is not persisted.
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if (foaOwnerInfoCacheBean == null) return;
                foaOwnerInfoCacheBean.setOwnerName(ownerName);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

        mTel1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                String tel1 = mTel1Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if (foaOwnerInfoCacheBean == null) return;
                foaOwnerInfoCacheBean.setTel1(tel1);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);

            }
        });

        mTel2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tel2 = mTel2Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if (foaOwnerInfoCacheBean == null) return;
                foaOwnerInfoCacheBean.setTel2(tel2);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });


        mEmail1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitBtnStatus();

                String email1 = mEmail1Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if (foaOwnerInfoCacheBean == null) return;
                foaOwnerInfoCacheBean.setEmail1(email1);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);
            }
        });

        mEmail2Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String email2 = mEmail2Et.getText().toString().trim();
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();
                if (foaOwnerInfoCacheBean == null) return;
                foaOwnerInfoCacheBean.setEmail2(email2);
                saveFoaOwnerInfoCache(foaOwnerInfoCacheBean);

            }
        });
    }

    /**
     * A missing login is swallowed, so a save then does nothing and raises no error.
     */
    private void saveFoaOwnerInfoCache(FoaOwnerInfoCacheBean foaOwnerInfoCacheBean) {
        try {
            FoaDataManager.saveFoaOwnerInfoCache(foaOwnerInfoCacheBean, getUser());
        } catch (UserNotLoginException e) {
        }
    }

    /**
     * Values are sent as typed, untrimmed, unlike the cache writes, which trim. Any exception from
     * the presenter is printed and dropped, so a failed commit leaves the page unchanged.
     */
    private void commitReservation() {
        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        String tel2 = mTel2Et.getText().toString();
        String email2 = mEmail2Et.getText().toString();
        String defectId = getArguments().getString(ARG_DefectId);

        try {
            presenter.commitReservation(ownerName, tel1, email1, tel2, email2, defectId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each cached value wins over the profile value. For example, an empty cached email1 with a
     * profile email shows the profile email, while a cached owner name "Chan" is shown even when
     * the profile has a different name.
     */
    private void updateUI() {
        getFoaUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface userInterface) {
                FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();

                // Unlike the null-guarded block below, this dereferences the cache bean directly.
                String ownerName = foaOwnerInfoCacheBean.getOwnerName();
                if (!TextUtils.isEmpty(ownerName)) {
                    mOwnerNameEt.setText(ownerName);
                } else if (userInterface != null) {
                    mOwnerNameEt.setText(userInterface.getUserName8LanguageMode(FuaModule.getInstance().getLanguageMode()));
                }

                String tel1 = foaOwnerInfoCacheBean.getTel1();
                // Only tel1 uses SysRes.isNotNAstring instead of TextUtils.isEmpty to decide
                // whether the cached value counts.
                if (SysRes.isNotNAstring(tel1)) {
                    mTel1Et.setText(tel1);
                } else if (userInterface != null) {
                    mTel1Et.setText(userInterface.getMobilePhone());
                }

                String email1 = foaOwnerInfoCacheBean.getEmail1();
                if (!TextUtils.isEmpty(email1)) {
                    mEmail1Et.setText(email1);
                } else if (userInterface != null) {
                    mEmail1Et.setText(userInterface.getEmail());
                }

                String email2 = foaOwnerInfoCacheBean.getEmail2();
                if (!TextUtils.isEmpty(email2)) {
                    mEmail2Et.setText(email2);
                } else if (userInterface != null) {
                    mEmail2Et.setText(userInterface.getEmail2());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

        // This part runs outside the user subscription and guards against a null cache. It fills
        // the second phone only from the cache and sets email2 from the cache when it is not
        // empty.
        FoaOwnerInfoCacheBean foaOwnerInfoCacheBean = getFoaOwnerInfoCacheBean();

        String tel2 = foaOwnerInfoCacheBean == null ? null : foaOwnerInfoCacheBean.getTel2();
        if (!TextUtils.isEmpty(tel2)) {
            mTel2Et.setText(tel2);
        }

        String email2 = foaOwnerInfoCacheBean == null ? null : foaOwnerInfoCacheBean.getEmail2();
        if (!TextUtils.isEmpty(email2)) {
            mEmail2Et.setText(email2);
        }
    }

    /**
     * Returns null instead of throwing when no user is logged in; every caller must handle that
     * null.
     */
    private FoaOwnerInfoCacheBean getFoaOwnerInfoCacheBean() {
        FoaOwnerInfoCacheBean foaOwnerInfoCacheBean;
        try {
            foaOwnerInfoCacheBean = FoaDataManager.getFoaOwnerInfoCache(getUser());
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            foaOwnerInfoCacheBean = null;
        }
        return foaOwnerInfoCacheBean;
    }

    private void checkSubmitBtnStatus() {
        String ownerName = mOwnerNameEt.getText().toString();
        String tel1 = mTel1Et.getText().toString();
        String email1 = mEmail1Et.getText().toString();
        // Only name, first phone and first email take part in enabling the button; the second
        // contacts never block submission.
        boolean dataValid = presenter.isDataValid(ownerName, tel1, email1);

        mSubmitBtn.setEnabled(dataValid);
    }

    @Override
    public void go2FoaResultRecordUi() {
        // The presenter calls this after a successful commit; it leads into the success and
        // calendar dialogs.
        showSubmitSuccDialog();
    }

    /**
     * --------------FoaResultRecordView-----------------------
     */
    @Override
    public void setFoaRecordInfoUi(String dateString, String dateTimeString,
                                   String unitAdd, String hOAtckNameUserName, String defectId,
                                   String tckTypeDefault) {
        // Only the date, time and unit address are shown; the other parameters are accepted and
        // ignored here.
        mFoaDateTv.setText(dateString);
        mFoaTimeTv.setText(dateTimeString);
        mUnitAddTv.setText(unitAdd);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("联络人信息");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联络人信息");
        MobclickAgent.onPause(getActivity());
        // Hides the soft keyboard from the three main fields so it does not stay open when the
        // page goes to the background.
        SysRes.showSoftInputOrNot(mEmail1Et, false);
        SysRes.showSoftInputOrNot(mTel1Et, false);
        SysRes.showSoftInputOrNot(mOwnerNameEt, false);
    }

    @Override
    public void showHouseSettingUi() {
        // This relies on the shared FoaDataManager.sCache holding a selected slot from an earlier
        // page.
        FoaSlotBean selectedFoaSlotBean = FoaDataManager.sCache.getSelectedFoaSlotBean();

        FuaRecordSettingBean fuaRecordSettingBean = presenter
                .getFoaHouseSettingPresenter().getFuaRecordSettingBean();

        // The cancel rule is HTML text from the house setting; it is loaded with no base URL as
        // UTF-8 HTML.
        mNDAWebView.loadDataWithBaseURL(null,
                fuaRecordSettingBean.getCancelRule(), "text/html", "utf-8", null);
        DateTime startTime = selectedFoaSlotBean.getStartTime();

        getFulUser().subscribe(new Action1<FulUserInterface>() {
            @Override
            public void call(FulUserInterface userInterface) {
                final String floorPlan = userInterface.getFloorPlan();
                // A floor plan counts only when it is both non-NA and non-empty. The icon is shown
                // and the address row becomes clickable only in that case.
                boolean floorPlanIsExist = SysRes.isNotNAstring(floorPlan) && !TextUtils.isEmpty(floorPlan);
                SysRes.setVisibleOrGone(mUnitAddIv, floorPlanIsExist);
                if (floorPlanIsExist) {
                    // Debounced, so repeated taps open the preview page only once; the single URL
                    // is shown at index 0 as the original image.
                    mUnitAddLl.setOnClickListener(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            ArrayList<String> imgUrls = new ArrayList<>();
                            imgUrls.add(floorPlan);
                            ImageModule.getInstance()
                                    .setShowOriginalImage(true)
                                    .showMultiImagePreviewPage(getActivity(), imgUrls, 0);
                        }
                    });
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The empty, loading and failure callbacks for the house setting and other info are left as
     * no-ops, so the page shows nothing for those states.
     */
    @Override
    public void showEmptyHouseSettingUi() {

    }

    @Override
    public void showLoadingHouseSettingUi() {

    }

    @Override
    public void showFailHouseSettingUi() {

    }

    @Override
    public void updateSpeUI1() {

    }

    @Override
    public void showEmptyOtherInfoUi(int infoType) {

    }

    @Override
    public void showLoadingOtherInfoUi(int infoType) {

    }

    @Override
    public void showFailOtherInfoUi(int infoType) {

    }

    @Override
    public void showOtherInfoUi(int infoType) {
        // Reads the content that the other-info presenter last loaded; infoType only picks the
        // title.
        OtherInfoBean otherInfoBean = presenter.getGetOtherInfoPresenter().getOtherInfoBean();

        String title = "";

        // Types 5 and 6/7 map to two different titles; any other type leaves the title empty but
        // still shows the content.
        switch (infoType) {
            case 5:
                title = getResources().getString(R.string.hoa_material_auth_other_notice_string);
                break;
            case 6:
            case 7:
                title = getResources().getString(R.string.hoa_material_service_intro_string);
                break;
            default:
                break;
        }
        FoaTipFragment.Builder cardCaseTipFragmentBuilder = new FoaTipFragment.Builder(getActivity(), title, otherInfoBean.getContent());
        cardCaseTipFragmentBuilder.display();
    }


    @Override
    public void setFoaDateTimeUi(String datetimeStr) {

    }

    /**
     * With no shared cache, nothing is shown and the local owner cache is kept. Otherwise the
     * dialog is shown and the cached owner rows are deleted at once, without waiting for OK.
     */
    private void showSubmitSuccDialog() {
        FoaDataManager.FoaCache cache = FoaDataManager.sCache;

        if (cache != null) {
            // The record id passed on to the calendar step is the handover record's malfunction
            // book id.
            final String handoverHouseRecordId = cache.getHandoverHouseRecord().getMalfunctionBookId();
            FoaSlotBean selectedFoaSlotBean = cache.getSelectedFoaSlotBean();
            final DateTime startTime = selectedFoaSlotBean.getStartTime();
            final DateTime endTime = selectedFoaSlotBean.getEndTime();

            String period = selectedFoaSlotBean.getStartEndTimePeriod();
            // The message takes the slot start as a slash-formatted date plus the slot's start-end
            // period string.
            String msg = String.format(getString(R.string.fua_material_submit_succ_date_time_message),
                    Helper_Date.Date_Transform_SlashDate((startTime.toString())), period);
            new AlertDialog.Builder(getActivity())
                    .setMessage(msg)
                    .setPositiveButton(R.string.util_text_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showAddToCalenderDialog(startTime, endTime, handoverHouseRecordId);
                        }
                    })
                    .setCancelable(false)
                    .create().show();

            // LitePal deleteAll removes every cached owner-info row, which keeps the next booking
            // from being prefilled with these contacts.
            DataSupport.deleteAll(FoaOwnerInfoCacheBean.class);
        }
    }


    /**
     * Both answers end in jumpToRecordDetail; a failed calendar insert also goes there after
     * printing the error.
     */
    private void showAddToCalenderDialog(final DateTime startTime, final DateTime endTime, final String handoverRecordId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.hoa_material_submit_succ_add_to_calendar_message)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event title starts with the application's label, resolved from its
                        // label resource.
                        String appName = getResourceString(getContext().getApplicationInfo().labelRes);

                        String title = appName + " " + getString(R.string.fua_material_submit_succ_add_to_calendar_title);
                        ArrayList<CalendarEventInter> calendarEventSets = new ArrayList<>();
                        // Builds a single event covering the chosen slot's start and end times.
                        calendarEventSets.add(new CalendarEventImpl(title, startTime, endTime, "", "", 10, false));

                        insertCalendarEvent(calendarEventSets)
                                .subscribe(new Action1<ArrayList<Long>>() {
                                    @Override
                                    public void call(ArrayList<Long> ids) {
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
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToRecordDetail();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    /**
     * clear the cache, set the result and go back to the slot selection page
     */
    public void jumpToRecordDetail() {
        // All FoaDataManager caches are cleared before navigating, so later pages cannot read this
        // booking's slot or house record.
        FoaDataManager.destroyAllCache();

        Intent data = new Intent();
        // Sets RESULT_OK with the upload flag on the hosting activity before handing navigation to
        // the container with this defect id.
        data.putExtra("ARG_isUploadEditedDefectByKeyAppointment", true);
        getActivity().setResult(Activity.RESULT_OK, data);


        getContainerView().backAndStartFoaSelection(getActivity(),getArguments().getString(ARG_DefectId));
    }

    /**
     * 关闭页面
     */
    @Override
    public void closePage() {
        FoaDataManager.destroyAllCache();

        Intent data = new Intent();
        data.putExtra("ARG_isUploadEditedDefectByKeyAppointment", true);
        data.putExtra("ARG_isShowSubmitUiNext", false);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Carries the defect id and bean through a Parcel so the page can be recreated, then turns
     * them into fragment arguments in create.
     */
    public static class Builder extends FoaFragmentBuilder<FoaOwnerInformationFragment> implements Parcelable {

        private String mDefectId;
        private DefectBean mDefectBean;

        public Builder(Context context, String defectId, DefectBean defectBean) {
            super(context);
            this.mDefectId = defectId;
            this.mDefectBean = defectBean;
        }

        @Override
        public FoaOwnerInformationFragment create() {
            FoaOwnerInformationFragment f = new FoaOwnerInformationFragment();
            Bundle args = new Bundle();
            args.putString(ARG_DefectId, mDefectId);
            // The bean may be null; that null is exactly the case in which the submit button
            // commits without an upload.
            args.putSerializable(ARG_DefectBean, mDefectBean);
            f.setArguments(args);
            return f;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
            // The write order here, id then bean, must match the read order in Builder(Parcel).
            dest.writeString(mDefectId);
            dest.writeSerializable(mDefectBean);
        }

        protected Builder(Parcel in) {
            this.mDefectId = in.readString();
            this.mDefectBean = (DefectBean) in.readSerializable();
        }
    }

    private void showKeyAppointmentUi() {

    }

    /**
     * Each of the three dialog Observables emits exactly one value and then completes. Here false
     * means key appointment, true means key box, and null means the dialog was dismissed.
     */
    @Override
    public Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ChooseSubmitKeyDialog.ViewLister viewLister = new ChooseSubmitKeyDialog.ViewLister() {
                    @Override
                    public void onKeyAppointmentBtnClick() {
                        showKeyAppointmentUi();
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onKeyBoxBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                // The dialog is created on subscribe, so nothing appears until the presenter
                // subscribes.
                new ChooseSubmitKeyDialog(getActivity(), viewLister, true).show();
            }
        });
    }

    /**
     * Emits true on agree, false on disagree and null on dismiss, so callers must handle a null
     * Boolean.
     */
    @Override
    public Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyBoxDisclaimerDialog.ViewLister viewLister = new KeyBoxDisclaimerDialog.ViewLister() {
                    @Override
                    public void onDisagreeBtnClick() {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onDismissBtnClick() {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                };
                new KeyBoxDisclaimerDialog(getActivity(), viewLister).show();

            }
        });
    }

    /**
     * Has only an agree callback, so it emits true or nothing at all.
     */
    @Override
    public Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg arg) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyAppointmentTipDialog.ViewLister viewLister = new KeyAppointmentTipDialog.ViewLister() {
                    @Override
                    public void onAgreeBtnClick() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                };
                mKeyAppointmentTipDialog = new KeyAppointmentTipDialog(getActivity(), viewLister);
                mKeyAppointmentTipDialog.show();
            }
        });
    }

    /**
     * Called once the defect upload chain succeeds; only then is the reservation itself committed.
     */
    @Override
    public void showCompleteSubmitSuccUi() {
        commitReservation();
    }

    @Override
    public void showEmptyUI() {

    }
}
