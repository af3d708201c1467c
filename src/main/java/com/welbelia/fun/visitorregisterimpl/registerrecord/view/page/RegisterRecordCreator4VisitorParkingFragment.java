/*
 * Builds and submits a visitor-parking registration form inside a fragment. The form collects a
 * list of visitors, a date, a span of time slots, a purpose and an accepted statement into one
 * RegisterRecordBean, which the creator presenter uploads. Eight presenters are created in
 * onViewCreated with this fragment as their view and are detached in onDestroyView, and their
 * success callbacks move the form forward. Picking a date asks for that day's remaining quota, and
 * a passing quota loads the day's time slots, from which the slot dialog writes the start and end
 * times. Every edit re-runs checkSubmitBtnClickable, which enables both submit buttons only when a
 * date, a start, an end and each visitor's name are present.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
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

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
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
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorTimeSlotBean;
import com.welbelia.fun.visitorregister.other.presenter.GetDateSurplusPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorCarParkInfoPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorTimeSlotPresenter;
import com.welbelia.fun.visitorregister.other.presenter.GetVrSettingInfoPresenter;
import com.welbelia.fun.visitorregister.other.view.inter.GetDateSurplusView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkInfoView;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorTimeSlotView;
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
 * 登记记录新增
 */
public class RegisterRecordCreator4VisitorParkingFragment extends RegisterRecordBaseFragment
        implements RegisterRecordCreatorView, VistorOtherInfoDetailView, AccessReasonMultiListView,
        AccessReasonListView, MyPropertyListView
        , GetVrSettingInfoView
        , GetVisitorCarParkInfoView
        , GetVisitorTimeSlotView
        , GetDateSurplusView
{
    /**
     * Tag returned by the Builder's getPageTag; it is the simple name of this class.
     */
    public static final String PAGE_TAG = RegisterRecordCreator4VisitorParkingFragment.class.getSimpleName();

    private VistorOtherInfoDetailPresenter mVistorOtherInfoDetailPresenter;

    private AccessReasonListPresenter mReasonListPresenter;

    /**
     * Owns the upload argument. Its register record argument is the same mRecordBean instance the
     * form edits, set in onViewCreated and set again just before upload.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;

    private MyPropertyListPresenter mMyPropertyListPresenter;

    /**
     * Created on the first updateParticipantsListUi call and reused afterwards; it reads its rows
     * straight from mRecordBeanList.
     */
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;

    /**
     * Holds the record-wide values sent on upload: building, floor, unit, date, start and end
     * time, purpose, visitor count and pass type. It is created in onViewCreated, so every
     * callback that writes to it assumes the view already exists.
     */
    private RegisterRecordBean mRecordBean;
    /**
     * One entry per visitor row, in display order. Only the name, ID type, ID number and phone of
     * each entry are sent, joined into the visitor item string by req2Comfirm. It starts with one
     * entry, and the first row has no delete button, so it never becomes empty.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;

    private LayoutInflater mLayoutInflater;

    /**
     * Index of the purpose checked in the single-choice dialog. It starts at 0 and is kept between
     * openings, so the dialog reopens on the last choice and its confirm button uses it as the
     * index into the reason list.
     */
    int mCheckedPurposeItem;

    /**
     * Submit confirmation dialog, replaced on each showDialog4 call.
     */
    private AlertDialog mDialog;

    private GetVrSettingInfoPresenter mGetVrSettingInfoPresenter;
    private GetVisitorCarParkInfoPresenter mGetVisitorCarParkInfoPresenter;
    private GetDateSurplusPresenter mGetDateSurplusPresenter;

    /**
     * Set from the server's required-field setting. They only control the star markers: the first
     * two on the form itself, the last two in every visitor row.
     */
    private boolean mIfNeedPurpose;
    private boolean mIfNeedVisitorsNum;
    private boolean mIfNeedCardType;
    private boolean mIfNeedVisitorTelPhone;

    /**
     * Adapter for the slot list inside the slot dialog; it is reused while that dialog's
     * RecyclerView still holds it.
     */
    private TimeListAdapter mTimeListAdapter;
    private GetVisitorTimeSlotPresenter mGetVisitorTimeSlotPresenter;

    /**
     * Both views belong to the most recently opened slot dialog and are reassigned each time
     * showTimeSlotListDialog inflates one; showTimeDetailUi depends on them being set.
     */
    private ViewAnimator mViewAnimatorSelectRentPeroid;
    private RecyclerView mRvSelect;

    public RegisterRecordCreator4VisitorParkingFragment()
    {
    }

    /**
     * Runs before any view exists. dataAction only calls initArgs, which reads nothing from the
     * arguments.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.visitor_register_fragment_submit_4_visitor_parking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // 1.初始化
        mRecordBean = new RegisterRecordBean();
        // Copies building, floor and unit from the logged-in user. With no login, the exception is
        // only printed and these fields stay unset unless selecteProperty fills them later.
        try
        {
            BasicFunUserInterface user =  (BasicFunUserInterface)getUser();
            mRecordBean.setBuilding(user.getBuilding());
            mRecordBean.setFLOOR(user.getFloor());
            mRecordBean.setUnit(user.getUnit());
        }
        catch (UserNotLoginException e)
        {
            e.printStackTrace();
        }
        // The presenter receives mRecordBean twice, once as the upload argument's record and once
        // as its record bean, so both refer to the object this fragment edits.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(mRecordBean);
        mRegisterRecordCreatorPresenter.setRecordBean(mRecordBean);
        mRegisterRecordCreatorPresenter.attachView(this);
        mVistorOtherInfoDetailPresenter = new VistorOtherInfoDetailPresenter(null);
        mVistorOtherInfoDetailPresenter.attachView(this);
        mReasonListPresenter = new AccessReasonListPresenter();
        mReasonListPresenter.attachView(this);
        mMyPropertyListPresenter = new MyPropertyListPresenter();
        mMyPropertyListPresenter.attachView(this);
        // These presenters must exist before the car park request below and before any listener
        // set in uiAction runs, because both dereference the presenter fields.
        initGetVrSettingInfoPresenter();
        initGetVisitorCarParkInfoPresenter();
        initGetDateSurplusPresenter();
        initGetVisitorTimeSlotPresenter();

        // 2.ui & action
        uiAction();

        // 3.请求数据
        // 时间日期
        mGetVisitorCarParkInfoPresenter.GetVisitorCarParkInfo(DateTime.now().toString("yyyy-MM-dd"));

        // 物业
        VisitorRegisterModule.getInstance().isMultiProperty();
        // The property row is hidden on this page; showMyPropertyListUi can still copy a
        // property's building, floor and unit onto mRecordBean.
        SysRes.setVisibleOrGone(mPropertyLl,false);

        // Fetches the required-field setting. Both its success and fail callbacks switch
        // mViewAnimator to child 0.
        mGetVrSettingInfoPresenter.getVrSettingInfo();

        // Shows child 1 until the setting request answers.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Each presenter attached in onViewCreated or in an init method is detached here with
        // false; all eight are paired this way.
        mRegisterRecordCreatorPresenter.detachView(false);
        mVistorOtherInfoDetailPresenter.detachView(false);
        mReasonListPresenter.detachView(false);
        mMyPropertyListPresenter.detachView(false);
        detachGetVrSettingInfoPresenter();
        detachGetVisitorCarParkInfoPresenter();
        detachGetDateSurplusPresenter();
        detachGetVisitorTimeSlotPresenter();
    }

    void dataAction()
    {
        initArgs();
    }

    void uiAction()
    {
        // getView is non-null here because uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    //region ui & action相关

    //-----------------------
    // UI
    //-----------------------

    LinearLayout mVRPassTypeLl;
    FrameLayout mVRPassTypeMultiFl;
    ImageView mVRPassTypeMultiIv;
    TextView mVRPassTypeMultiTv;
    FrameLayout mVRPassTypeSingleFl;
    ImageView mVRPassTypeSingleIv;
    TextView mVRPassTypeSingleTv;
    EditText mVisitorsNumTv;
    LinearLayout mPropertyLl;
    Spinner mPropertySp;
    EditTextByBytes mPropertyTv;
    /**
     * 新增访客都显示这个*/
    TextView mAddVisitorTv;
    /**
     * 在已有登记人员再添加按钮
     * 从viewbyid找*/
    View mAddNewVisitorTv;
    TextView mSubmitTv;
    RecyclerView mRecyclerView;
    TextView mTimeSlotTv;
    View mPeriodLl;
    TextView mDateTv;
    View mDateLl;
    ViewAnimator mViewAnimator;
    NestedScrollView nslView;
    TextView statementTv;
    CheckBox statementCB;
    View mPurposeStar;
    TextView mPurposeTv;
    Spinner mPurposeSp;
    View mVisitorsNumStar;

    private void findViews(View rootView)
    {
        mVRPassTypeLl = rootView.findViewById(R.id.VRPassTypeLl_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeMultiFl = rootView.findViewById(R.id.VRPassTypeMultiFl_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeMultiIv = rootView.findViewById(R.id.VRPassTypeMultiIv_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeMultiTv = rootView.findViewById(R.id.VRPassTypeMultiTv_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeSingleFl = rootView.findViewById(R.id.VRPassTypeSingleFl_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeSingleIv = rootView.findViewById(R.id.VRPassTypeSingleIv_visitor_register_fragment_submit_4_visitor_parking);
        mVRPassTypeSingleTv = rootView.findViewById(R.id.VRPassTypeSingleTv_visitor_register_fragment_submit_4_visitor_parking);
        mVisitorsNumTv = rootView.findViewById(R.id.VisitorsNumTv_visitor_register_fragment_submit_4_visitor_parking);
        mVisitorsNumStar = rootView.findViewById(R.id.VisitorsNumStar_visitor_register_fragment_submit_4_visitor_parking);
        mPropertyLl = rootView.findViewById(R.id.PropertyLl_visitor_register_fragment_detail_list_item_visitor_register_fragment_submit_4_visitor_parking);
        mPropertySp = rootView.findViewById(R.id.PropertySp_visitor_register_fragment_submit_4_visitor_parking);
        mPropertyTv = rootView.findViewById(R.id.PropertyTv_visitor_register_fragment_submit_4_visitor_parking);
        mAddVisitorTv = rootView.findViewById(R.id.addVisitorTv_visitor_register_fragment_submit_4_visitor_parking);
        mAddNewVisitorTv = rootView.findViewById(R.id.addNewVisitorTv_visitor_register_fragment_submit_4_visitor_parking);
        mSubmitTv = rootView.findViewById(R.id.SubmitTv_visitor_register_fragment_submit_4_visitor_parking);
        mRecyclerView = rootView.findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking);
        mTimeSlotTv = rootView.findViewById(R.id.timeSlotTv_visitor_register_fragment_submit_4_visitor_parking);
        mPeriodLl = rootView.findViewById(R.id.periodLl_visitor_register_fragment_submit_4_visitor_parking);
        mDateTv = rootView.findViewById(R.id.dateTv_visitor_register_fragment_submit_4_visitor_parking);
        mDateLl = rootView.findViewById(R.id.dateLl_visitor_register_fragment_submit_4_visitor_parking);
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_visitor_register_fragment_submit_4_visitor_parking);
        nslView = rootView.findViewById(R.id.nslView_visitor_register_fragment_submit_4_visitor_parking);
        statementTv = rootView.findViewById(R.id.visitor_statementTv_visitor_register_fragment_submit_4_visitor_parking);
        statementCB = (CheckBox) rootView.findViewById(R.id.statement_trade_visitor_register_fragment_submit_4_visitor_parking);
        mPurposeStar = rootView.findViewById(R.id.PurposeStar_visitor_register_fragment_submit_4_visitor_parking);
        mPurposeTv = rootView.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_4_visitor_parking);
        mPurposeSp = rootView.findViewById(R.id.visitorPurposeSp_visitor_register_fragment_submit_4_visitor_parking);

        // 首次进入有一个
        mRecordBeanList = new ArrayList<>();
        // The first visitor entry defaults to ID type 3 and pass type 2 and copies the user's
        // building, floor and unit; visitors added later start with only ID type 1.
        RegisterRecordBean recordBean = new RegisterRecordBean();
        recordBean.setIDType(3);
        recordBean.setVRPassType(2);
        try
        {
            BasicFunUserInterface user =  (BasicFunUserInterface)getUser();
            recordBean.setBuilding(user.getBuilding());
            recordBean.setFLOOR(user.getFloor());
            recordBean.setUnit(user.getUnit());
        }
        catch (UserNotLoginException e)
        {
            e.printStackTrace();
        }
        mRecordBeanList.add(recordBean);
        // Runs before any date is chosen, so both submit buttons start disabled.
        checkSubmitBtnClickable();
    }

    private void initUI()
    {
        initViews();
        setOnInteractListener();
    }

    private void initViews()
    {
        // The toolbar's manager, save and share actions are hidden on this page.
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        toolBarManager.showManager(false).showSave(false).showShare(false);

        mLayoutInflater = LayoutInflater.from(getActivity());
        // 设置固定大小,不需要带重新掉用requestLayout增加RecyclerView内容更新的效率.
        mRecyclerView.setHasFixedSize(true);
        // 禁用嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off so that the outer NestedScrollView, not this list,
        // scrolls the visitor rows together with the rest of the form.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically()
            {
                //直接禁止垂直滚动
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Sets the adapter on this first call, showing the single starting entry.
        updateParticipantsListUi();
    }

    /**
     * Asks for confirmation before uploading. Only the positive button goes on to req2Comfirm;
     * cancel just closes the dialog.
     */
    private void showDialog4(){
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
     * Serialises the visitor rows, checks the phones, then uploads. Each row becomes name, ID
     * type, ID number and phone separated by commas and followed by a pipe, giving the format in
     * the comment below.
     */
    private void req2Comfirm(){
        RegisterRecordServerInterface.UploadRegisterRecordArg uploadBuzObjArg = mRegisterRecordCreatorPresenter
                .getUploadBuzObjArg();

        // 姓名,身份证类型,身份证号,手机号|姓名,身份证类型,身份证号,手机号|……
        StringBuilder participantsSb = new StringBuilder();
        for (int idx = 0; idx < mRecordBeanList.size(); idx++)
        {
            RegisterRecordBean recordBean = mRecordBeanList.get(idx);

            String userName = recordBean.getUserName();
            String idCardNumber = recordBean.getIdCardNumber();
            String phone = recordBean.getTelPhone();
            // The first visitor's name also becomes the upload's first user name.
            if (idx == 0)
            {
                uploadBuzObjArg.setFirstUserName(userName);
            }
            // A phone is checked only when SysRes.isNotNAstring accepts it. A length outside the
            // accepted range stops the whole upload with a message, and nothing is sent.
            if(SysRes.isNotNAstring(phone))
            {
                if (!isPhoneValid(phone))
                {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
            }

            participantsSb.append(userName).append(",");
            participantsSb.append(recordBean.getIDType()).append(",");
            participantsSb.append(idCardNumber).append(",");
            participantsSb.append(phone).append("|");
        }
        String participantsStr = participantsSb.toString();
        // Drops the trailing pipe: "A,3,110,12345678|B,1,220,87654321|" becomes
        // "A,3,110,12345678|B,1,220,87654321". The last character always exists because the list
        // always holds at least one entry.
        String visitorItemStr = participantsStr.substring(0, participantsStr.length() - 1);
        mRecordBean.setVisitorItemStr(visitorItemStr);

        // The purpose is read back from mPurposeTv and trimmed, replacing the value the purpose
        // dialog stored, so the shown text is what gets sent.
        String purpose = mPurposeTv.getText().toString().trim();
        mRecordBean.setPurpose(purpose);

        // Sets the same mRecordBean again as the register record argument before the presenter
        // uploads it.
        uploadBuzObjArg.setRegisterRecordArg(mRecordBean);

        // 新增的时候车位为0
        uploadBuzObjArg.setCarParkingSpaceInfoId("0");
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private void setOnInteractListener()
    {
        // Passes the car park info's start and end date times to the creator presenter's date
        // picker. The bean is fetched from the presenter at click time because it comes from the
        // request sent in onViewCreated.
        mDateLl.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                VisitorCarParkInfoBean visitorCarParkInfoBean = mGetVisitorCarParkInfoPresenter.getVisitorCarParkInfoBean();
                mRegisterRecordCreatorPresenter.pickDate4VisitorParking(visitorCarParkInfoBean.getStartDateTime()
                        , visitorCarParkInfoBean.getEndDateTime());
            }
        });
        // Opens the slot dialog, which refuses to open until slots for a date have been loaded.
        mPeriodLl.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                showTimeSlotListDialog();
            }
        });

        // Shared by the add link, the add-new button and the toolbar action, so all three add a
        // row the same way.
        OnDebouncedClickListener addVisitorClickListener = new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                RegisterRecordBean recordBean = new RegisterRecordBean();
                recordBean.setIDType(1);
                // The new entry has no name, so the check below disables submit until that name is
                // typed.
                mRecordBeanList.add(recordBean);

                updateParticipantsListUi();

                checkSubmitBtnClickable();

                // The scroll is posted so it runs after the new row has been laid out; scrolling
                // immediately would use the old content height.
                nslView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        nslView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        };
        mAddVisitorTv.setOnClickListener(addVisitorClickListener);
        mAddNewVisitorTv.setOnClickListener(addVisitorClickListener);
        // The toolbar's add action is hidden but still receives the same listener.
        getToolBarManager()
                .showAddNewVisitor(false)
                .clickAddNewVisitor(addVisitorClickListener)
        ;

        // 声明
        statementTv.getPaint().setFlags (
                statementTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Requests info type 68. The result arrives in showVistorOtherInfoDetailUi, which shows it
        // as the disclaimer dialog.
        statementTv.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                int infoType = 68;
                // 查看信息
                mVistorOtherInfoDetailPresenter.updateVistorOtherInfoDetail(infoType);
            }
        });

        TextWatcher visitorsNumWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Stores the trimmed count on every change. The count is not one of the submit
                // conditions; checkSubmitBtnClickable looks only at the date, the times and the
                // names.
                mRecordBean.setVisitorsNum(s.toString().trim());
                checkSubmitBtnClickable();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        };
        mVisitorsNumTv.addTextChangedListener(visitorsNumWatcher);

        // The form starts on the multi option, so mRecordBean's pass type is 2 before any tap.
        setTwoSelectOneView(false, mVRPassTypeSingleIv, mVRPassTypeMultiIv,
                mVRPassTypeSingleTv, mVRPassTypeMultiTv);
        // Chooses pass type 1 and re-runs the submit check.
        mVRPassTypeSingleFl.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                setTwoSelectOneView(true, mVRPassTypeSingleIv, mVRPassTypeMultiIv,
                        mVRPassTypeSingleTv, mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });
        // Chooses pass type 2 and re-runs the submit check.
        mVRPassTypeMultiFl.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                setTwoSelectOneView(false, mVRPassTypeSingleIv, mVRPassTypeMultiIv,
                        mVRPassTypeSingleTv, mVRPassTypeMultiTv);
                checkSubmitBtnClickable();
            }
        });

        // Loads the reason list. The dialog itself is built in showAccessReasonListUi once the
        // presenter reports the list.
        mPurposeTv.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                mReasonListPresenter.updateAccessReasonList();
            }
        });

        // Shared by the bottom submit button and the toolbar's hidden submit action.
        OnDebouncedClickListener submitClickListener = new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                // The statement checkbox must be ticked before any other check is made.
                if(!statementCB.isChecked())
                {
                    showInfo(R.string.visitor_disclaimer_trade_fragment_release);
                    return;
                }
                // Start and end are non-null here because the buttons are enabled only once both
                // are set. A start after the end, for example 12:00 to 09:00, is rejected with a
                // message.
                DateTime visitorStartTime = mRecordBean.getVisitorStartTime();
                DateTime visitorEndTime = mRecordBean.getVisitorEndTime();
                if(visitorStartTime.isAfter(visitorEndTime))
                {
                    showInfo(R.string.registerrecord_30);
                    return;
                }

                showDialog4();
            }
        };
        // The toolbar submit action stays hidden but uses the same listener as the bottom button.
        getToolBarManager()
                .showSubmit(false)
                .clickSubmit(submitClickListener);

        mSubmitTv.setOnClickListener(submitClickListener);
    }

    /**
     * Marks one of two pass options as chosen. True stores pass type 1, shows the single check
     * image and colours the single label with the skin's accent colour; false stores 2 and does
     * the mirror image. The other label gets the fixed grey #4B4B4B.
     */
    private void setTwoSelectOneView(boolean singleClicked
            , ImageView singleIv, ImageView multiIv
            , TextView singleTv, TextView multiTv)
    {
        mRecordBean.setVRPassType(singleClicked ? 1: 2);

        SysRes.setVisibleOrGone(singleIv, singleClicked);
        SysRes.setVisibleOrGone(multiIv, !singleClicked);

        @ColorInt int colorAccent = SkinCompatResources.getColor(getContext(),R.color.colorAccent);
        @ColorInt int colorBlack = Color.parseColor("#4B4B4B");
        singleTv.setTextColor(
                singleClicked ? colorAccent : colorBlack);

        multiTv.setTextColor(
                singleClicked ? colorBlack:colorAccent);
    }

    /**
     * 检测是否可提交
     */
    private void checkSubmitBtnClickable()
    {
        // 时间日期必须要选择
        boolean noTimeDate = false;
        // All three values, date, start and end, must be set. showGetDateSurplusSuccUi clears
        // start and end when a new date is chosen, which disables submit until a slot span is
        // committed again.
        if(mRecordBean.getVisitorDate() == null
                || mRecordBean.getVisitorStartTime() == null
                || mRecordBean.getVisitorEndTime() == null)
        {
            noTimeDate = true;
        }

        if(noTimeDate)
        {
            getToolBarManager().getSubmitBtn().setEnabled(false);
            mSubmitTv.setEnabled(false);
        }
        else
        {
            // 有选择了时间才可以提交
            for(int idx = 0; idx < mRecordBeanList.size(); idx++)
            {
                // Any entry with a null or empty name disables both buttons and ends the scan; ID
                // number and phone are not required here.
                String userName = mRecordBeanList.get(idx).getUserName();
                if(TextUtils.isEmpty(userName))
                {
                    getToolBarManager().getSubmitBtn().setEnabled(false);
                    mSubmitTv.setEnabled(false);
                    return;
                }
            }

            // Reached only when the date, both times and every name are present.
            getToolBarManager().getSubmitBtn().setEnabled(true);
            mSubmitTv.setEnabled(true);
        }
    }

    /**
     * Accepts phone lengths 8 through 15 inclusive and rejects null. A 7-character phone fails and
     * a 15-character phone passes; the row's phone field also has a byte limit of 15, which
     * matches the upper bound.
     */
    private boolean isPhoneValid (String phone)
    {
        if (phone == null)
        {
            return false;
        }
        else
        {
            int length = phone.length();
            return 8 <= length && length <= 15;
        }
    }

    /**
     * Only the day part of estimatedDoneTime is used, because the yyyy-MM-dd format drops the time
     * of day.
     */
    @Override
    public void showEstimatedDoneTimeUi(final DateTime estimatedDoneTime)
    {
        // Picking a date queries the remaining quota for that yyyy-MM-dd day. The time slots are
        // queried once the quota check passes.
        final String queryDate = estimatedDoneTime.toString("yyyy-MM-dd");
        mGetDateSurplusPresenter.GetDateSurplus(queryDate);
    }

    /**
     * Creates and sets the adapter when none is attached. Otherwise it rebinds every row and asks
     * the list to scroll to the last index.
     */
    public void updateParticipantsListUi()
    {
        if (mRegisterSubmitListAdapter == null || mRecyclerView.getAdapter() == null)
        {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        }
        else
        {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
        }
    }

    /**
     * Binds each visitor row to its entry in mRecordBeanList through the holder's current adapter
     * position, and writes edits in a row straight back to that entry.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            final RegisterSubmitVh registerSubmitVh = (RegisterSubmitVh) holder;
            // The first row hides its delete icon and divider, which keeps at least one visitor in
            // the list.
            if (registerSubmitVh.getAdapterPosition() == 0) {
                // 第一个
                registerSubmitVh.mDeleteIv.setVisibility(View.GONE);
                registerSubmitVh.mBuleLine.setVisibility(View.GONE);
            } else {
                registerSubmitVh.mDeleteIv.setVisibility(View.VISIBLE);
                registerSubmitVh.mBuleLine.setVisibility(View.VISIBLE);
            }

            // Byte limits enforced by EditTextByBytes: 50 for the name, 40 for the ID number and
            // car plate, and 15 for the phone.
            final int typeMcAndName = 50;
            registerSubmitVh.mNameTv.setBytesLimit(typeMcAndName);
            final int typeIdNumTel = 40;
            registerSubmitVh.mIdCardNumber.setBytesLimit(typeIdNumTel);
            registerSubmitVh.mCarPlateNoET.setBytesLimit(typeIdNumTel);
            final int typeVistorPhone = 15;
            registerSubmitVh.mTelPhoneTv.setBytesLimit(typeVistorPhone);
            // Deleting a row goes through a confirmation dialog owned by the adapter.
            registerSubmitVh.mDeleteIv.setOnClickListener(new OnDebouncedClickListener()
            {
                @Override
                public void onDebouncedClick(View v)
                {
                    showDialog4(registerSubmitVh);
                }
            });

            // The fields are filled from the entry before the new watchers below are attached.
            RegisterRecordBean recordBean2UiAction = mRecordBeanList.get(registerSubmitVh.getAdapterPosition());
            String name = recordBean2UiAction.getUserName();
            SysRes.resetEtText(registerSubmitVh.mNameTv, name);
            String idCardNumber = recordBean2UiAction.getIdCardNumber();
            SysRes.resetEtText(registerSubmitVh.mIdCardNumber, idCardNumber);
            // The car plate field shows the same ID number value and shares the ID number watcher,
            // so typing in either field stores into setIdCardNumber.
            SysRes.resetEtText(registerSubmitVh.mCarPlateNoET, idCardNumber);
            String phone = recordBean2UiAction.getTelPhone();
            // The phone is cleared first so that a recycled row does not keep another entry's
            // phone when this entry has none.
            registerSubmitVh.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(phone))
            {
                registerSubmitVh.mTelPhoneTv.append(phone);
            }

            // Each watcher field holds the last watcher created. That watcher is removed from this
            // holder before a new one, bound to this holder, is created and added.
            registerSubmitVh.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // getAdapterPosition is read when the text changes, not when the row is bound,
                    // so the edit lands on the row's current entry even after other rows are
                    // removed.
                    mRecordBeanList.get(registerSubmitVh.getAdapterPosition())
                            .setUserName(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            };
            registerSubmitVh.mNameTv.addTextChangedListener(userNameTextWatcher);
            // The byte limit is applied again after switching EditTextByBytes to its string-length
            // mode.
            registerSubmitVh.mNameTv.setMode2CalculateStringLength();
            registerSubmitVh.mNameTv.setBytesLimit(typeMcAndName);

            registerSubmitVh.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
            registerSubmitVh.mCarPlateNoET.removeTextChangedListener(idCardNumberTextWatcher);
            idCardNumberTextWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    mRecordBeanList.get(registerSubmitVh.getAdapterPosition())
                            .setIdCardNumber(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            };
            registerSubmitVh.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);
            registerSubmitVh.mCarPlateNoET.addTextChangedListener(idCardNumberTextWatcher);

            registerSubmitVh.mTelPhoneTv.setMode2CalculateStringLength();
            registerSubmitVh.mTelPhoneTv.setBytesLimit(typeVistorPhone);
            registerSubmitVh.mTelPhoneTv.removeTextChangedListener(telPhoneTextWatcher);
            telPhoneTextWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    mRecordBeanList.get(registerSubmitVh.getAdapterPosition())
                            .setTelPhone(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            };
            registerSubmitVh.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);

            // 选择访客
            registerSubmitVh.mVisitorManager.setOnClickListener(new OnDebouncedClickListener()
            {
                @Override
                public void onDebouncedClick(View v)
                {
                    // Opens the visitor picker for a result. On RESULT_OK the chosen
                    // VisitorManagementBean is read from the "Bundle" extra under the key
                    // "VisitorManagementBean"; any other result code changes nothing.
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(),
                            RegisterRecordCreator4VisitorParkingFragment.this,
                            getApplicationType())
                            .subscribe(new Action1<Result<RegisterRecordCreator4VisitorParkingFragment>>()
                            {
                                @Override
                                public void call(Result<RegisterRecordCreator4VisitorParkingFragment> rootFragmentResult)
                                {
                                    if (rootFragmentResult.resultCode() == Activity.RESULT_OK)
                                    {

                                        Intent data = rootFragmentResult.data();
                                        Bundle bundle = data.getBundleExtra("Bundle");

                                        VisitorManagementBean selectedVisitor = bundle.getParcelable("VisitorManagementBean");

                                        String userName = selectedVisitor.getUserName();
                                        String idNumber = selectedVisitor.getIDNumber();
                                        String phone = selectedVisitor.getTelPhone();
                                        String idType = selectedVisitor.getIDType();

                                        // 构造RecordBeanList并显示
                                        RegisterRecordBean newRecord = new RegisterRecordBean();
                                        newRecord.setUserName(userName);
                                        newRecord.setIdCardNumber(idNumber);
                                        newRecord.setTelPhone(phone);
                                        // Integer.parseInt throws NumberFormatException if the
                                        // picked visitor's ID type is not a decimal integer.
                                        newRecord.setIDType(Integer.parseInt(idType));
                                        int adapterPosition = registerSubmitVh.getAdapterPosition();
                                        // The row's entry is replaced rather than merged, so
                                        // anything typed into it before is dropped. Building,
                                        // floor and unit are not set, and req2Comfirm does not
                                        // read them from list entries.
                                        mRecordBeanList.set(adapterPosition, newRecord);
                                        updateParticipantsListUi();
                                    }
                                }
                            });
                }
            });

            // 身份证提交显示
            boolean ifSubmitCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            SysRes.setVisibleOrGone(registerSubmitVh.mVisitorCertificateInformation, ifSubmitCertificateInformation && false);

            // The per-row required stars follow the flags from showGetVrSettingInfoSuccUi, which
            // rebinds the rows after parsing them.
            SysRes.setVisibleOrGone(registerSubmitVh.mCardTypeStar, mIfNeedCardType);
            SysRes.setVisibleOrGone(registerSubmitVh.mVisitorTelPhoneStar, mIfNeedVisitorTelPhone);
        }

        @Override
        public int getItemCount()
        {
            return mRecordBeanList.size();
        }

        /**
         * Shared by all rows and replaced on each bind.
         */
        private TextWatcher userNameTextWatcher;
        private TextWatcher idCardNumberTextWatcher;
        private TextWatcher userPurposeTextWatcher;
        private TextWatcher telPhoneTextWatcher;
        private AlertDialog mDialog;

        /**
         * Confirms deletion of this holder's visitor. Only the positive button removes it.
         */
        private void showDialog4(final RegisterSubmitVh registerSubmitVh){
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm(registerSubmitVh);
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel,  null)
                    .create();
            mDialog.show();
        }

        /**
         * Looks up the entry at the holder's position when the deletion is confirmed and removes
         * it. It then rebinds the rows and re-runs the submit check, since the remaining names may
         * now all be filled.
         */
        private void req2Comfirm(final RegisterSubmitVh registerSubmitVh){
            RegisterRecordBean recordBean2UiAction = mRecordBeanList.get(registerSubmitVh.getAdapterPosition());
            mRecordBeanList.remove(recordBean2UiAction);
            updateParticipantsListUi();
            checkSubmitBtnClickable();
        }
    }

    /**
     * Holds one visitor row's views, each looked up once in the constructor.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder
    {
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
        View mBuleLine;
        ImageView mDeleteIv;
        LinearLayout mCarPlateNoLl;
        EditTextByBytes mCarPlateNoET;

        RegisterSubmitVh(View itemView)
        {
            super(itemView);

            mOtherCardIv = itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item_4_visitor_parking);
            mOtherCardTv = itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mIdCardIv = itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item_4_visitor_parking);
            mVisitorCertificateInformation = itemView.findViewById(R.id.visitorCertificateInformation_visitormanagement_edit);
            mCardTypeStar = itemView.findViewById(R.id.CardTypeStar_visitor_register_fragment_submit_item_4_visitor_parking);
            mIdCardTv = itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mVisitorManager = itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mTelPhoneTv = itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mVisitorTelPhoneStar = itemView.findViewById(R.id.visitorTelPhoneStar_visitor_register_fragment_submit_item_4_visitor_parking);
            mIdCardNumber = itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mNameTv = itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item_4_visitor_parking);
            mCarPlateNoLl = itemView.findViewById(R.id.CarPlateNoLl_visitor_register_fragment_submit_item_4_visitor_parking);
            mCarPlateNoET = itemView.findViewById(R.id.CarPlateNoET_visitor_register_fragment_submit_item_4_visitor_parking);
        }

        /**
         * Inflates a row without attaching it and leaves attaching to the RecyclerView.
         */
        private static RegisterSubmitVh newHolder(LayoutInflater layoutInflater, ViewGroup parent)
        {
            View view = layoutInflater.inflate(R.layout.visitor_register_fragment_submit_item_4_visitor_parking, parent, false);
            return new RegisterSubmitVh(view);
        }
    }

    /**
     * Called after the statement request. It shows the returned content under the disclaimer
     * title.
     */
    @Override
    public void showVistorOtherInfoDetailUi()
    {
        String visistorInfo = mVistorOtherInfoDetailPresenter.getVistorOtherInfoBean().getContent();
        String mVisitorDisclaimerTitle = getString(R.string.visitor_Disclaimer_title);
        getContainerView().showVisitorDisclaimerDialog(mVisitorDisclaimerTitle,
                visistorInfo);
    }

    @Override
    public void showAccessReasonListUi()
    {
        showPurposeListDialogUi();
    }

    /**
     * Builds the dialog labels from the reason names in list order, so an index from the dialog
     * points into the same list. Tapping an item only records it; confirm copies the name to
     * mPurposeTv and the name and reason id to mRecordBean, and cancel keeps the previous purpose.
     */
    public void showPurposeListDialogUi()
    {
        final List<AccessReasonBean> accessReasonBeanList = mReasonListPresenter.getAccessReasonBeanList();
        String [] items = new String[accessReasonBeanList.size()];
        for(int idx = 0; idx < accessReasonBeanList.size(); idx ++)
        {
            AccessReasonBean accessCardTypeBean = accessReasonBeanList.get(idx);
            items[idx] = accessCardTypeBean.getName();
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.visitor_purpose_tips_submit_item_fragment)
                .setSingleChoiceItems(items, mCheckedPurposeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedPurposeItem = which;
                    }
                })
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Uses the last tapped index, or the one kept from an earlier opening if
                        // nothing was tapped this time.
                        AccessReasonBean accessReasonBean = accessReasonBeanList.get(mCheckedPurposeItem);
                        mPurposeTv.setText(accessReasonBean.getName());
                        mRecordBean.setPurpose(accessReasonBean.getName());
                        mRecordBean.setAccessReasonId(accessReasonBean.getAccessReasonId());
                        dialog.dismiss();

                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();

    }

    /**
     * The empty, failed and loading states of the reason list leave the form unchanged.
     */
    @Override
    public void showEmptyAccessReasonListUi()
    {

    }

    @Override
    public void showFailAccessReasonListUi()
    {

    }

    @Override
    public void showLoadingAccessReasonListUi()
    {

    }

    @Override
    public void showLoadingAccessReasonListUi(boolean ifScrollDown, boolean isPullUp2LoadMore, boolean showUI)
    {

    }

    @Override
    public void showSelectedAccessReasonUiAction(AccessReasonBean selectedReason)
    {

    }

    /**
     * With exactly one property, the row is hidden and that property is applied at once. Otherwise
     * a spinner lists each property's address text and applies whichever one is selected. In both
     * cases the loading dialog is dismissed.
     */
    @Override
    public void showMyPropertyListUi()
    {
        final List<MyPropertyBean> myPropertyBeanList = mMyPropertyListPresenter.getMyPropertyBeanList();

        if (myPropertyBeanList.size() == 1)
        {
            // 只有一个时,隐藏
            SysRes.setVisibleOrGone(mPropertyLl, false);

            // 注意:1.只有选择了才能确定好所属的buiding、floor、unit等
            selecteProperty(0, myPropertyBeanList);
        }
        else
        {
            SimpleArrayAdapter<MyPropertyBean> propertiesTypeAdapter = new SimpleArrayAdapter<MyPropertyBean>
                    (getActivity(), R.layout.registerrecord_selection_item_spinner
                            , R.layout.registerrecord_selection_item_spinner1)
            {
                @Override
                protected void convert(ViewHolder viewHolder, MyPropertyBean item, int position)
                {
                    viewHolder.setText(R.id.tv_ot_item_spinner, item.getAddressInfoString(getActivity()));
                }

                @Override
                protected void convert4DropDown(ViewHolder viewHolder, MyPropertyBean item, int position)
                {
                    viewHolder.setText(R.id.tv_ot_item_spinner1, item.getAddressInfoString(getActivity()));
                }
            };
            propertiesTypeAdapter.addAll(myPropertyBeanList);
            mPropertySp.setAdapter(propertiesTypeAdapter);
            mPropertySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    selecteProperty(position, myPropertyBeanList);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
        }

        dismissLoadingDialog();
    }

    /**
     * Shows the property's name and copies its building, floor and unit onto mRecordBean,
     * replacing the user's values set in onViewCreated.
     */
    public void selecteProperty(int position, List<MyPropertyBean> myPropertyBeanList)
    {
        MyPropertyBean myPropertyBean = myPropertyBeanList.get(position);

        String showText = myPropertyBean.getName();

        mPropertyTv.setText(showText);

        mRecordBean.setBuilding(myPropertyBean.getBuilding());
        mRecordBean.setFLOOR(myPropertyBean.getFloor());
        mRecordBean.setUnit(myPropertyBean.getUnit());
    }

    /**
     * Empty and failed property lists only close the loading dialog.
     */
    @Override
    public void showEmptyMyPropertyListUi()
    {
        dismissLoadingDialog();
    }

    @Override
    public void showFailMyPropertyListUi()
    {
        dismissLoadingDialog();
    }

    @Override
    public void showSelectedMyPropertyUiAction(MyPropertyBean selectedMyProperty)
    {

    }

    /**
     * Pairs with the dismissLoadingDialog calls in the success, empty and fail callbacks.
     */
    @Override
    public void showLoadingMyPropertyListUi()
    {
        showLoadingDialog(true);
    }
    //endregion


    //region presenter相关
    @Override
    public void showUploadEditedRegisterRecordSuccUi(
            RegisterRecordServerInterface.UploadRegisterRecordArg uploadEditedRegisterRecordArg
            , final ResultBean resultBean)
    {
        // Opens the detail page for the new record's key id, then finishes the host activity 500
        // ms later through a Handler on the calling thread's looper.
        getContainerView().showRegisterRecordDetailPage(getActivity(), this, resultBean.getKeyId()
                , true, getApplicationType());

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                getActivity().finish();
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 500);

    }

    /**
     * Shows the result's QR string as a bitmap in a dialog that cannot be cancelled. Its dismiss
     * area opens the detail page with false instead of true and then closes the dialog.
     */
    private void showQrLargerDialog(final ResultBean resultBean)
    {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);

        ImageView imageView = layout.findViewById(R.id.qr_code_larger_iv);
        LinearLayout dismiss_ll_dialog = layout.findViewById(R.id.dismiss_ll_dialog_time_select);

        final Bitmap qrImage = QrHelper.createQrBitmap(resultBean.getQRCodeStr());
        imageView.setImageBitmap(qrImage);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setView(layout)
                .show();
        dismiss_ll_dialog.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreator4VisitorParkingFragment.this, resultBean.getKeyId()
                        , false, getApplicationType());
                dialog.dismiss();
            }
        });
    }

    /**
     * A failed upload leaves the form as it was, so the user can submit again.
     */
    @Override
    public void showUploadEditedRegisterRecordFailUi(
            RegisterRecordServerInterface.UploadRegisterRecordArg uploadEditedRegisterRecordArg)
    {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadEditedRegisterRecordArg)
    {

    }

    @Override
    public void showEmptyVistorOtherInfoDetailUi()
    {

    }

    @Override
    public void showFailVistorOtherInfoDetailUi()
    {

    }

    @Override
    public void showLoadingVistorOtherInfoDetailUi()
    {

    }
    //endregion

    static class TimeVh extends RecyclerView.ViewHolder {
        LinearLayout mLlTime;
        ImageView mTimeSelectIv;
        TextView mBorrowCount;
        TextView mBorrowTime;
        View mBg;

        /**
         * Looks up the slot row's views: the check image, the remaining-count text, the time text
         * and the selected background.
         */
        TimeVh(View itemView) {
            super(itemView);
            mLlTime = itemView.findViewById(R.id.ll_visitorregister_time_item_list);
            mTimeSelectIv = itemView.findViewById(R.id.time_select_iv_visitorregister_time_item_list);
            mBorrowCount = itemView.findViewById(R.id.borrow_count_visitorregister_time_item_list);
            mBorrowTime = itemView.findViewById(R.id.borrow_time_visitorregister_time_item_list);
            mBg = itemView.findViewById(R.id.bg_visitorregister_time_item_list);
        }

        /**
         * Inflates a slot row without attaching it to the parent.
         */
        private static TimeVh newHolder(LayoutInflater inflater, ViewGroup parent){
            View view = inflater.inflate(R.layout.visitorregister_time_item_list, parent, false);

            return new TimeVh(view);
        }
    }

    /**
     * Lists the time slot presenter's beans for the chosen date; each row shows the time span, the
     * remaining bookable count and whether it is selected.
     */
    public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return TimeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
        {
            final TimeVh timeVh = (TimeVh)holder;

            VisitorTimeSlotBean visitorTimeSlotBean = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans().get(position);

            // A surplus of 3 shows the registerrecord_39 text followed by 3, while 0 or a negative
            // value shows the registerrecord_40 text instead.
            int surplusCanBookNum = visitorTimeSlotBean.getSurplusCanBookNum();

            // 显示剩余可预约数量
            String remianText = getString(R.string.registerrecord_39) + surplusCanBookNum;
            timeVh.mBorrowCount.setText(surplusCanBookNum <= 0 ? getString(R.string.registerrecord_40) : remianText);

            // 时间
            String timeQuantum = visitorTimeSlotBean.getStartTime().toString("HH:mm") + "-" + visitorTimeSlotBean.getEndTime().toString("HH:mm");
            // The span is shown as HH:mm-HH:mm, for example 09:00-10:00.
            timeVh.mBorrowTime.setText(timeQuantum);

            // 选中状态
            boolean seleted = visitorTimeSlotBean.isSelected();
            // Selected rows get white text, a visible check image and the background view. Other
            // rows get black text and an invisible check image that still keeps its space.
            timeVh.mBorrowTime.setTextColor(seleted ? getResources().getColor(R.color.white)
                    : getResources().getColor(android.R.color.black));
            timeVh.mTimeSelectIv.setVisibility(seleted ? View.VISIBLE : View.INVISIBLE);
            timeVh.mBorrowCount.setTextColor(seleted ? getResources().getColor(R.color.white)
                    : getResources().getColor(android.R.color.black));
            SysRes.setVisibleOrGone(timeVh.mBg, seleted);

            // 点击切换选中状态后刷新列表
            timeVh.itemView.setOnClickListener(new OnDebouncedClickListener()
            {
                @Override
                public void onDebouncedClick(View v)
                {
                    // The list is redrawn only when the presenter's isTimeSeleted returns true for
                    // the tapped position, which is read at click time.
                    if(mGetVisitorTimeSlotPresenter.isTimeSeleted(holder.getAdapterPosition()))
                    {
                        showTimeDetailUi();
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans().size();
        }
    }

    /**
     * Needs mRvSelect and mViewAnimatorSelectRentPeroid from showTimeSlotListDialog. A newly
     * opened dialog's RecyclerView has no adapter, so a new TimeListAdapter is set; later calls on
     * the same dialog only rebind. It then shows child 0 of the dialog's animator.
     */
    public void showTimeDetailUi()
    {
        if(mTimeListAdapter == null || mRvSelect.getAdapter() == null)
        {
            mTimeListAdapter = new TimeListAdapter();
            mRvSelect.setAdapter(mTimeListAdapter);
        }
        else
        {
            mTimeListAdapter.notifyDataSetChanged();
        }

        mViewAnimatorSelectRentPeroid.setDisplayedChild(0);
    }

    /**
     * Parses the server's required fields and then reveals the form.
     */
    @Override
    public void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg getVrSettingInfoArg, com.welbelia.fun.visitorregister.other.model.bean.ResultBean bean)
    {
        bean.getVRPassType();

        // Once the pass type row is hidden, its taps can no longer change the pass type.
        SysRes.setVisibleOrGone(mVRPassTypeLl, false);

        String vrRequiredField = bean.getVRRequiredField();
        // 逗号隔开的
        String [] vrRequiredFieldArg = vrRequiredField.split(",");
        // All four flags are cleared first so that a repeated response does not keep earlier
        // flags. Codes "1" to "4" mark purpose, visitor count, card type and telephone as
        // required, and any other piece is ignored; for "1,4" only purpose and telephone are
        // required.
        mIfNeedPurpose = false;
        mIfNeedVisitorsNum = false;
        mIfNeedCardType = false;
        mIfNeedVisitorTelPhone = false;
        for(String type: vrRequiredFieldArg)
        {
            // The first switch turns the code into an index from 0 to 3, or -1 when the code is
            // unknown; the second switch sets the flag for that index.
            int requiredField = -1;
            switch (type)
            {
                case "1":
                    requiredField = 0;
                    break;
                case "2":
                    requiredField = 1;
                    break;
                case "3":
                    requiredField = 2;
                    break;
                case "4":
                    requiredField = 3;
                    break;
                default:
                    break;
            }
            switch (requiredField)
            {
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
                default:
                    break;
            }
        }
        // These are the form-level stars. The card type and telephone stars are per row and appear
        // when the rows are rebound below.
        SysRes.setVisibleOrGone(mPurposeStar, mIfNeedPurpose);
        SysRes.setVisibleOrGone(mVisitorsNumStar, mIfNeedVisitorsNum);

        updateParticipantsListUi();

        // Switches to child 0, as the fail callback also does.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg getVrSettingInfoArg)
    {
        // The flags keep their default of false, so no star is shown, but the form is still
        // revealed.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Creates the settings presenter with this fragment as its view; onDestroyView calls the
     * matching detach.
     */
    private void initGetVrSettingInfoPresenter()
    {
        mGetVrSettingInfoPresenter = new GetVrSettingInfoPresenter();
        mGetVrSettingInfoPresenter.attachView(this);
    }

    private void detachGetVrSettingInfoPresenter()
    {
        mGetVrSettingInfoPresenter.detachView(false);
    }

    /**
     * The date row's click listener reads the car park bean back through the presenter's
     * getVisitorCarParkInfoBean.
     */
    @Override
    public void showGetVisitorCarParkInfoSuccUi(OtherServerInterface.GetVisitorCarParkInfoArg receiveVisitorArg
            , VisitorCarParkInfoBean visitorCarParkInfoBean)
    {
        new DateTime(visitorCarParkInfoBean.getStartTime());
    }

    @Override
    public void showGetVisitorCarParkInfoFailUi(OtherServerInterface.GetVisitorCarParkInfoArg receiveVisitorArg)
    {

    }

    /**
     * Must run before the car park request in onViewCreated, which uses this presenter directly.
     */
    private void initGetVisitorCarParkInfoPresenter()
    {
        mGetVisitorCarParkInfoPresenter = new GetVisitorCarParkInfoPresenter();
        mGetVisitorCarParkInfoPresenter.attachView(this);
    }

    private void detachGetVisitorCarParkInfoPresenter()
    {
        mGetVisitorCarParkInfoPresenter.detachView(false);
    }

    /**
     * Checks the quota for the chosen day. A surplus unit below 1 and a surplus count below 1 each
     * stop here with their own message and leave the previous date and slots in place; for
     * example, unit 2 with count 0 shows the registerrecord_43 message.
     */
    @Override
    public void showGetDateSurplusSuccUi(OtherServerInterface.GetDateSurplusArg getDateSurplusArg
            , com.welbelia.fun.visitorregister.other.model.bean.ResultBean resultBean)
    {
        int surplusNum = resultBean.getSurplusNum();
        if(resultBean.getSurplusUnit() < 1)
        {
            showDialog(getString(R.string.registerrecord_42));
            return;
        }
        if(surplusNum < 1)
        {
            showDialog(getString(R.string.registerrecord_43));
            return;
        }

        // The slot presenter receives the quota before the slots are requested.
        mGetVisitorTimeSlotPresenter.setSurplus(resultBean.getSurplusUnit(), surplusNum);
        String queryDate = getDateSurplusArg.getQueryDate();
        mDateTv.setText(queryDate);

        // A new date clears the chosen span and its label, so submit stays disabled until slots
        // for this day are committed.
        mRecordBean.setVisitorDate(new DateTime(queryDate));
        mRecordBean.setVisitorStartTime(null);
        mRecordBean.setVisitorEndTime(null);
        mTimeSlotTv.setText("");
        // Requests this day's slots. showGetVisitorTimeSlotSuccUi does nothing, and the slot
        // dialog reads the beans from the presenter when it opens.
        mGetVisitorTimeSlotPresenter.GetVisitorTimeSlot(queryDate);

        checkSubmitBtnClickable();
    }

    /**
     * A failed quota request keeps the previously shown date.
     */
    @Override
    public void showGetDateSurplusFailUi(OtherServerInterface.GetDateSurplusArg getDateSurplusArg)
    {

    }


    /**
     * Creates the quota presenter that showEstimatedDoneTimeUi calls when a date is picked.
     */
    private void initGetDateSurplusPresenter()
    {
        mGetDateSurplusPresenter = new GetDateSurplusPresenter();
        mGetDateSurplusPresenter.attachView(this);
    }

    private void detachGetDateSurplusPresenter()
    {
        mGetDateSurplusPresenter.detachView(false);
    }

    /**
     * The slot beans are read from the presenter when needed rather than from this list.
     */
    @Override
    public void showGetVisitorTimeSlotSuccUi(OtherServerInterface.GetVisitorTimeSlotArg getVisitorTimeSlotArg
            , ArrayList<VisitorTimeSlotBean> visitorTimeSlotBeanArrayList)
    {

    }

    @Override
    public void showGetVisitorTimeSlotFailUi(OtherServerInterface.GetVisitorTimeSlotArg getVisitorTimeSlotArg)
    {

    }

    /**
     * Creates the slot presenter, which also holds the selection state that the slot rows show.
     */
    private void initGetVisitorTimeSlotPresenter()
    {
        mGetVisitorTimeSlotPresenter = new GetVisitorTimeSlotPresenter();
        mGetVisitorTimeSlotPresenter.attachView(this);
    }

    private void detachGetVisitorTimeSlotPresenter()
    {
        mGetVisitorTimeSlotPresenter.detachView(false);
    }


    /**
     * Opens a dialog that cannot be cancelled, for picking slots on the date shown in mDateTv. A
     * null bean list means no slots have been loaded yet, so a message is shown instead.
     */
    private void showTimeSlotListDialog()
    {
        if(mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans() == null)
        {
            showInfo(R.string.registerrecord_41);
            return;
        }

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.visitorregister_dialog_time_select, null, false);

        LinearLayout dismiss_ll_dialog = layout.findViewById(R.id.dismiss_ll_visitorregister_dialog_time_select);
        TextView tv_date = layout.findViewById(R.id.date_tv_lease_visitorregister_dialog_time_select);

        // 显示日期
        tv_date.setText(mDateTv.getText().toString());

        TextView tv_commit = layout.findViewById(R.id.commit_select);

        // Reassigned for every dialog so that the adapter code works on the dialog that is open.
        mViewAnimatorSelectRentPeroid = layout.findViewById(R.id.viewAnimator_select_rent_period);
        mRvSelect = layout.findViewById(R.id.rv_select_dialog_select);
        mRvSelect.setLayoutManager(new LinearLayoutManager(getActivity()));

        //展示dialog
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setCancelable(false)//点击空白处，dialog不会消失
                .setView(layout).show();
        // Closing keeps the previously committed span on mRecordBean.
        dismiss_ll_dialog.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                dialog.dismiss();
            }
        });
        // 提交
        tv_commit.setOnClickListener(new OnDebouncedClickListener()
        {
            @Override
            public void onDebouncedClick(View v)
            {
                // Collects the selected beans in list order. With nothing selected, the dialog
                // stays open.
                List<VisitorTimeSlotBean> visitorTimeSlotBeans = mGetVisitorTimeSlotPresenter.getVisitorTimeSlotBeans();
                List<VisitorTimeSlotBean> visitorTimeSlotCommitBeans = new ArrayList<>();
                for(VisitorTimeSlotBean visitorTimeSlotBean: visitorTimeSlotBeans)
                {
                    if(visitorTimeSlotBean.isSelected())
                    {
                        visitorTimeSlotCommitBeans.add(visitorTimeSlotBean);
                    }
                }
                // 未选择时间段时不提交
                if(visitorTimeSlotCommitBeans.isEmpty())
                {
                    return;
                }

                // 首个选中时段的开始时间到最后一个选中时段的结束时间
                VisitorTimeSlotBean visitorTimeSlotBean4Start = visitorTimeSlotCommitBeans.get(0);
                VisitorTimeSlotBean visitorTimeSlotBean4End = visitorTimeSlotCommitBeans.get(visitorTimeSlotCommitBeans.size() - 1);
                // Any unselected slots between the two are covered too: selecting 09:00-10:00 and
                // 11:00-12:00 gives 09:00 - 12:00.
                DateTime visitorStartTime = visitorTimeSlotBean4Start.getStartTime();
                DateTime visitorEndTime = visitorTimeSlotBean4End.getEndTime();
                mRecordBean.setVisitorStartTime(visitorStartTime);
                mRecordBean.setVisitorEndTime(visitorEndTime);
                String showTimeSlot = visitorStartTime.toString("HH:mm") + " - " + visitorEndTime.toString("HH:mm");
                mTimeSlotTv.setText(showTimeSlot);

                // Re-runs the submit check now that both times are set, then closes the dialog.
                checkSubmitBtnClickable();
                dialog.dismiss();
            }
        });

        // Fills the slot list when the dialog first appears.
        showTimeDetailUi();
    }
    //endregion

    //region bundle相关
    /**
     * bundle相关
     */
    private void initArgs()
    {
    }
    //endregion

    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreator4VisitorParkingFragment> implements Parcelable
    {
        //region 必要参数
        private String mRegisterRecordId;
        //endregion

        private int mApplicationType;

        //region 构建方法
        /**
         * 使用给定参数构建该页面的Builder.
         *
         * @param registerRecordId registerRecordId.
         */
        public Builder(Context context, String registerRecordId, int applicationType)
        {
            super(context);
            // create writes both values into the fragment arguments, and writeToParcel writes them
            // into a Parcel.
            mRegisterRecordId = registerRecordId;
            mApplicationType = applicationType;
        }

        /**
         * Creates a builder with no context, a null record id and application type 0.
         */
        public static Builder newAdditionInstance()
        {
            Builder builder = new Builder(null, null, 0);
            return builder;
        }

        @Override
        public RegisterRecordCreator4VisitorParkingFragment create()
        {
            // The arguments are stored under ARG_RegisterRecordId and ARG_ApplicationType;
            // initArgs reads neither.
            RegisterRecordCreator4VisitorParkingFragment fragment = new RegisterRecordCreator4VisitorParkingFragment();
            Bundle args = new Bundle();
            args.putString("ARG_RegisterRecordId", mRegisterRecordId);
            args.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }
        //endregion

        @Override
        public String getPageTag()
        {
            // Returns the fragment's simple class name.
            return PAGE_TAG;
        }

        @Override
        public int describeContents() { return 0; }

        /**
         * Writes the id and then the type; the Parcel constructor must read them in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {dest.writeString(mRegisterRecordId);
            dest.writeInt(mApplicationType);
        }

        /**
         * Reads the fields in the order writeToParcel wrote them, without taking a Context.
         */
        protected Builder(Parcel in) {mRegisterRecordId = in.readString();
            mApplicationType = in.readInt();
        }

        /**
         * Required by Parcelable so that the builder can be rebuilt from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>()
        {
            @Override
            public Builder createFromParcel(Parcel source)
            {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size)
            {
                return new Builder[size];
            }
        };

    }

}
