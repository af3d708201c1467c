/*
 * Runs the screen for creating a visitor registration: it collects the visit date and times, the
 * property, the purpose, the pass type, the visitor count and one or more visitor rows, then
 * uploads them as one record. In onViewCreated it creates one shared RegisterRecordBean, wires
 * five presenters to it and to this fragment, finds the views, and requests the property list and
 * the visitor settings. While the settings load, the ViewAnimator shows its waiting child. The
 * settings response decides which fields are required. Every picker, watcher and selection writes
 * into the shared bean or the visitor list and then calls checkSubmitBtnClickable, which enables
 * or disables both submit buttons. Submitting asks for confirmation, packs the visitors into one
 * string, and lets the presenter upload; the success callback then navigates away and finishes the
 * activity.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.presenter.MyPropertyListPresenter;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyListView;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.presenter.AccessReasonListPresenter;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonListView;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonMultiListView;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.presenter.GetVrSettingInfoPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetVrSettingInfoView;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.presenter.VistorOtherInfoDetailPresenter;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoDetailView;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

import skin.support.content.res.SkinCompatResources;

/**
 * The five presenters created in onViewCreated report back through these view interfaces, so most
 * of the callbacks below run when a presenter finishes a request rather than when the user taps
 * something.
 */
public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements
        RegisterRecordCreatorView, VistorOtherInfoDetailView, AccessReasonMultiListView,
        AccessReasonListView, MyPropertyListView,
        GetVrSettingInfoView {

    /**
     * Tag returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();

    /**
     * The view fields below stay null until findViews runs from uiAction inside onViewCreated, so
     * no listener or callback may touch them earlier.
     */
    LinearLayout mPropertyLl;
    Spinner mPropertySp;
    EditTextByBytes mPropertyTv;
    TextView mStartTimeTv;
    TextView mEndTimeTv;
    LinearLayout mPeriodLl;
    TextView mDateTv;
    RecyclerView mRecyclerView;
    TextView mSubmitTv;
    LinearLayout mVRPassTypeLl;
    FrameLayout mVRPassTypeMultiFl;
    ImageView mVRPassTypeMultiIv;
    TextView mVRPassTypeMultiTv;
    FrameLayout mVRPassTypeSingleFl;
    ImageView mVRPassTypeSingleIv;
    TextView mVRPassTypeSingleTv;
    EditText mVisitorsNumTv;
    View mVisitorsNumStar;
    View mAddNewVisitorTv;
    TextView mAddVisitorTv;
    ViewAnimator mViewAnimator;
    NestedScrollView nslView;
    TextView statementTv;
    CheckBox statementCB;
    View mPurposeStar;
    TextView mPurposeTv;
    Spinner mPurposeSp;
    /**
     * Index preselected in the purpose dialog. Each radio tap updates it and the confirm button
     * reads it. It starts at 0, so the first reason is preselected the first time the dialog
     * opens.
     */
    int mCheckedPurposeItem;
    private LayoutInflater mLayoutInflater;
    private AccessReasonListPresenter mReasonListPresenter;
    private MyPropertyListPresenter mMyPropertyListPresenter;
    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    /**
     * The single record being built. onViewCreated hands this same reference to the creator
     * presenter, and every picker, watcher and selection on the form writes into it.
     */
    private RegisterRecordBean mRecordBean;
    /**
     * One entry per visitor row, in adapter order, so an adapter position indexes straight into
     * it. findViews seeds it with one entry, and row 0 has no delete icon, so the list never
     * becomes empty.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;
    /**
     * The four requirement flags below are set from the settings response. They are all false
     * until that response arrives, so until then only the date, the times, the unit and the
     * visitor names gate the submit button.
     */
    private boolean mIfNeedPurpose;
    private boolean mIfNeedVisitorsNum;
    private boolean mIfNeedCardType;
    private boolean mIfNeedVisitorTelPhone;

    private GetVrSettingInfoPresenter mGetVrSettingInfoPresenter;

    public RegisterRecordCreatorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.visitor_register_fragment_submit, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取从上一个页面传过来的bundle
        Bundle bundle = getArguments();
        bundle.getString("ARG_RegisterRecordId");
        // Building, floor and unit start as "N/A". This non-empty unit passes the unit check in
        // checkSubmitBtnClickable when the property row is hidden and selecteProperty never runs.
        mRecordBean = new RegisterRecordBean();
        mRecordBean.setBuilding("N/A");
        mRecordBean.setFLOOR("N/A");
        mRecordBean.setUnit("N/A");
        // 实例化presenter并完成构建MVP
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        // The same bean is registered both as the upload argument and as the presenter's record,
        // so values picked on the form need no separate copying step before upload.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.setRecordBean(mRecordBean);
        mRegisterRecordCreatorPresenter.attachView(this);

        mVistorOtherInfoDetailPresenter = new VistorOtherInfoDetailPresenter(null);
        mVistorOtherInfoDetailPresenter.attachView(this);

        mReasonListPresenter = new AccessReasonListPresenter();
        mReasonListPresenter.attachView(this);

        mMyPropertyListPresenter = new MyPropertyListPresenter();
        mMyPropertyListPresenter.attachView(this);

        initGetVrSettingInfoPresenter();

        // Called after getView() is available (onViewCreated runs after onCreateView has returned
        // the layout) and after the presenters exist, because the listeners installed here call
        // into them.
        uiAction();
        // Only multi-property users fetch a property list; the result arrives in
        // showMyPropertyListUi. For everyone else the property row is hidden and the "N/A"
        // defaults stay.
        boolean ifMultiProperty = VisitorRegisterModule.getInstance().isMultiProperty();
        if (ifMultiProperty) {
            mMyPropertyListPresenter.updateMyPropertyList();
        }
        SysRes.setVisibleOrGone(mPropertyLl, ifMultiProperty);

        // The settings result decides the required fields. Until showGetVrSettingInfoSuccUi or
        // showGetVrSettingInfoFailUi switches back to child 0, child 1 (the waiting view) covers
        // the form.
        mGetVrSettingInfoPresenter.getVrSettingInfo();
        //显示等待信息
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRegisterRecordCreatorPresenter.detachView(false);
        mVistorOtherInfoDetailPresenter.detachView(false);
        mReasonListPresenter.detachView(false);
        mMyPropertyListPresenter.detachView(false);
        detachGetVrSettingInfoPresenter();
    }

    /**
     * Runs from onAttach, before any view exists.
     */
    void dataAction() {
        initArgs();
    }

    /**
     * findViews must run before initUI, because initUI reads the view fields it assigns.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Besides looking up the views, this seeds the visitor list with one blank visitor of ID type
     * 1. It then runs the first submit check, which disables both buttons because no date is
     * chosen yet.
     */
    private void findViews(View view) {
        mVRPassTypeLl = view.findViewById(R.id.VRPassTypeLl_visitor_register_fragment_submit_item);
        mVRPassTypeMultiFl = view.findViewById(R.id.VRPassTypeMultiFl_visitor_register_fragment_submit_item);
        mVRPassTypeMultiIv = view.findViewById(R.id.VRPassTypeMultiIv_visitor_register_fragment_submit_item);
        mVRPassTypeMultiTv = view.findViewById(R.id.VRPassTypeMultiTv_visitor_register_fragment_submit_item);
        mVRPassTypeSingleFl = view.findViewById(R.id.VRPassTypeSingleFl_visitor_register_fragment_submit_item);
        mVRPassTypeSingleIv = view.findViewById(R.id.VRPassTypeSingleIv_visitor_register_fragment_submit_item);
        mVRPassTypeSingleTv = view.findViewById(R.id.VRPassTypeSingleTv_visitor_register_fragment_submit_item);
        mVisitorsNumTv = view.findViewById(R.id.VisitorsNumTv_visitor_register_fragment_submit_item);
        mVisitorsNumStar = view.findViewById(R.id.VisitorsNumStar_visitor_register_fragment_submit_item);
        mPropertyLl = view.findViewById(R.id.PropertyLl_visitor_register_fragment_detail_list_item_visitor_register_fragment_submit_item);
        mPropertySp = view.findViewById(R.id.PropertySp_visitor_register_fragment_submit_item);
        mPropertyTv = view.findViewById(R.id.PropertyTv_visitor_register_fragment_submit_item);
        mAddVisitorTv = view.findViewById(R.id.addVisitorTv_visitor_register_fragment);
        mAddNewVisitorTv = view.findViewById(R.id.addNewVisitorTv_visitor_register_fragment_submit);
        mSubmitTv = view.findViewById(R.id.SubmitTv_visitor_register_fragment);
        mRecyclerView = view.findViewById(R.id.recyclerView_visitor_register_fragment);
        mEndTimeTv = view.findViewById(R.id.endTimeTv_visitor_register_fragment_create);
        mStartTimeTv = view.findViewById(R.id.startTimeTv_visitor_register_fragment_create);
        mPeriodLl = view.findViewById(R.id.periodLl_visitor_register_fragment_create);
        mDateTv = view.findViewById(R.id.dateTv_visitor_register_fragment_create);
        mViewAnimator = view.findViewById(R.id.viewAnimator);
        nslView = view.findViewById(R.id.nslView_visitor_fragment_submit);
        statementTv = view.findViewById(R.id.visitor_statementTv_fragment_release);
        statementCB = view.findViewById(R.id.statement_trade_fragment_release);
        mPurposeStar = view.findViewById(R.id.PurposeStar_visitor_register_fragment_submit_item);
        mPurposeTv = view.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_item);
        mPurposeSp = view.findViewById(R.id.visitorPurposeSp_visitor_register_fragment_submit_item);

        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean registerRecordBean = new RegisterRecordBean();
        registerRecordBean.setIDType(1);
        mRecordBeanList.add(registerRecordBean);
        checkSubmitBtnClickable();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Views are configured before the listeners are attached. initViews creates the adapter,
        // and the listeners reuse the layout inflater it stores.
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // Sets the title and hides the manager, save and share buttons. Later the add-visitor and
        // submit toolbar buttons are also hidden but wired to the same actions as the on-page
        // buttons.
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        toolBarManager.showManager(false).showSave(false).showShare(false);
        mLayoutInflater = LayoutInflater.from(getActivity());

        // The list sits inside a NestedScrollView. Disabling nested scrolling and making the
        // layout manager refuse vertical scrolling leaves all scrolling to the outer view, so the
        // visitor rows scroll together with the rest of the form.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The first call creates and attaches the adapter. Later calls only refresh it.
        updateParticipantsListUi();

        // When the module forces the end time to 23:59:59, the separate start/end row is hidden
        // and the date field's hint asks for the estimated arrival time. Otherwise it asks for a
        // date, and the times are picked in the period row.
        boolean isPeriodVisible = !VisitorRegisterModule.getInstance().isEndTimeAs235959WhenCreate();
        SysRes.setVisibleOrGone(mPeriodLl, isPeriodVisible);

        int dateTvHintResId = isPeriodVisible ? R.string.visitor_select_date : R.string.estimated_arrival_time_visitor_register_submit;
        mDateTv.setHint(dateTvHintResId);
    }

    /**
     * Confirmation dialog for submitting the whole record. It is kept in a field, separate from
     * the adapter's own delete dialog.
     */
    private AlertDialog mDialog;


    private void showDialog4() {
        // Only the positive button leads to upload. The negative button has no listener and just
        // closes the dialog.
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2Comfirm();
                    }

                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();
    }

    /**
     * 确认发起
     */
    private void req2Comfirm() {
        // Packs every visitor as "name,IDType,idNumber,phone" followed by "|". For example, two
        // rows (A,1,X,P) and (B,2,Y,Q) give "A,1,X,P|B,2,Y,Q|", and the trailing bar is trimmed
        // below. The first row's name is also stored separately as the first user name.
        RegisterRecordServerInterface.UploadRegisterRecordArg buzObjArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            String userName = registerRecordBean.getUserName();
            String idCardNumber = registerRecordBean.getIdCardNumber();
            String telPhone = registerRecordBean.getTelPhone();
            if (i == 0) {
                buzObjArg.setFirstUserName(userName);
            }

            // A phone of 7 or 16 characters aborts the whole submission here, before anything is
            // uploaded, even when phones are not required. Values that SysRes.isNotNAstring
            // rejects skip this check.
            if (SysRes.isNotNAstring(telPhone) && (telPhone.length() < 8 || telPhone.length() > 15)) {
                showInfo(R.string.current_phone_visitor_manager);
                return;
            }
            stringBuilder.append(userName);
            stringBuilder.append(",");
            stringBuilder.append(registerRecordBean.getIDType());
            stringBuilder.append(",");
            stringBuilder.append(idCardNumber);
            stringBuilder.append(",");
            stringBuilder.append(telPhone);
            stringBuilder.append("|");
        }

        String string = stringBuilder.toString();
        // Drops the final "|". The list always holds at least one row (row 0 cannot be deleted),
        // so the string is never empty at this point.
        String substring = string.substring(0, string.toString().length() - 1);

        mRecordBean.setVisitorItemStr(substring);
        // The purpose is re-read from the visible text and trimmed, replacing the value the
        // purpose dialog stored.
        mRecordBean.setPurpose(mPurposeTv.getText().toString().trim());
        buzObjArg.setRegisterRecordArg(mRecordBean);
        // The outcome arrives in showUploadEditedRegisterRecordSuccUi or
        // showUploadEditedRegisterRecordFailUi.
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();

    }


    private void setOnInteractListener() {
        // The date field opens one of two presenter pickers, depending on whether the end time is
        // forced to 23:59:59. In that mode a single pick covers both the date and the start time.
        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                boolean endTimeAs235959WhenCreate = VisitorRegisterModule.getInstance().isEndTimeAs235959WhenCreate();
                if (endTimeAs235959WhenCreate) {
                    mRegisterRecordCreatorPresenter.pickDateAndStartTime();
                } else {
                    mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
                }
            }
        });

        mStartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // A start time can only be chosen after a date, because the lower bound below
                // depends on that date.
                if (mRecordBean.getVisitorDate() == null) {
                    showInfo(R.string.select_date_first_visitor_submit_fragment);
                    return;
                }
                // The current time becomes the lower bound only when the chosen date falls on
                // today's date.
                DateTime minTime = mRecordBean.getVisitorDate() != null && mRecordBean.getVisitorDate().toLocalDate().equals(DateTime.now().toLocalDate()) ? DateTime.now() : null;
                DateTime visitorStartTime = mRecordBean.getVisitorStartTime() == null ? DateTime.now() : mRecordBean.getVisitorStartTime();
                showTimePickerUiAction(visitorStartTime, minTime, mRecordBean.getVisitorEndTime())
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime dateTime) {
                                // Only hours and minutes are shown, but the full DateTime returned
                                // by the picker is stored.
                                mStartTimeTv.setText(dateTime.toString("HH:mm"));
                                mRecordBean.setVisitorStartTime(dateTime);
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
        mEndTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // With no end time set yet, the picker opens at one minute past now. Its lower
                // bound is the chosen start time, or now if none is set, and there is no upper
                // bound.
                DateTime visitorEndTime = mRecordBean.getVisitorEndTime() == null ? DateTime.now().plusMinutes(1) : mRecordBean.getVisitorEndTime();
                DateTime minTime = mRecordBean.getVisitorStartTime() == null ? DateTime.now() : mRecordBean.getVisitorStartTime();
                showTimePickerUiAction(visitorEndTime, minTime, null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime dateTime) {
                                mEndTimeTv.setText(dateTime.toString("HH:mm"));
                                mRecordBean.setVisitorEndTime(dateTime);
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

        // Shared by the two on-page add buttons and the hidden toolbar button. It appends a blank
        // ID-type-1 visitor, refreshes the list, and disables submit again, since the new row has
        // no name yet.
        OnDebouncedClickListener onDebouncedClick = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                registerRecordBean.setIDType(1);
                mRecordBeanList.add(registerRecordBean);
                updateParticipantsListUi();

                checkSubmitBtnClickable();
                // The scroll is posted so it runs after the new row has been laid out. Scrolling
                // immediately would stop short of it.
                nslView.post(new Runnable() {
                    @Override
                    public void run() {
                        nslView.fullScroll(View.FOCUS_DOWN);
                    }
                });


            }
        };
        mAddVisitorTv.setOnClickListener(onDebouncedClick);
        mAddNewVisitorTv.setOnClickListener(onDebouncedClick);
        getToolBarManager().showAddNewVisitor(false).clickAddNewVisitor(onDebouncedClick);

        // OR-ing in the underline flag keeps the paint's existing flags, such as anti-aliasing.
        statementTv.getPaint().setFlags(statementTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        statementTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Requests the disclaimer content. When it loads, showVistorOtherInfoDetailUi
                // opens it in a dialog.
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(60);
            }
        });
        // Stores the trimmed visitor count on every keystroke. Clearing the field stores an empty
        // string, which fails the count check when the count is required.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                mRecordBean.setVisitorsNum(trim);
                checkSubmitBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mVisitorsNumTv.addTextChangedListener(textWatcher);

        // Defaults the pass type to single (1) before any tap. Each frame then switches the bean's
        // VRPassType and the check marks together.
        setTwoSelectOneView(true, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);
        mVRPassTypeSingleFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setTwoSelectOneView(true, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });

        mVRPassTypeMultiFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                setTwoSelectOneView(false, mVRPassTypeSingleIv, mVRPassTypeMultiIv, mVRPassTypeSingleTv, mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });

        // The reason list is fetched again on every tap. showAccessReasonListUi opens the choice
        // dialog once it arrives.
        mPurposeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mReasonListPresenter.updateAccessReasonList();
            }
        });

        // Shared by the bottom button and the hidden toolbar submit. Both are enabled only when
        // the date, start time and end time are all set, so the time comparison has values to
        // compare. A start later than the end is refused here rather than in
        // checkSubmitBtnClickable.
        OnDebouncedClickListener clickListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!statementCB.isChecked()) {
                    showInfo(R.string.visitor_disclaimer_trade_fragment_release);
                    return;
                }
                if (mRecordBean.getVisitorStartTime().isAfter(mRecordBean.getVisitorEndTime())) {
                    showInfo(R.string.registerrecord_30);
                    return;
                }
                showDialog4();
            }
        };
        getToolBarManager().showSubmit(false).clickSubmit(clickListener);
        mSubmitTv.setOnClickListener(clickListener);
    }

    /**
     * true selects the single pass type (stored as 1), false selects the multi pass type (stored
     * as 2). Only the chosen option's check mark is visible, and its label gets the accent color
     * while the other label turns gray.
     */
    private void setTwoSelectOneView(boolean s, ImageView mVRPassTypeSingleIv, ImageView mVRPassTypeMultiIv, TextView mVRPassTypeSingleTv, TextView mVRPassTypeMultiTv) {
        mRecordBean.setVRPassType(s ? 1 : 2);
        SysRes.setVisibleOrGone(mVRPassTypeSingleIv, s);
        SysRes.setVisibleOrGone(mVRPassTypeMultiIv, !s);

        // The accent color comes from the skin library, so it follows the active skin rather than
        // the static resource.
        int colorAccent = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
        int grayColor = Color.parseColor("#4B4B4B");
        mVRPassTypeSingleTv.setTextColor(s ? colorAccent : grayColor);
        mVRPassTypeMultiTv.setTextColor(s ? grayColor : colorAccent);
    }

    /**
     * 设置确认按钮是否可以点击的状态
     */
    private void checkSubmitBtnClickable() {

        boolean b = mRecordBean.getVisitorDate() == null || mRecordBean.getVisitorStartTime() == null || mRecordBean.getVisitorEndTime() == null;
        if (b) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(mRecordBean.getUnit())) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(mRecordBean.getPurpose()) && mIfNeedPurpose) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(mRecordBean.getVisitorsNum()) && mIfNeedVisitorsNum) {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
            return;
        }
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            if (TextUtils.isEmpty(registerRecordBean.getUserName())) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
            String telPhone = registerRecordBean.getTelPhone();

            boolean b1 = isPhoneValid(telPhone);

            if (mIfNeedVisitorTelPhone && !b1) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                mSubmitTv.setEnabled(false);
                return;
            }
        }
        getToolBarManager().getSubmitBtn().setEnabled(true);
        mSubmitTv.setEnabled(true);
    }

    /**
     * Checks only the length, from 8 to 15 characters inclusive, not the content. null is invalid.
     * These are the same bounds req2Comfirm enforces on any non-N/A phone.
     */
    private boolean isPhoneValid(String phoneNumber) {
        if (phoneNumber == null) return false;
        int length = phoneNumber.length();
        return 8 <= length && length <= 15;

    }

    /**
     * 显示所选的到访日期并记录下来
     */
    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {
        // In the forced-23:59:59 mode the picked value carries a start time, so the date field
        // also shows hours and minutes.
        boolean isEndTime235959WhenCreate = VisitorRegisterModule.getInstance().isEndTimeAs235959WhenCreate();
        String pattern = isEndTime235959WhenCreate ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        mDateTv.setText(estimatedDoneTime.toString(pattern));
        mRecordBean.setVisitorDate(estimatedDoneTime);
        checkSubmitBtnClickable();
    }

    /**
     * The first call, or any call after the RecyclerView lost its adapter, creates and attaches a
     * new adapter. Later calls rebind every row and jump to the last one. The settings callback
     * calls this too, so the required-field stars in each row are redrawn.
     */
    public void updateParticipantsListUi() {
        if (mRegisterSubmitListAdapter == null || mRecyclerView.getAdapter() == null) {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        } else {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg, ResultBean resultBean) {
        boolean showShareDialogAfterSubmit = VisitorRegisterModule.getInstance().isShowShareDialogAfterSubmit();
        if (showShareDialogAfterSubmit) {
            String visitorItemStr = uploadBuzObjArg.getmRegisterRecordArg().getVisitorItemStr();
            boolean b = visitorItemStr.contains("|");
            if (!b) {
                RegisterRecordDetailFragment.showQrLargerDialog(getActivity(), resultBean.getQRCodeStr(), resultBean.getQRCodeWebURL(), resultBean.getBarCode(), uploadBuzObjArg.getFirstUserName(),true);
            } else {
                getContainerView().showRegisterRecordListPage(getActivity(), this, getApplicationType());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                };
                // The activity is finished 500 ms after the next page is requested, using a
                // Handler on the calling thread's looper.
                new Handler().postDelayed(runnable, 500);
            }

        } else {
            getContainerView().showRegisterRecordDetailPage(getActivity(), this, resultBean.getKeyId(),true, getApplicationType());
            // 需要将当前录入界面finish掉
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            };
            new Handler().postDelayed(runnable, 500);
        }
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg) {

    }

    /**
     * Renders the record's QR string as a bitmap in a dialog that cannot be cancelled. The only
     * way out is the dismiss row, which also opens the record's detail page.
     */
    private void showQrLargerDialog(final ResultBean resultBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView mQrIv = view.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismissLl = (LinearLayout) view.findViewById(R.id.dismiss_ll_dialog_time_select);

        Bitmap bitmap = QrHelper.createQrBitmap(resultBean.getQRCodeStr());
        mQrIv.setImageBitmap(bitmap);

        final AlertDialog lShow = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(view)
                .show();
        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreatorFragment.this, resultBean.getKeyId(),false, getApplicationType());
                lShow.dismiss();
            }
        });
    }




    @Override
    public void showLoadingVistorOtherInfoDetailUi() {

    }

    /**
     * Takes the disclaimer text loaded by the presenter and shows it under the localized
     * disclaimer title.
     */
    @Override
    public void showVistorOtherInfoDetailUi() {

        String content = mVistorOtherInfoDetailPresenter.getVistorOtherInfoBean().getContent();
        String title = getString(R.string.visitor_Disclaimer_title);
        getContainerView().showVisitorDisclaimerDialog(title, content);

    }

    @Override
    public void showFailVistorOtherInfoDetailUi() {

    }

    @Override
    public void showEmptyVistorOtherInfoDetailUi() {

    }

    /**
     * Binds each row to mRecordBeanList at the same index and writes edits straight back into it.
     * Every edit calls the fragment's checkSubmitBtnClickable.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private AlertDialog mDialog;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final RegisterSubmitVh lHolder = (RegisterSubmitVh) holder;

            // Row 0 has no delete icon and no divider line, which keeps at least one visitor in
            // the list.
            if (lHolder.getAdapterPosition() == 0) {
                lHolder.mDeleteIv.setVisibility(View.GONE);
                lHolder.mBuleLine.setVisibility(View.GONE);
            } else {
                lHolder.mDeleteIv.setVisibility(View.VISIBLE);
                lHolder.mBuleLine.setVisibility(View.VISIBLE);
            }

            lHolder.mNameTv.setBytesLimit(50);
            lHolder.mIdCardNumber.setBytesLimit(40);
            lHolder.mTelPhoneTv.setBytesLimit(15);

            lHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showDialog4(lHolder);
                }
            });

            final RegisterRecordBean registerRecordBean = mRecordBeanList.get(lHolder.getAdapterPosition());

            String userName = registerRecordBean.getUserName();
            // The previous bind's watcher is still attached while these texts are set. It writes
            // into the row at this holder's current index, which is this same row, so clearing and
            // then appending leaves the row's field equal to the value read above.
            lHolder.mNameTv.setText("");
            if (!TextUtils.isEmpty(userName)) {
                lHolder.mNameTv.append(userName);
            }

            String idCardNumber = registerRecordBean.getIdCardNumber();
            lHolder.mIdCardNumber.setText("");
            if (!TextUtils.isEmpty(idCardNumber)) {
                lHolder.mIdCardNumber.append(idCardNumber);
            }

            String telPhone = registerRecordBean.getTelPhone();
            lHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) {
                lHolder.mTelPhoneTv.append(telPhone);
            }

            // Each watcher is stored on the holder so the next bind can remove it. Without that,
            // recycled rows would pile up watchers that write into the wrong index.
            lHolder.mNameTv.removeTextChangedListener(lHolder.mNameWatcher);
            lHolder.mNameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the untrimmed text, so a name made only of spaces counts as present
                    // for the submit check.
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setUserName(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mNameTv.addTextChangedListener(lHolder.mNameWatcher);
            lHolder.mNameTv.setMode2CalculateStringLength();
            lHolder.mNameTv.setBytesLimit(50);

            lHolder.mIdCardNumber.removeTextChangedListener(lHolder.mIdCardNumberWatcher);
            lHolder.mIdCardNumberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setIdCardNumber(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mIdCardNumber.addTextChangedListener(lHolder.mIdCardNumberWatcher);

            lHolder.mTelPhoneTv.setMode2CalculateStringLength();
            lHolder.mTelPhoneTv.setBytesLimit(15);
            lHolder.mTelPhoneTv.removeTextChangedListener(lHolder.mTelPhoneWatcher);
            lHolder.mTelPhoneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mRecordBeanList.get(lHolder.getAdapterPosition()).setTelPhone(s.toString());
                    checkSubmitBtnClickable();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            lHolder.mTelPhoneTv.addTextChangedListener(lHolder.mTelPhoneWatcher);

            // Opens the visitor picker. On any result other than RESULT_OK nothing changes.
            // Otherwise it reads the parcelable "VisitorManagementBean" from the "Bundle" extra
            // and replaces this row's bean with a new one.
            lHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(), RegisterRecordCreatorFragment.this, getApplicationType())
                            .subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
                                @Override
                                public void call(Result<RegisterRecordCreatorFragment> createFunctionActivityResult) {
                                    if (createFunctionActivityResult.resultCode() != Activity.RESULT_OK) {
                                        return;
                                    }
                                    VisitorManagementBean item = (VisitorManagementBean) createFunctionActivityResult.data().getBundleExtra("Bundle").getParcelable("VisitorManagementBean");

                                    RegisterRecordBean registerRecordBean = new RegisterRecordBean();
                                    registerRecordBean.setUserName(item.getUserName());
                                    registerRecordBean.setIdCardNumber(item.getIDNumber());
                                    registerRecordBean.setTelPhone(item.getTelPhone());
                                    // Integer.parseInt throws NumberFormatException if the picked
                                    // visitor's ID type is not a plain integer string.
                                    registerRecordBean.setIDType(Integer.parseInt(item.getIDType()));

                                    mRecordBeanList.set(lHolder.getAdapterPosition(), registerRecordBean);
                                    updateParticipantsListUi();
                                }
                            });

                }
            });

            // Only ID type 2 is shown as "other card". Any other stored value shows as the ID card
            // and is rewritten to 1 by setTwoSelectOneView; for example, a stored 0 becomes 1.
            setTwoSelectOneView(registerRecordBean, registerRecordBean.getIDType() != 2, lHolder.mIdCardIv, lHolder.mOtherCardIv, lHolder.mIdCardTv, lHolder.mOtherCardTv);
            lHolder.mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setTwoSelectOneView(registerRecordBean, true, lHolder.mIdCardIv, lHolder.mOtherCardIv, lHolder.mIdCardTv, lHolder.mOtherCardTv);
                }
            });
            lHolder.mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    setTwoSelectOneView(registerRecordBean, false, lHolder.mIdCardIv, lHolder.mOtherCardIv, lHolder.mIdCardTv, lHolder.mOtherCardTv);
                }
            });


            RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            // The certificate section is always hidden, whatever the module flag returns. The
            // required-field stars follow the flags from the settings response.
            SysRes.setVisibleOrGone(lHolder.mVisitorCertificateInformation, false);
            SysRes.setVisibleOrGone(lHolder.mCardTypeStar, mIfNeedCardType);
            SysRes.setVisibleOrGone(lHolder.mVisitorTelPhoneStar, mIfNeedVisitorTelPhone);
        }

        private TextWatcher userPurposeTextWatcher;

        /**
         * Per-row version of the fragment's toggle. true stores ID type 1 on the given bean and
         * false stores 2. Only the check mark and accent color of the chosen option are shown.
         */
        private void setTwoSelectOneView(RegisterRecordBean bean, boolean s, ImageView mVRPassTypeSingleIv, ImageView mVRPassTypeMultiIv, TextView mVRPassTypeSingleTv, TextView mVRPassTypeMultiTv) {
            bean.setIDType(s ? 1 : 2);
            SysRes.setVisibleOrGone(mVRPassTypeSingleIv, s);
            SysRes.setVisibleOrGone(mVRPassTypeMultiIv, !s);

            int grayColor = Color.parseColor("#4B4B4B");
            int colorAccent = SkinCompatResources.getColor(getContext(), R.color.colorAccent);

            mVRPassTypeSingleTv.setTextColor(s ? colorAccent : grayColor);
            mVRPassTypeMultiTv.setTextColor(!s ? colorAccent : grayColor);
        }

        @Override
        public int getItemCount() {
            // Row count equals the visitor count, which findViews keeps at one or more.
            return mRecordBeanList.size();
        }

        private void showDialog4(final RegisterSubmitVh lHolder) {
            // Asks before deleting. Only the positive button calls req2Comfirm; the negative
            // button just closes the dialog.
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm(lHolder);
                        }

                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
            mDialog.show();
        }

        /**
         * 确认删除
         */
        private void req2Comfirm(RegisterSubmitVh lHolder) {
            // Looks up the bean at the holder's current position, removes it, then refreshes the
            // list and rechecks submit, since the deleted row may have been the only one blocking
            // it.
            mRecordBeanList.remove(mRecordBeanList.get(lHolder.getAdapterPosition()));
            updateParticipantsListUi();
            checkSubmitBtnClickable();
        }
    }

    /**
     * Holds one visitor row's views and the three text watchers from its latest bind, so
     * onBindViewHolder can detach them before attaching new ones.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {
        ImageView mOtherCardIv;
        TextView mOtherCardTv;
        ImageView mIdCardIv;
        LinearLayout mVisitorCertificateInformation;
        View mCardTypeStar;
        TextView mIdCardTv;
        TextView mVisitorManager;
        EditTextByBytes mTelPhoneTv;
        View mVisitorTelPhoneStar;
        EditTextByBytes mIdCardNumber;
        EditTextByBytes mNameTv;
        ImageView mDeleteIv;
        View mBuleLine;
        TextWatcher mNameWatcher;
        TextWatcher mIdCardNumberWatcher;
        TextWatcher mTelPhoneWatcher;

        RegisterSubmitVh(View itemView) {
            super(itemView);
            mOtherCardIv = itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item);
            mOtherCardTv = itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
            mIdCardIv = itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item);
            mVisitorCertificateInformation = itemView.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);
            mCardTypeStar = itemView.findViewById(R.id.CardTypeStar_visitor_register_fragment_submit_item);
            mIdCardTv = itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item);
            mVisitorManager = itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item);
            mTelPhoneTv = itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item);
            mVisitorTelPhoneStar = itemView.findViewById(R.id.visitorTelPhoneStar_visitor_register_fragment_submit_item);
            mIdCardNumber = itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item);
            mNameTv = itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item);
        }

        private static RegisterSubmitVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // Inflated with the parent for layout params but not attached, because RecyclerView
            // attaches item views itself.
            View itemView = inflater.inflate(R.layout.visitor_register_fragment_submit_item, parent, false);
            return new RegisterSubmitVh(itemView);
        }
    }

    @Override
    public void showEmptyAccessReasonListUi() {

    }

    @Override
    public void showFailAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi() {

    }

    @Override
    public void showLoadingAccessReasonListUi(boolean first, boolean second, boolean third) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg buzObjArg) {

    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean accessReasonBean) {

    }

    ///////////////////
    // AccessReasonListView
    @Override
    public void showAccessReasonListUi() {
        // The reason list has arrived, so the choice dialog opens now.
        showPurposeListDialogUi();
    }

    public void showPurposeListDialogUi() {
        // Tapping a choice only records its index. Confirm copies that reason's name and id into
        // the record and rechecks submit, while cancel keeps the previous purpose. The index
        // survives across openings, so tapping the third reason and then cancelling still
        // preselects the third reason next time.
        final List<AccessReasonBean> accessReasonBeanList = mReasonListPresenter.getAccessReasonBeanList();

        String[] accessReasonBeanStr = new String[accessReasonBeanList.size()];
        for (int i = 0; i < accessReasonBeanList.size(); i++) {
            accessReasonBeanStr[i] = accessReasonBeanList.get(i).getName();
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.visitor_purpose_tips_submit_item_fragment)
                .setSingleChoiceItems(accessReasonBeanStr, mCheckedPurposeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedPurposeItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccessReasonBean accessReasonBean = accessReasonBeanList.get(mCheckedPurposeItem);
                        mPurposeTv.setText(accessReasonBean.getName());
                        mRecordBean.setPurpose(accessReasonBean.getName());
                        mRecordBean.setAccessReasonId(accessReasonBean.getAccessReasonId());
                        checkSubmitBtnClickable();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();


    }

    ///////////////////
    // MyPropertyListView
    @Override
    public void showMyPropertyListUi() {
        // Exactly one property hides the row and selects that property straight away. Otherwise a
        // spinner lists each property's address, in both the closed and the dropdown layouts. An
        // empty list also takes the spinner branch and leaves the "N/A" defaults in place.
        final List<MyPropertyBean> myPropertyBeanList = mMyPropertyListPresenter.getMyPropertyBeanList();
        if (myPropertyBeanList.size() == 1) {
            SysRes.setVisibleOrGone(mPropertyLl, false);
            selecteProperty(0, myPropertyBeanList);
        } else {
            SimpleArrayAdapter<MyPropertyBean> adapter = new SimpleArrayAdapter<MyPropertyBean>(
                    getActivity(),
                    R.layout.registerrecord_selection_item_spinner,
                    R.layout.registerrecord_selection_item_spinner1) {
                @Override
                protected void convert(ViewHolder holder, MyPropertyBean myPropertyBean, int position) {
                    holder.setText(R.id.tv_ot_item_spinner, myPropertyBean.getAddressInfoString(getActivity()));
                }

                @Override
                protected void convert4DropDown(ViewHolder holder, MyPropertyBean myPropertyBean, int position) {
                    holder.setText(R.id.tv_ot_item_spinner1, myPropertyBean.getAddressInfoString(getActivity()));
                }
            };

            adapter.addAll(myPropertyBeanList);
            mPropertySp.setAdapter(adapter);
            mPropertySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selecteProperty(position, myPropertyBeanList);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // Closes the loading dialog that showLoadingMyPropertyListUi opened.
        dismissLoadingDialog();
    }

    public void selecteProperty(int position, List<MyPropertyBean> myPropertyBeanList) {
        // Copies building, floor and unit into the record. The unit feeds the submit check, and
        // the name is shown in the property text field.
        MyPropertyBean item = myPropertyBeanList.get(position);
        mPropertyTv.setText(item.getName());
        mRecordBean.setBuilding(item.getBuilding());
        mRecordBean.setFLOOR(item.getFloor());
        mRecordBean.setUnit(item.getUnit());
        checkSubmitBtnClickable();
    }

    @Override
    public void showSelectedMyPropertyUiAction(MyPropertyBean myPropertyBean) {
    }



    @Override
    public void showLoadingMyPropertyListUi() {
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyMyPropertyListUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailMyPropertyListUi() {
        dismissLoadingDialog();
    }

    /********************************
     * GetVrSettingInfoView
     ********************************/
    private void initGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter = new GetVrSettingInfoPresenter();
        mGetVrSettingInfoPresenter.attachView(this);
    }

    private void detachGetVrSettingInfoPresenter() {
        mGetVrSettingInfoPresenter.detachView(false);
    }

    @Override
    public void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg arg,
                                           com.welbelia.fun.visitorregister.other.model.bean.ResultBean resultBean) {
        // The pass-type chooser row is shown only when the setting's VRPassType is 1.
        int vrPassType = resultBean.getVRPassType();
        boolean ifSinglePas = vrPassType == 1;
        SysRes.setVisibleOrGone(mVRPassTypeLl, ifSinglePas);

        // The required fields arrive as comma-separated codes: "1" purpose, "2" visitor count, "3"
        // card type, "4" phone. Other codes are ignored. The flags are reset first so a repeated
        // response replaces rather than adds. For example, "1,4" requires purpose and phone. Codes
        // are matched exactly, so "1, 4" sets only purpose.
        String needFields = resultBean.getVRRequiredField();
        String[] split = needFields.split(",");
        mIfNeedPurpose = false;
        mIfNeedVisitorsNum = false;
        mIfNeedCardType = false;
        mIfNeedVisitorTelPhone = false;
        for (String s : split) {
            int which = -1;
            switch (s) {
                case "1":
                    which = 0;
                    break;
                case "2":
                    which = 1;
                    break;
                case "3":
                    which = 2;
                    break;
                case "4":
                    which = 3;
                    break;
            }
            switch (which) {
                case 0:
                    mIfNeedPurpose = true;
                    break;
                case 1:
                    mIfNeedVisitorsNum = true;
                    break;
                case 2:
                    mIfNeedCardType = true;
                    break;
                case 3:
                    mIfNeedVisitorTelPhone = true;
                    break;
            }
        }

        // Stars mark the fields that are now required. The list is rebound so each row's card-type
        // and phone stars follow the new flags.
        SysRes.setVisibleOrGone(mPurposeStar, mIfNeedPurpose);
        SysRes.setVisibleOrGone(mVisitorsNumStar, mIfNeedVisitorsNum);
        updateParticipantsListUi();

        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg arg) {
        // On failure the form is still shown. The requirement flags keep their previous values,
        // which are all false on the first load.
        mViewAnimator.setDisplayedChild(0);
    }

    private void initArgs() {
        // Do nothing
    }

    /**
     * Builds this page for the base builder. create() passes the record id as an argument. Nothing
     * is written to or read from a Parcel, so a builder recreated from one holds a null id.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {
        private String mRegisterRecordId;
        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }

        protected Builder(Parcel in) {
        }

        public static Builder newAdditionInstance(){
            // Creates a builder with a null context and a null record id.
            return new Builder(null, null);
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
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment fragment = new RegisterRecordCreatorFragment();
            Bundle bundle=new Bundle();
            bundle.putString("ARG_RegisterRecordId", mRegisterRecordId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }

}
