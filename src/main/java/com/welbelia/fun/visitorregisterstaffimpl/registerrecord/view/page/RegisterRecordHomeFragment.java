/*
 * Shows the detail page for one visitor of a register record, as one page in a pager owned by a
 * parent RegisterRecordDetailFragment. The nested Builder packs the visitor item, the record bean,
 * a page position and an application type into the fragment arguments, and initViews reads them
 * back to fill every view. The visitor's data status (1 to 4) picks the state texts, which rows
 * are visible and which moment is measured against the visit window. Staff actions either fill the
 * upload argument of RegisterRecordCreatorPresenter and upload it, or navigate through the
 * container; on success the parent's detail presenter is asked to reload. Views are bound in
 * onCreateView, and onViewCreated then creates the presenters before initViews runs, because
 * initViews and the click handlers use both.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.VisitorPassRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordMultiListPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements both the creator view and the multi-list view, but only the upload-success callback
 * has a body; the list, editor, failure and estimate callbacks do nothing.
 */
public class RegisterRecordHomeFragment extends RegisterRecordBaseFragment
        implements RegisterRecordCreatorView, RegisterRecordMultiListView {

    /**
     * Returned by Builder.getPageTag, so every page built by the Builder uses the class simple
     * name as its tag.
     */
    public static final String PAGE_TAG = RegisterRecordHomeFragment.class.getSimpleName();
    /**
     * Shared argument key for the page position: Builder.create writes it and initViews reads it,
     * so both sides must go through this same field.
     */
    private static String ARG_Position;

    /**
     * Built with the application type in onViewCreated and asked to reload its first page, though
     * the list callbacks it drives are empty in this class.
     */
    private RegisterRecordMultiListPresenter mRegisterRecordMultiListPresenter;
    private LayoutInflater mLayoutInflater;
    /**
     * Adapter for the pass-record list; initViews keeps it while the RecyclerView still holds an
     * adapter and only refreshes it.
     */
    private RegisterRecordListAdapter mRegisterRecordListAdapter;
    /**
     * Visitor shown on this page, taken from the arguments in initViews; the click handlers and
     * the adapter read it later, so it must be set before any of them run.
     */
    private RegisterRecordBean.VisitorItem mVisitorItem;
    TextView countTv;
    private LinearLayout mCirclePageIndicator;
    private ImageView AvatarIv;//头像
    TextView mNameTv;//访客姓名
    TextView mStateTv;//访客状态
    private TextView mPurposeTv;//拜访事由
    TextView mIDNumbarTv;//证件号
    private TextView mGenderTv;//性别
    private LinearLayout genderLL;//性别
    private TextView mInterviewerTv;//被访问人
    private LinearLayout mCarryingItemsLL;//随行物品
    private TextView mCarryingItemsTv;
    private LinearLayout visitorsLL;//一行访客
    private TextView mVisitorsTv;
    TextView mUnitTv;//拜访单位
    private TextView mRegistrationMethodTv;//登记方式
    TextView mVisitorTimeTv;//拜访时间
    TextView mVisitorStateTv;//当前拜访情况
    TextView mPhoneTv;//预留电话号码
    TextView mInfoTv;//查看修改记录
    TextView mConfirmTv;
    private TextView operationTitleTv;
    private TextView staffTimeTitleTv;
    LinearLayout mStaffInfoLL;
    TextView mStaffTv;//操作员工
    TextView mStaffTimeTv;//操作时间
    private LinearLayout mRecordInfoLL;
    private TextView mRecordstatusTv;
    private RecyclerView mVisitorRecordRv; //拜访记录
    private TextView mOperateCancelTv; //忽略
    private TextView mOperateConfirmTv; //放行
    private LinearLayout visitorTimeLL;
    /**
     * Holds the upload argument that every pass, paper-register and confirm handler fills (visitor
     * item, status, ID type) before calling uploadEditedRegisterRecord.
     */
    private RegisterRecordCreatorPresenter operationPresenter;
    private LinearLayout operateRecordLL;

    /**
     * Runs before any view exists; dataAction only reaches initArgs, which is empty, so the
     * arguments are actually read later in initViews.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound here, which must happen before onViewCreated calls initViews,
        // because initViews dereferences these fields without null checks.
        View rootView = inflater.inflate(R.layout.visitor_register_main_staff, container, false);
        mNameTv = (TextView) rootView.findViewById(R.id.nameTv_visitor_register_main_staff);
        mStateTv = (TextView) rootView.findViewById(R.id.stateTv_visitor_register_main_staff);
        mPurposeTv = (TextView) rootView.findViewById(R.id.purposeTv_visitor_register_main_staff);
        mCirclePageIndicator = (LinearLayout) rootView.findViewById(R.id.CirclePageIndicator_visitor_register_main_staff);
        mIDNumbarTv = (TextView) rootView.findViewById(R.id.IDNumbarTv_visitor_register_main_staff);
        mUnitTv = (TextView) rootView.findViewById(R.id.unitTv_visitor_register_main_staff);
        mVisitorTimeTv = (TextView) rootView.findViewById(R.id.visitorTimeTv_visitor_register_main_staff);
        mVisitorStateTv = (TextView) rootView.findViewById(R.id.visitorStateTv_visitor_register_main_staff);
        mPhoneTv = (TextView) rootView.findViewById(R.id.phoneTv_visitor_register_main_staff);
        mInfoTv = (TextView) rootView.findViewById(R.id.infoTv_visitor_register_main_staff);
        mStaffInfoLL = (LinearLayout) rootView.findViewById(R.id.staffInfoLL_visitor_register_main_staff);
        mStaffTv = (TextView) rootView.findViewById(R.id.staffTv_visitor_register_main_staff);
        mStaffTimeTv = (TextView) rootView.findViewById(R.id.staffTimeTv_visitor_register_main_staff);
        mConfirmTv = (TextView) rootView.findViewById(R.id.confirmTv_visitor_register_main_staff);
        countTv = (TextView) rootView.findViewById(R.id.countTv_visitor_register_main_staff);
        visitorTimeLL = (LinearLayout) rootView.findViewById(R.id.visitorTimeLL_visitor_register_main_staff);
        AvatarIv = (ImageView) rootView.findViewById(R.id.AvatarIv_visitor_register_main_staff);
        mGenderTv = (TextView) rootView.findViewById(R.id.genderTv_visitor_register_main_staff);
        genderLL = (LinearLayout) rootView.findViewById(R.id.genderLL_visitor_register_main_staff );
        mInterviewerTv = (TextView) rootView.findViewById(R.id.interviewerTv_visitor_register_main_staff);
        mCarryingItemsLL = (LinearLayout) rootView.findViewById(R.id.CarryingItemsLL_visitor_register_main_staff);
        visitorsLL = (LinearLayout) rootView.findViewById(R.id.visitorsLL_visitor_register_main_staff  );
        mCarryingItemsTv = (TextView) rootView.findViewById(R.id.CarryingItemsTv_visitor_register_main_staff);
        mVisitorsTv = (TextView) rootView.findViewById(R.id.visitorsTv_visitor_register_main_staff );
        mRegistrationMethodTv = (TextView) rootView.findViewById(R.id.RegistrationMethodTv_visitor_register_main_staff);
        operationTitleTv = (TextView) rootView.findViewById(R.id.operationTitleTv_visitor_register_main_staff);
        staffTimeTitleTv = (TextView) rootView.findViewById(R.id.staffTimeTitleTv_visitor_register_main_staff);
        mRecordInfoLL = (LinearLayout) rootView.findViewById(R.id.visitorAccessRecordInfoLL_visitor_register_main_staff);
        mRecordstatusTv = (TextView) rootView.findViewById(R.id.statusTv_visitor_register_main_staff);
        mVisitorRecordRv = (RecyclerView) rootView.findViewById(R.id.visitorAccessRecordRv_visitor_register_main_staff);
        operateRecordLL = (LinearLayout) rootView.findViewById(R.id.operateRecordLL_visitor_register_main_staff);
        mOperateConfirmTv = (TextView) rootView.findViewById(R.id.operateConfirmTv_visitor_register_main_staff);
        mOperateCancelTv = (TextView) rootView.findViewById(R.id.operateCancelTv_visitor_register_main_staff);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are created and attached before uiAction, so the click handlers
        // registered there can already use operationPresenter; the first-page reload is started
        // last.
        operationPresenter = new RegisterRecordCreatorPresenter();
        operationPresenter.attachView(this);
        mRegisterRecordMultiListPresenter = new RegisterRecordMultiListPresenter(getApplicationType());
        mRegisterRecordMultiListPresenter.attachView(this);
        uiAction();
        mRegisterRecordMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // findViews has no body; the views are already bound in onCreateView.
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        RegisterRecordTitleBarView titleBarManager = getToolBarManager();
        titleBarManager.setTitle(R.string.Record_Details_visitor_detail_fragment);
        titleBarManager.showManager(false).showSave(false).showShare(false);
        titleBarManager.showSubmit(false);

        // The page count comes from the parent's pager adapter, so this fragment must be hosted as
        // a child of RegisterRecordDetailFragment or the cast throws ClassCastException.
        int pagerSize = ((RegisterRecordDetailFragment) getParentFragment()).viewPagerAdapter.getCount();
        // The position is treated as 1-based: it is printed as is in the counter and compared with
        // i + 1 for the dots.
        int position = getArguments().getInt(ARG_Position);
        countTv.setText(String.format(Locale.getDefault(), "%d/%d", position, pagerSize));
        // The counter appears only when there is more than one page.
        SysRes.setVisibleOrGone(countTv,pagerSize != 1);

        // One dot per page, each 10dp square with a 5dp left margin. For 3 pages at position 2,
        // dots 0 and 2 get the default shape and dot 1 the selected shape.
        if (pagerSize > 1) {
            for (int i = 0; i < pagerSize; i++) {
                ImageView pageIndicator = new ImageView(getContext());
                pageIndicator.setImageResource(i == position - 1 ? R.drawable.visitor_register_shape_circle_selected : R.drawable.visitor_register_shape_circle_default);
                int _dp = (int) SysRes.getDpDimen(getActivity(),10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(_dp, _dp);
                params.setMargins(_dp/2, 0, 0, 0);
                pageIndicator.setLayoutParams(params);
                mCirclePageIndicator.addView(pageIndicator);
            }
        }
        // Literal keys here must match the ones written in Builder.create.
        RegisterRecordBean recordBean = getArguments().getParcelable("ARG_RecordBean");
        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");
        mNameTv.setText(mVisitorItem.getUserName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVisitorRecordRv.setLayoutManager(linearLayoutManager);
        // A new adapter is made when none exists yet or the RecyclerView lost it, for instance on
        // a freshly inflated view; otherwise the existing adapter is only told to redraw.
        if (mRegisterRecordListAdapter == null || mVisitorRecordRv.getAdapter() == null) {
            mRegisterRecordListAdapter = new RegisterRecordListAdapter();
            mVisitorRecordRv.setAdapter(mRegisterRecordListAdapter);
            mVisitorRecordRv.setFocusableInTouchMode(false);
        } else {
            mRegisterRecordListAdapter.notifyDataSetChanged();
        }
        new ImageBuilder().setRoundedCircle().setDefaultImageRes(R.drawable.vs_user_ic).display(AvatarIv, mVisitorItem.getAvatar());
        AvatarIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The avatar URL is read at click time; an empty or null URL does nothing,
                // otherwise a one-image preview opens at index 0.
                String avatarUrl = mVisitorItem.getAvatar();
                if (TextUtils.isEmpty(avatarUrl)) return;
                ArrayList<String> images = new ArrayList<>();
                images.add(avatarUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),images,0);
            }
        });

        // Gender value 1 selects string_12, and any other value selects string_13.
        mGenderTv.setText(mVisitorItem.getGender() == 1 ?R.string.registerrecord_string_12:R.string.registerrecord_string_13);
        mInterviewerTv.setText(recordBean.getInterviewed());
        mCarryingItemsTv.setText(recordBean.getCarryingArticles());
        mVisitorsTv.setText(String.valueOf(recordBean.getVisitors()));
        String registrationMethod="";
        // Data type 1 uses string_11, shows the visit-time row and hides the gender, items and
        // visitor-count rows. Type 3 uses string_10 and does the reverse. Type 2 uses string_10
        // and leaves row visibility as inflated. Any other value leaves the method text empty.
        switch (recordBean.getDataType()){
            case 1:
                registrationMethod=getResourceString(R.string.registerrecord_string_11);
                visitorTimeLL.setVisibility(View.VISIBLE);
                genderLL .setVisibility(View.GONE );
                mCarryingItemsLL .setVisibility(View.GONE);
                visitorsLL .setVisibility(View.GONE);
                break;
            case 2:
                registrationMethod=getResourceString(R.string.registerrecord_string_10);
                break;
            case 3:
                registrationMethod=getResourceString(R.string.registerrecord_string_10);
                visitorTimeLL.setVisibility(View.GONE);
                genderLL .setVisibility(View.VISIBLE);
                mCarryingItemsLL .setVisibility(View.VISIBLE);
                visitorsLL .setVisibility(View.VISIBLE);
                break;
        }

        mRegistrationMethodTv.setText(registrationMethod);
//状态：1：待访问 2：已放行 3：已拒绝 4：已登记
        mStateTv.setText(getObj8Status(mVisitorItem.getDataStatus(),
                getString(R.string.Not_Arrived),
                getString(R.string.Passed),
                getString(R.string.Rejected),
                getString(R.string.page_visitor), mStateTv));
        // The same status mapping returns visibility flags here, so the state label shows only for
        // status 3; unknown statuses fall back to the status-1 value and stay hidden.
        mStateTv.setVisibility(getObj8Status(mVisitorItem.getDataStatus(),
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE, mStateTv));
        // The record-status label gets the same text as the state label.
        mRecordstatusTv.setText(getObj8Status(mVisitorItem.getDataStatus(),
                getString(R.string.Not_Arrived),
                getString(R.string.Passed),
                getString(R.string.Rejected),
                getString(R.string.page_visitor), mStateTv));

        // Only rejected visitors (status 3) get a trailing icon on the state label and a click
        // that opens the dialog with the rejection remark.
        if (mVisitorItem.getDataStatus() == 3 ) {
            Drawable drawable = getResources().getDrawable(R.drawable.check_in_info_ic);
            // Bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws nothing without them.
            drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
            mStateTv.setCompoundDrawablePadding(10);
            mStateTv.setCompoundDrawables(null, null, drawable, null);
            mStateTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    showRefuseInfoDialog();
                }
            });
        }
        SysRes.setVisibleOrGone(mInfoTv,mVisitorItem.getDataStatus() != 1);
        // ID type 1 shows the ID-card label; every other value shows the generic "other" label.
        String IDType =mVisitorItem.getIDType() == 1 ? getResourceString(R.string.visitor_idcard_submit_item_fragment) : getString(R.string.other);
        String IDNumber =mVisitorItem.getIDNumber();
        // Keeps the first four characters and appends four asterisks, e.g. "123456789" becomes
        // "1234****". Values of four characters or fewer, and null, get the asterisks appended to
        // the whole value, e.g. "12" becomes "12****".
        if (IDNumber != null && IDNumber.length() > 4){
            IDNumber = IDNumber.substring(0,4) +"****";
        }else {
            IDNumber = IDNumber +"****";
        }
        // The test uses the raw ID number, not the masked one, so a null, empty or literal "null"
        // value shows the not-provided text with the ID-card label instead of a masked string.
        mIDNumbarTv.setText(
                (!TextUtils.isEmpty(mVisitorItem.getIDNumber()) && !"null".equals(mVisitorItem.getIDNumber())) ?
                        IDNumber + "(" + IDType + ")" :
                        getResourceString(R.string.Not_Provided_visitor_detail_item_fragment) + "(" + getResourceString(R.string.visitor_idcard_submit_item_fragment)+ ")"
        );
        mUnitTv.setText(String.format(getString(R.string.visote_unit), recordBean.getBuilding(), recordBean.getFloor(), recordBean.getUnit()));
        // Date and times are re-parsed from the toString form of the start and end values, giving
        // a date line followed by a range such as "09:00-18:00".
        String time = new DateTime(recordBean.getVisitorStartTime().toString()).toString("yyyy/MM/dd");
        String startTime = new DateTime(recordBean.getVisitorStartTime().toString()).toString("HH:mm");
        String endTime = new DateTime(recordBean.getVisitorEndTime().toString()).toString("HH:mm");
        mVisitorTimeTv.setText(String.format("%s\n%s-%s", time, startTime, endTime));
        mPurposeTv.setText(recordBean.getPurpose());
        // Each status measures the visit window against a different moment. Status 1 uses the
        // current server time, status 3 uses the operation time, and statuses 2 and 4 use the
        // visitor time. All three branches share the same four rules: before the start, between
        // start and end, after the end on the same day, and after the end on a later day. For
        // example, with an end of 18:00, 20:00 on the same day counts as late and any
        // time the next day counts as expired.
        if (mVisitorItem.getDataStatus() == 1 ) {//1：待访问
            // All comparisons are strict, so a moment exactly equal to the start or end matches no
            // flag, and setVisiteTimeStatus then leaves the label as it was.
            boolean before = recordBean.getCurrentServerTime().toDate().before(recordBean.getVisitorStartTime().toDate());
            boolean onVisite = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorStartTime().toDate())&&recordBean.getCurrentServerTime().toDate().before(recordBean.getVisitorEndTime().toDate());
            boolean lateVisite = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorEndTime().toDate())&& recordBean.getCurrentServerTime().toLocalDate().isEqual(recordBean.getVisitorEndTime().toLocalDate()) ;
            boolean overdueVisite = recordBean.getCurrentServerTime().toDate().after(recordBean.getVisitorEndTime().toDate()) && recordBean.getCurrentServerTime().toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
            setVisiteTimeStatus(mVisitorStateTv, before, onVisite, lateVisite, overdueVisite);
        } else if (mVisitorItem.getDataStatus() == 3) {//3：已经拒绝(操作时间)
            // Rejected visits are judged at the moment the staff member acted, not at the current
            // time.
            DateTime currentServerTime = new DateTime(mVisitorItem.getOpertaionTime());
            boolean before = currentServerTime.toDate().before(recordBean.getVisitorStartTime().toDate());
            boolean onVisite = currentServerTime.toDate().after(recordBean.getVisitorStartTime().toDate()) && currentServerTime.toDate().before(recordBean.getVisitorEndTime().toDate());
            boolean lateVisite =  currentServerTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && currentServerTime.toLocalDate().isEqual(recordBean.getVisitorEndTime().toLocalDate());
            boolean overdueVisite = currentServerTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && currentServerTime.toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
            setVisiteTimeStatus(mVisitorStateTv, before, onVisite, lateVisite, overdueVisite);
        } else { //2：已放行 4：已登记
            // Statuses 2 and 4, and any status outside 1 to 4, are judged at the recorded visitor
            // time.
            DateTime currentServerTime = new DateTime(mVisitorItem.getVisitorTime());
            boolean before = currentServerTime.toDate().before(recordBean.getVisitorStartTime().toDate());
            boolean onVisite = currentServerTime.toDate().after(recordBean.getVisitorStartTime().toDate()) && currentServerTime.toDate().before(recordBean.getVisitorEndTime().toDate());
            boolean lateVisite =  currentServerTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && currentServerTime.toLocalDate().isEqual(recordBean.getVisitorEndTime().toLocalDate());
            boolean overdueVisite = currentServerTime.toDate().after(recordBean.getVisitorEndTime().toDate()) && currentServerTime.toLocalDate().isAfter(recordBean.getVisitorEndTime().toLocalDate());
            setVisiteTimeStatus(mVisitorStateTv, before, onVisite, lateVisite, overdueVisite);
        }
        // The record info block, the ignore/pass row and the pass-record list appear only for
        // passed (2) or registered (4) visitors.
        SysRes.setVisibleOrGone(mRecordInfoLL,mVisitorItem.getDataStatus() == 2 || mVisitorItem.getDataStatus() == 4 );
        SysRes.setVisibleOrGone(operateRecordLL,mVisitorItem.getDataStatus() == 2 || mVisitorItem.getDataStatus() == 4 );
        SysRes.setVisibleOrGone(mVisitorRecordRv,mVisitorItem.getDataStatus() == 2 || mVisitorItem.getDataStatus() == 4 );
        // Same null, empty or literal "null" fallback as the ID number, showing the not-provided
        // text.
        mPhoneTv.setText( (!TextUtils.isEmpty(mVisitorItem.getTelPhone())&& !"null".equals(mVisitorItem.getTelPhone())) ? mVisitorItem.getTelPhone() : getResourceString(R.string.Not_Provided_visitor_detail_item_fragment));
        // This call comes after the earlier visibility call on mInfoTv, so it decides the result:
        // the modify-record link shows only for status 1.
        SysRes.setVisibleOrGone(mInfoTv , mVisitorItem.getDataStatus() == 1);//1：待访问
        SysRes.setVisibleOrGone(mConfirmTv , mVisitorItem.getDataStatus() == 1);//1：待访问
        // The staff info block is visible only for rejected visitors.
        SysRes.setVisibleOrGone(mStaffInfoLL , mVisitorItem.getDataStatus() == 3);//3：已经拒绝
        if (mVisitorItem.getDataStatus() == 3){//3：已经拒绝
            operationTitleTv.setText(getString(R.string.operation_staff));
            staffTimeTitleTv.setText(getString(R.string.operation_time));
        }else {
            operationTitleTv.setText(getString(R.string.pass_staff));
            staffTimeTitleTv.setText(getString(R.string.pass_time));
        }
        mStaffTv.setText(mVisitorItem.getOpertaionUserName());
        // Operation time is shown as the date on one line and the time on the next.
        mStaffTimeTv.setText(new DateTime(mVisitorItem.getOpertaionTime()).toString("yyyy/MM/dd\nHH:mm"));
    }

    /**
     * Opens a non-cancelable dialog, so only the dismiss area closes it; the remark is filled
     * after the dialog is shown.
     */
    private void showRefuseInfoDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_refuse_info_staff, null, false);
        TextView refuseInfoTv = (TextView) contentView.findViewById(R.id.refuseInfoTv_visitor_register_dialog_show_refuse_info_staff);
        LinearLayout dismissLl = (LinearLayout) contentView.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_refuse_info_staff);
        final AlertDialog lShow = new AlertDialog.Builder(getActivity()).setCancelable(false).setView(contentView).show();

        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                lShow.dismiss();
            }
        });
        refuseInfoTv.setText(mVisitorItem.getRemark());

    }

    /**
     * The first true flag wins, in the order before, on time, late, expired. If none is true, text
     * and color keep their previous values. Before and on time share one color, while late and
     * expired each get their own.
     */
    public void setVisiteTimeStatus(TextView timeStatusTv, boolean before, boolean onVisite, boolean lateVisite, boolean overdueVisite) {
        if (before) {//1：待访问
            timeStatusTv.setText(R.string.before_visite);
            timeStatusTv.setTextColor(Color.parseColor("#3F455F"));
        } else if (onVisite) {
            timeStatusTv.setText(R.string.onTime_visite);
            timeStatusTv.setTextColor(Color.parseColor("#3F455F"));
        } else if (lateVisite) {
            timeStatusTv.setText(R.string.late_visite);
            timeStatusTv.setTextColor(Color.parseColor("#449D44"));
        } else if (overdueVisite) {
            timeStatusTv.setText(R.string.expired);
            timeStatusTv.setTextColor(Color.parseColor("#EEA236"));
        }
    }

    private void setOnInteractListener() {
        // Ignoring uploads nothing and only leaves the register-record module through the
        // container.
        mOperateCancelTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getContainerView().exitRegisterRecordModule();
            }
        });
        mOperateConfirmTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Passing from the operate row uploads status 2 with ID type 2. The pass button
                // handled further down uploads status 2 with ID type 1, which is the only
                // difference between the two. A successful upload reaches
                // showUploadEditedRegisterRecordSuccUi, which reloads the parent.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_to_pass)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                operationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                operationPresenter.getUploadBuzObjArg().setDataStatus(2);
                                operationPresenter.getUploadBuzObjArg().setIDType(2);
                                operationPresenter.uploadEditedRegisterRecord();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel,null).show();
            }
        });

        // OR-ing in the underline flag keeps the paint flags already set on the link.
        mInfoTv.getPaint().setFlags(mInfoTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );
        //查看修改记录
        mInfoTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                showOpertaionDialog();
            }
        });

        //不确定/状态：1：待访问 ---- 通过
        mConfirmTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Visible only for status 1; confirming uploads status 2 with ID type 1 through
                // the same presenter argument.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_to_pass)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                operationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                operationPresenter.getUploadBuzObjArg().setDataStatus(2);
                                operationPresenter.getUploadBuzObjArg().setIDType(1);
                                operationPresenter.uploadEditedRegisterRecord();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel,null).show();

            }
        });
    }

    /**
     * Offers three staff actions in one non-cancelable dialog: edit the visitor, register on
     * paper, or reject; the dismiss area is the only other way out.
     */
    private void showOpertaionDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_opertaion_staff, null, false);
        TextView updateTv = (TextView) contentView.findViewById(R.id.update_visotor_info_visitor_register_dialog_show_opertaion_staff);
        TextView paperTv = (TextView) contentView.findViewById(R.id.paper_visotor_visitor_register_dialog_show_opertaion_staff);
        TextView refuseTv = (TextView) contentView.findViewById(R.id.refuse_visitor_visitor_register_dialog_show_opertaion_staff);
        LinearLayout dismissLl = (LinearLayout) contentView.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_opertaion_staff);
        final android.support.v7.app.AlertDialog lShow = new android.support.v7.app.AlertDialog.Builder(getActivity()).setCancelable(false).setView(contentView).show();
        dismissLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                lShow.dismiss();
            }
        });

        updateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The edit page is opened through the container and returns an observable result.
                // Whatever result arrives, the parent's detail presenter reloads, and the menu
                // dialog closes right after subscribing without waiting for that result.
                getContainerView().showRegisterRecordEditFragment(getActivity(),RegisterRecordHomeFragment.this, mVisitorItem)
                        .subscribe(new Action1<Result<RegisterRecordHomeFragment>>() {

                            @Override
                            public void call(Result<RegisterRecordHomeFragment> result) {
                                ((RegisterRecordDetailFragment) getParentFragment()).getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
                            }
                        });
                lShow.dismiss();
            }
        });
        paperTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The paper-register confirmation sits on top of the menu dialog; the menu closes
                // only on confirm and stays open if the user cancels.
                new android.support.v7.app.AlertDialog.Builder(getActivity())
                        .setTitle(R.string.confirm_page_register)
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Paper registration uploads status 4 with ID type 1.
                                operationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
                                operationPresenter.getUploadBuzObjArg().setDataStatus(4);
                                operationPresenter.getUploadBuzObjArg().setIDType(1);
                                operationPresenter.uploadEditedRegisterRecord();
                                lShow.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel,null).show();
            }
        });
        refuseTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Follows the edit pattern: open the reject page, reload the parent on any result,
                // and close the menu at once.
                getContainerView().showRegisterRecordRejectInfoFragment(getActivity(),RegisterRecordHomeFragment.this, mVisitorItem)
                        .subscribe(new Action1<Result<RegisterRecordHomeFragment>>() {

                            @Override
                            public void call(Result<RegisterRecordHomeFragment> result) {
                                ((RegisterRecordDetailFragment) getParentFragment()).getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
                            }
                        });
                lShow.dismiss();
            }
        });
    }

    @Override
    public void showRegisterRecordListUi() {

    }

    @Override
    public void showEmptyRegisterRecordListUi() {

    }

    @Override
    public void showFailRegisterRecordListUi() {

    }

    @Override
    public void showLoadingRegisterRecordListUi(boolean isLoadingAddition, boolean isLoadingAll, boolean isFail) {

    }

    @Override
    public void showSelectedRegisterRecordUiAction(RegisterRecordBean recordBean) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg builder) {

    }

    /**
     * The only implemented callback: after a successful upload the parent detail presenter
     * reloads, so the parent must still be a RegisterRecordDetailFragment at that point. A failed
     * upload leaves the screen unchanged.
     */
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean result) {
            ((RegisterRecordDetailFragment) getParentFragment()).getmRegisterRecordDetailPresenter().updateRegisterRecordDetail();
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {

    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedTime) {

    }

    /**
     * Reads the visitor's pass-record list straight from mVisitorItem on every call, so replacing
     * that item changes what the next bind shows.
     */
    public class RegisterRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterRecordVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RegisterRecordVh recordVh = ((RegisterRecordVh) holder);
            // The row is fetched by adapter position, while the icon choice below uses the bind
            // position; the first row gets the current-pass icon and every other row the past
            // icon.
            VisitorPassRecordBean visitorPassRecordBean = mVisitorItem.getVisitorPassRecord().get(holder.getAdapterPosition());
            recordVh.mNameTv.setText(visitorPassRecordBean.getOpertaionUserName());
            if(position == 0){
                recordVh.pointIv.setImageResource(R.drawable.check_in_pass_cur);
            }else{
                recordVh.pointIv.setImageResource(R.drawable.check_in_past_off);
            }
            // Each pass row shows the record's add time as date and minutes on one line.
            String time = new DateTime(visitorPassRecordBean.getAddTime()).toString("yyyy/MM/dd HH:mm");
            recordVh.mTimeTv.setText(time);

        }

        @Override
        public int getItemCount() {
            // A null pass-record list counts as zero rows, so no bind is attempted.
            ArrayList<VisitorPassRecordBean> visitorPassRecord = mVisitorItem.getVisitorPassRecord();
            if (visitorPassRecord!= null){
                return visitorPassRecord.size();
            }else {
                return 0;
            }

        }
    }

    /**
     * Looks up its time, name and icon views once per holder so binds only set content.
     */
    static class RegisterRecordVh extends RecyclerView.ViewHolder {
        TextView mTimeTv;
        TextView mNameTv;
        ImageView pointIv;

        RegisterRecordVh(View itemView) {
            super(itemView);
            mTimeTv = ((TextView) itemView.findViewById(R.id.timeTv_registerrecord_fragment_access_list_item_staff));
            mNameTv = ((TextView) itemView.findViewById(R.id.nameTv_registerrecord_fragment_access_list_item_staff));
            pointIv = ((ImageView) itemView.findViewById(R.id.pointIv_registerrecord_fragment_access_list_item_staff));
        }

        /**
         * Inflates with the parent for layout params but without attaching, since the RecyclerView
         * attaches rows itself.
         */
        private static RegisterRecordVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View rootView = inflater.inflate(R.layout.registerrecord_fragment_access_list_item_staff, parent, false);
            return new RegisterRecordVh(rootView);
        }
    }

    private void findViews(View contentView) {

    }

    private void initArgs() {

    }


    /**
     * Picks one of four values by status 1 to 4, and any other status falls back to the first
     * value. Being generic, the same mapping yields strings for labels and int visibility flags.
     */
    public <T> T getObj8Status(int dataStatus, T type1, T type2, T type3, T type4, TextView mStateTv) {
        switch (dataStatus) {
            case 1:
                return type1;
            case 2:
                return type2;
            case 3:
                return type3;
            case 4:
                return type4;
        }
        return type1;
    }

    //*******************************Builder***********************************************
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordHomeFragment>
            implements Parcelable {
        private RegisterRecordBean.VisitorItem mVisitorItem ;
        private RegisterRecordBean mRecordBean ;
        private int position;
        private int mApplicationType ;

        public Builder(Context context,
                       RegisterRecordBean.VisitorItem visitorItem,
                       RegisterRecordBean recordBean,
                       int position,
                       int applicationType) {
            super(context);
            this.mVisitorItem = visitorItem;
            this.mRecordBean = recordBean;
            this.position = position;
            this.mApplicationType = applicationType;
        }

        /**
         * Builds an instance with a null context, null beans and zero position and type.
         */
        public static Builder newAdditionInstance() {
            return new Builder((Context) null, null, null, 0, 0);
        }

        @Override
        public RegisterRecordHomeFragment create() {
            RegisterRecordHomeFragment instance = new RegisterRecordHomeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_VisitorItem", mVisitorItem);
            bundle.putParcelable("ARG_RecordBean" , mRecordBean);
            bundle.putInt(RegisterRecordHomeFragment.ARG_Position, position);
            bundle.putInt("ARG_ApplicationType", mApplicationType);
            instance.setArguments(bundle);
            return instance;
        }

        @Override
        public String getPageTag() {
            return RegisterRecordHomeFragment.PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is visitor item, record bean, position, application type, and the Parcel
            // constructor must read in exactly this order.
            dest.writeParcelable(this.mVisitorItem, flags);
            dest.writeParcelable(this.mRecordBean , flags);
            dest.writeInt(this.position);
            dest.writeInt(this.mApplicationType);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            // Class loaders of the bean types are passed so the nested Parcelables can be
            // instantiated while reading.
            this.mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
            this.mRecordBean = in.readParcelable(RegisterRecordBean.class.getClassLoader());
            this.position = in.readInt();
            this.mApplicationType = in.readInt();
        }

        /**
         * Required by the Parcelable contract; rebuilds a Builder through the Parcel constructor.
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
}
