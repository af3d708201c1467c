/*
 * Shows one course's details, identified by the course id in the arguments bundle, and drives its
 * register, waiting-list and phone actions. onViewCreated attaches three presenters, binds the
 * views and asks the course presenter to load; the presenter answers through the
 * show*CourseDetailUi callbacks, which switch a ViewAnimator between content, loading, empty and
 * fail children. showCourseDetailUi fills the text fields, splits the course fees into discounted
 * and plain lists that two adapters read live, and decides which buttons show. When no seat is
 * left in multi-property mode, a property list request is answered through an Rx subscriber kept
 * in a field, a single-choice dialog lets the user switch property, and a successful property edit
 * opens the register record creator. The nested Builder is Parcelable and creates the fragment
 * with its course id argument.
 */
package com.welbelia.fun.interestclass.course.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.model.bean.ResultBean;
import com.welbelia.basic.fun.myproperty.presenter.MyPropertyOperationPresenter;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyOperationsView;
import com.welbelia.fun.interestclass.InterestClassModule;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.presenter.CourseDetailPresenter;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragment;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.IcPropertyBean;
import com.welbelia.fun.interestclass.other.presenter.GetIcPropertyListPresenter;
import com.welbelia.fun.interestclass.other.view.inter.GetIcPropertyListView;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.helper.Helper_BigDecimal;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CourseDetailFragment extends CourseBaseFragment implements CourseDetailView,GetIcPropertyListView,MyPropertyOperationsView {

    /**
     * Returned by Builder.getPageTag, so every instance built by Builder carries the simple class
     * name as its page tag.
     */
    public static final String PAGE_TAG = CourseDetailFragment.class.getSimpleName();

    /**
     * Fees with a discount, rebuilt on each showCourseDetailUi and read directly by
     * CourseDiscountListAdapter; null until the first detail is shown.
     */
    ArrayList<CourseBean.CourseFeeBean> DiscountCourseFeeBeans = null;

    /**
     * Fees without a discount, rebuilt on each showCourseDetailUi and read directly by
     * CourseListAdapter; null until the first detail is shown.
     */
    ArrayList<CourseBean.CourseFeeBean> CostCourseFeeBeans = null;

    private CourseListAdapter lAdapter;

    private CourseDiscountListAdapter lDiscountAdapter;

    private CourseDetailPresenter mCourseDetailPresenter;

    private GetIcPropertyListPresenter mGetIcPropertyListPresenter;

    private LayoutInflater mLayoutInflater;

    private MyPropertyOperationPresenter mMyPropertyOperationPresenter;

    /**
     * Set only when the Observable from showSwitchPropertyUi is subscribed; the property list
     * callbacks and the dialog's confirm button emit through it to the register button's click
     * handler.
     */
    private Subscriber<? super Boolean> mSwitchPropertyUiSubscriber;

    LinearLayout mQueryPhoneLl;
    TextView mCourseCanRegisterTime;
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    LinearLayout mRegisterLl;
    TextView mSexTv;
    TextView mRegisterBtn;
    TextView mWaitingListBtn;
    WebView mDetailWebView;
    TextView mQueryTv;
    TextView mPlaceTv;
    TextView mAgeTv;
    TextView mAgeTitle;
    RecyclerView mCostTypeRv;
    RecyclerView mDiscountRv;
    TextView mCourseNumTv;
    TextView mLeftTv;
    TextView mCountTv;
    TextView mCourseTimeTv;
    TextView mWeekTv;
    TextView mCourseDateTv;
    TextView mNoTv;
    TextView mViewCountTv;
    TextView mNameTv;
    TextView mLanguageTv;
    LinearLayout mCostLl;
    LinearLayout mDiscountLl;

    /**
     * Index selected in the property dialog; as a field it survives between dialogs, so the last
     * choice is preselected next time, and it is reset to 0 when the new list is shorter.
     */
    int mCheckedpropertyItem=0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // dataAction only calls initArgs, which reads nothing; the course id is read from the
        // arguments later.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView is non-null only after onCreateView returns, which is why findViews runs from
        // here and not from onAttach.
        super.onViewCreated(view, savedInstanceState);

        // Same key that Builder.create writes, so the fragment must be created through Builder or
        // given an equivalent bundle.
        String courseId = getArguments().getString("ARG_CourseId");
        mCourseDetailPresenter = new CourseDetailPresenter(courseId);
        mCourseDetailPresenter.attachView(this);

        // The presenters are attached before the course load starts, so the course presenter's
        // callbacks find the views already bound.
        initGetIcPropertyListPresenter();
        initMyPropertyOperationPresenter();

        uiAction();

        this.mCourseDetailPresenter.updateCourseDetail();
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All three presenters attached in onViewCreated are detached here, so their callbacks
        // stop reaching views that are gone.
        detachGetIcPropertyListPresenter();
        detachMyPropertyOperationPresenter();
        mCourseDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mQueryPhoneLl = (LinearLayout) view.findViewById(R.id.query_phone_ll_course_fragment_detail);
        mCourseCanRegisterTime = (TextView) view.findViewById(R.id.course_can_register_time);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_course_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_);
        mRegisterLl = (LinearLayout) view.findViewById(R.id.register_ll_course_fragment_detail);
        mSexTv = (TextView) view.findViewById(R.id.sex_tv_course_fragment_detail);
        mRegisterBtn = (TextView) view.findViewById(R.id.register_btn_course_fragment_detail);
        mWaitingListBtn = (TextView) view.findViewById(R.id.waiting_list_btn_course_fragment_detail);
        mDetailWebView = (WebView) view.findViewById(R.id.detail_tv_course_fragment_detail);
        mQueryTv = (TextView) view.findViewById(R.id.query_tv_course_fragment_detail);
        mPlaceTv = (TextView) view.findViewById(R.id.place_tv_course_fragment_detail);
        mAgeTv = (TextView) view.findViewById(R.id.age_tv_course_fragment_detail);
        mAgeTitle = (TextView) view.findViewById(R.id.ageTitle_course_fragment_detail);
        mCostTypeRv = (RecyclerView) view.findViewById(R.id.cost_type_rv_course_fragment_detail);
        mDiscountRv = (RecyclerView) view.findViewById(R.id.discount_type_rv_course_fragment_detail);
        mCourseNumTv = (TextView) view.findViewById(R.id.course_num_tv_course_fragment_detail);
        mLeftTv = (TextView) view.findViewById(R.id.left_tv_course_fragment_detail);
        mCountTv = (TextView) view.findViewById(R.id.count_tv_course_fragment_detail);
        mCourseTimeTv = (TextView) view.findViewById(R.id.course_time_tv_course_fragment_detail);
        mWeekTv = (TextView) view.findViewById(R.id.week_tv_course_fragment_detail);
        mCourseDateTv = (TextView) view.findViewById(R.id.course_date_tv_course_fragment_detail);
        mNoTv = (TextView) view.findViewById(R.id.no_tv_course_fragment_detail);
        mViewCountTv = (TextView) view.findViewById(R.id.view_count_tv_course_fragment_detail);
        mNameTv = (TextView) view.findViewById(R.id.name_tv_course_fragment_detail);
        mLanguageTv = (TextView) view.findViewById(R.id.language_tv_course_fragment_detail);
        mCostLl = (LinearLayout) view.findViewById(R.id.lin_cost_fragment_detail);
        mDiscountLl = (LinearLayout) view.findViewById(R.id.lin_discount_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Only the toolbar title is set up here; all course content waits for showCourseDetailUi.
        getToolBarManager().setTitle(getString(R.string.course_title_detail));
    }

    public String getCourseId() {
        // Re-reads the bundle each time instead of caching, using the key written by
        // Builder.create.
        return getArguments().getString("ARG_CourseId");
    }

    private void setOnInteractListener() {

        mRegisterBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // getCurrentUnitSurplusQty4All is the seat count this check uses, separate from
                // the getSurplusQty count that decides button visibility.
                CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
                if (courseBean.getCurrentUnitSurplusQty4All() > 0) {
                    showRegisterRecordCreator();
                }else {
                    // Without seats, a multi-property user may switch to another property;
                    // showSwitchPropertyUi emits true once the switch is confirmed, and false when
                    // the list is empty, which shows the course_6 message.
                    if(InterestClassModule.getInstance().isMultiProperty()) {
                        showSwitchPropertyUi(courseBean.getCourseId()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isSwitched) {
                                if (!isSwitched) {
                                    showInfo(R.string.course_6);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            }
                        });
                    }else {
                        showInfo(R.string.course_6);
                    }
                }
            }
        });

        mWaitingListBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
                // The list is treated as full only when the two counts are exactly equal, for
                // example 10 and 10; any other pair opens the register record creator.
                if(courseBean.getWaitingListNum() == courseBean.getCurrentWaitingListQty()) {
                    showDialog(getResourceString(R.string.waiting_is_full_course));
                }else{
                    showRegisterRecordCreator();
                }
            }
        });

        mQueryPhoneLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // ACTION_CALL dials the number directly instead of opening the dialer, so starting
                // it depends on the app holding the phone-call permission.
                Intent phone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mCourseDetailPresenter.getCourseBean().getTel()));
                startActivity(phone);
            }
        });
    }

    public void showRegisterRecordCreator() {
        // Hands the current activity and course id to the container, which opens the register
        // record creator.
        getContainerView()
                .showRegisterRecordCreator(getActivity(), getCourseId());
    }

    @Override
    public void showCourseDetailUi() {
        // Called by the presenter after a successful load, so getCourseBean is assumed to be
        // non-null here.
        CourseBean courseBean = mCourseDetailPresenter.getCourseBean();

        boolean needWaitingList = courseBean.isNeedWaitingList();

        // By Java precedence this reads (seats left and nobody waiting) or no waiting list needed.
        // Examples: surplus 3, waiting 0, list needed gives register shown and waiting hidden;
        // surplus 0, list needed gives waiting shown and register hidden; surplus 0, list not
        // needed gives register shown and waiting hidden.
        boolean ShowRegisterBtn =  ((courseBean.getSurplusQty() > 0) &&
                (courseBean.getCurrentWaitingListQty() == 0) || needWaitingList == false );
        boolean ShowWaitingListBtn = ((courseBean.getSurplusQty() <= 0) ||
                (courseBean.getCurrentWaitingListQty() != 0)) &&
                (needWaitingList == true);

        SysRes.setVisibleOrGone(mWaitingListBtn, ShowWaitingListBtn);
        SysRes.setVisibleOrGone(mRegisterBtn, ShowRegisterBtn);
        // The register record module reads this flag to know whether the registration being
        // created goes on the waiting list.
        RegisterRecordModule.getInstance().setmIsWaitList(needWaitingList);

        mViewCountTv.setText(String.valueOf(courseBean.getBrowsingVolume()));
        mNameTv.setText(courseBean.getName());
        mNoTv.setText(courseBean.getCourseNo());
        mLanguageTv.setText(courseBean.getLanguageTxt());
        mWeekTv.setText(courseBean.getWeekNameList());
        // Both dates are formatted as yyyy/MM/dd and joined by a dash.
        mCourseDateTv.setText(String.format("%s-%s",courseBean.getValidStartTime().toString("yyyy/MM/dd"),courseBean.getValidEndTime().toString("yyyy/MM/dd")));
        mCourseTimeTv.setText(courseBean.getStartTime().toString("HH:mm")+"-"+courseBean.getEndTime().toString("HH:mm"));
        mCourseCanRegisterTime.setText(courseBean.getRegStartTime().toString("yyyy/MM/dd")+"-"+courseBean.getRegEndTime().toString("yyyy/MM/dd"));
        mCountTv.setText(String.valueOf(courseBean.getEnrolment()));

        // Zero or negative surplus shows the full text in red instead of a number.
        if (courseBean.getSurplusQty() <= 0) {
            mLeftTv.setText(R.string.course_full);
            mLeftTv.setTextColor(getResources().getColor(R.color.red));
        }else
            mLeftTv.setText(String.valueOf(courseBean.getSurplusQty()));

        mCourseNumTv.setText(String.valueOf(courseBean.getSection()));
        mAgeTv.setText(courseBean.getAgeTips());
        // The age title changes only in multi-property mode, depending on whether the booking
        // quantifier is in years.
        if(InterestClassModule.getInstance().isMultiProperty()){
            mAgeTitle.setText(courseBean.isBookTypeQuantifierAsYear() ?
                    R.string.course_age_1 :
                    R.string.course_age_2);
        }
        mPlaceTv.setText(courseBean.getAdd());
        mQueryTv.setText(courseBean.getTel());
        // Clearing both the colour and the background alpha lets the layout behind the WebView
        // show through the HTML introduction.
        mDetailWebView.setBackgroundColor(0); // 背景透明
        mDetailWebView.getBackground().setAlpha(0);
        // The introduction is treated as an HTML string with UTF-8 text, not a URL.
        mDetailWebView.loadData(courseBean.getIntroduction(), "text/html; charset=UTF-8", null);
        mCostTypeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDiscountRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast requires getCourseFee to return an ArrayList at runtime; iterating it also
        // requires a non-null list.
        ArrayList<CourseBean.CourseFeeBean> courseFee = (ArrayList<CourseBean.CourseFeeBean>)mCourseDetailPresenter.getCourseBean().getCourseFee();

        DiscountCourseFeeBeans = new ArrayList<CourseBean.CourseFeeBean>();
        CostCourseFeeBeans = new ArrayList<CourseBean.CourseFeeBean>();
        // Each fee goes to exactly one list: discounted fees go to the discount section, the rest
        // to the plain cost section.
        for (CourseBean.CourseFeeBean bean : courseFee){
            if(bean.isHasDiscount()){
                DiscountCourseFeeBeans.add(bean);
            }else {
                CostCourseFeeBeans.add(bean);
            }
        }

        if(DiscountCourseFeeBeans!=null && DiscountCourseFeeBeans.size()>0){
            mDiscountLl.setVisibility(View.VISIBLE);

            // A new adapter is made when none exists or the RecyclerView has none; otherwise the
            // existing adapter already points at this fragment's lists and only needs a refresh.
            if(lDiscountAdapter==null || mDiscountRv.getAdapter()==null){
                lDiscountAdapter = new CourseDiscountListAdapter();
                mDiscountRv.setAdapter(lDiscountAdapter);
            }else {
                lDiscountAdapter.notifyDataSetChanged();
            }
        }
        if(CostCourseFeeBeans!=null && CostCourseFeeBeans.size()>0){
            mCostLl.setVisibility(View.VISIBLE);

            if(lAdapter==null || mCostTypeRv.getAdapter()==null){
                lAdapter = new CourseListAdapter();
                mCostTypeRv.setAdapter(lAdapter);
            }else {
                lAdapter.notifyDataSetChanged();
            }
        }

        // The registration row shows only for courses that need booking.
        if(courseBean.isNeedBook()){
            mRegisterLl.setVisibility(View.VISIBLE);
        }else {
            mRegisterLl.setVisibility(View.GONE);
        }

        // Both comparisons are strict, so registration is enabled only when the server time lies
        // strictly between the registration start and end and a seat is left; otherwise the button
        // is disabled and given the interestclass_type_bg1 background.
        if((courseBean.getCurrentServerTime().toDate().after(courseBean.getRegStartTime().toDate())
                && courseBean.getCurrentServerTime().toDate().before(courseBean.getRegEndTime().toDate()))
                && (courseBean.getSurplusQty() > 0 )){

            mRegisterBtn.setEnabled(true);
        }else {
            mRegisterBtn.setEnabled(false);
            mRegisterBtn.setBackgroundResource(R.drawable.interestclass_type_bg1);
        }

        // Child indices used by the callbacks: 0 content, 1 loading, 2 empty, 3 fail.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingCourseDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyCourseDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailCourseDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    // 展示切换家庭/物业的控件界面
    public Observable<Boolean> showSwitchPropertyUi(String courseId) {
        // 如果有多个家庭/物业，可以选择家庭/物业 的切换候选列表
        mGetIcPropertyListPresenter.getIcPropertyList(courseId);
        // The request is sent before anyone subscribes; the result is delivered through whichever
        // subscriber this OnSubscribe stores in mSwitchPropertyUiSubscriber.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                mSwitchPropertyUiSubscriber = subscriber;
            }
        });
    }

    private void initGetIcPropertyListPresenter() {
        // Shares this fragment as the view, so the property list result arrives in
        // showGetIcPropertyListSuccUi or showGetIcPropertyListFailUi.
        mGetIcPropertyListPresenter = new GetIcPropertyListPresenter();
        mGetIcPropertyListPresenter.attachView(this);
    }

    private void detachGetIcPropertyListPresenter() {
        mGetIcPropertyListPresenter.detachView(false);
    }

    @Override
    public void showGetIcPropertyListSuccUi(OtherServerInterface.GetIcPropertyListArg arg,
                                            List<IcPropertyBean> list) {
        // An empty list completes the switch flow with false; otherwise the result stays pending
        // until the dialog's confirm button.
        if(list.size()<=0){
            mSwitchPropertyUiSubscriber.onNext(false);
            mSwitchPropertyUiSubscriber.onCompleted();
        }else {
            showPropertyListDialogUi(list);
        }
    }

    public void showPropertyListDialogUi(final List<IcPropertyBean> mMyProperty) {
        // 展示切换家庭/物业的数据界面
        // mMyProperty 不会小于 1
        String[] ss = new String[mMyProperty.size()];
        // Builds one label per property in list order, so index i in the dialog matches index i in
        // mMyProperty when confirming.
        int i=0;
        for(MyPropertyBean bean : mMyProperty){
            String address=null;
            // Type "1" gets a formatted building, floor and unit address; type "2" gets the car
            // park label plus floor_unit, for example floor B1 and unit 12 give the label followed
            // by B1_12; any other type leaves that slot null.
            if(bean.getPropertyType().equals("1"))
                address = Helper_Address
                    .getAddressFormatString(getActivity(), bean.getBuilding(),
                            bean.getFloor(), bean.getUnit());
            else if(bean.getPropertyType().equals("2"))
                address = getString(R.string.course_car_park) + " "+bean.getFloor()+"_"+bean.getUnit();
            ss[i] = address;
            i++;
        }
        BasicFunUserInterface user;
        // With no logged-in user the dialog is not shown and nothing is emitted to the waiting
        // subscriber.
        try {
            user = (BasicFunUserInterface) getUser();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            return;
        }
        // The current property is shown as the car park form when the user's building is
        // "CarPark", and as a formatted address otherwise, then placed into the course_5 tip in
        // the dialog title.
        String selectedPropertyName =
                 user.getBuilding().equals("CarPark") ?
                    getString(R.string.course_car_park) + " "+user.getFloor()+"_"+user.getUnit() :
                     Helper_Address.getAddressFormatString(getActivity(), user.getBuilding(),
                            user.getFloor(), user.getUnit());

        View dialogTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.course_change_unit_tips_title, null);
        TextView tipsTv = (TextView)dialogTitleView.findViewById(R.id.tipsTv_change_unit_tips_title);
        tipsTv.setText(String.format(getString(R.string.course_5), selectedPropertyName));
        if (mCheckedpropertyItem >= mMyProperty.size()) {
            mCheckedpropertyItem = 0;
        }
        // Not cancelable, so it closes only through its cancel or confirm buttons.
        new AlertDialog.Builder(getActivity())
                .setCustomTitle(dialogTitleView )
                .setCancelable(false)
                .setSingleChoiceItems(ss, mCheckedpropertyItem,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Selecting a row only records the index; nothing is sent until
                            // confirm.
                            mCheckedpropertyItem = which;
                        }
                }).setNegativeButton(R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the chosen property's key, building, unit and floor as an edit of
                        // the user's property, with the presenter's own success message turned
                        // off.
                        MyPropertyBean bean = mMyProperty.get(mCheckedpropertyItem);
                        mMyPropertyOperationPresenter.setShowSuccResuultMessage(false)
                                .editMyProperty(bean.getKeyId(),
                                        bean.getBuilding(),
                                        bean.getUnit(),
                                        bean.getFloor()
                                );
                        dialog.dismiss();
                        // Emits true as soon as the edit is sent, before its result arrives; the
                        // register record creator is opened only by showEditMyPropertySuccUi.
                        mSwitchPropertyUiSubscriber.onNext(true);
                        mSwitchPropertyUiSubscriber.onCompleted();
                    }
            }).show();
    }

    @Override
    public void showGetIcPropertyListFailUi(OtherServerInterface.GetIcPropertyListArg requester) {
        // Completes without emitting a value, so the register button's handler receives neither
        // true nor false and shows no message.
        mSwitchPropertyUiSubscriber.onCompleted();
    }

    private void initMyPropertyOperationPresenter() {
        // Shares this fragment as the view, so the property edit ends in showEditMyPropertySuccUi
        // or showEditMyPropertyFailUi.
        mMyPropertyOperationPresenter = new MyPropertyOperationPresenter();
        mMyPropertyOperationPresenter.attachView(this);
    }

    private void detachMyPropertyOperationPresenter() {
        mMyPropertyOperationPresenter.detachView(false);
    }

    @Override
    public void showEditMyPropertySuccUi(
            MyPropertyServerInterface.EditMyPropertyArg arg,
            ResultBean bean) {
        // Copies the confirmed building, floor and unit into the user carried by the request and
        // saves it, so the local user matches the switched property before registration starts.
        arg.getUser()
                .setBuilding(arg.getBuilding())
                .setFloor(arg.getFloor())
                .setUnit(arg.getUnit())
                .commitSave();

        // Continues the register flow that the switch interrupted.
        showRegisterRecordCreator();
    }

    @Override
    public void showEditMyPropertyFailUi(MyPropertyServerInterface.EditMyPropertyArg arg) {

    }

    /**
     * No arguments are read here; the course id is read in onViewCreated and getCourseId.
     */
    private void initArgs() {

    }

    /**
     * Binds CostCourseFeeBeans by position, and inflates rows with the inflater set in
     * onViewCreated.
     */
    public class CourseListAdapter extends RecyclerView.Adapter<CostTypeVh> {

        @Override
        public CostTypeVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return CostTypeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(CostTypeVh holder, int position) {
            // A price of exactly 0 shows the free text; any other price is shown as "$" followed
            // by its decimal string.
            if(CostCourseFeeBeans.get(position).getPrice()==0){
                holder.mCostTv.setText(R.string.course_free);
            }else
                holder.mCostTv.setText("$" + Helper_BigDecimal.getDecimalString(CostCourseFeeBeans.get(position).getPrice()));
            // The fee name is followed by a colon to label the price beside it.
            holder.mTypeNameTv.setText(CostCourseFeeBeans.get(position).getName()+":");
        }

        @Override
        public int getItemCount() {
            return CostCourseFeeBeans.size();
        }
    }

    /**
     * Binds DiscountCourseFeeBeans by position; each row shows the discounted price, the
     * struck-through original price and the discount period.
     */
    public class CourseDiscountListAdapter extends RecyclerView.Adapter<DiscountTypeVh> {

        @Override
        public DiscountTypeVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return DiscountTypeVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(DiscountTypeVh holder, int position) {
            CourseBean.CourseFeeBean bean = DiscountCourseFeeBeans.get(position);
            // A discount price of 0 shows the free text and hides the original price; otherwise
            // both prices show.
            if(bean.getDiscountPrice()==0){
                holder.mDiscountTv.setText(R.string.course_free);
                holder.mCostTv.setVisibility(View.GONE);
            }else {
                holder.mDiscountTv.setText("$" + Helper_BigDecimal.getDecimalString(bean.getDiscountPrice()));
                holder.mCostTv.setVisibility(View.VISIBLE);
            }
            String cost = Helper_BigDecimal.getDecimalString(bean.getPrice());
            holder.mCostTv.setText("$" + cost);
            // OR-ing the flag keeps the row's existing paint flags while adding the strikethrough.
            holder.mCostTv.setPaintFlags(holder.mCostTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTypeNameTv.setText(bean.getName()+":");
            // The discount period uses the same yyyy/MM/dd dash format as the course dates.
            holder.mDiscountTime.setText(String.format("%s-%s",bean.getDiscountStartTime().toString("yyyy/MM/dd"),bean.getDiscountEndTime().toString("yyyy/MM/dd")));
        }

        @Override
        public int getItemCount() {
            return DiscountCourseFeeBeans.size();
        }
    }

    /**
     * Holds the price and name views of one plain fee row; built only through newHolder.
     */
    static class CostTypeVh extends RecyclerView.ViewHolder {

        TextView mCostTv;
        TextView mTypeNameTv;

        CostTypeVh(View itemView) {
            super(itemView);
            mCostTv = (TextView) itemView.findViewById(R.id.cost_tv_course_cost_type_item_list);
            mTypeNameTv = (TextView) itemView.findViewById(R.id.type_name_tv_course_cost_type_item_list);
        }

        private static CostTypeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // passed so layout params are applied.
            View itemLayout = inflater.inflate(R.layout.course_cost_type_item_list, parent, false);
            return new CostTypeVh(itemLayout);
        }
    }

    /**
     * Holds one discount row; it reuses the cost and type-name view ids of the plain row layout,
     * plus discount price and period views.
     */
    static class DiscountTypeVh extends RecyclerView.ViewHolder {

        TextView mCostTv;
        TextView mDiscountTv;
        TextView mTypeNameTv;
        TextView mDiscountTime;

        DiscountTypeVh(View itemView) {
            super(itemView);
            mCostTv = (TextView) itemView.findViewById(R.id.cost_tv_course_cost_type_item_list);
            mDiscountTv = (TextView) itemView.findViewById(R.id.discount_tv_course_cost_type_item_list);
            mTypeNameTv = (TextView) itemView.findViewById(R.id.type_name_tv_course_cost_type_item_list);
            mDiscountTime = (TextView) itemView.findViewById(R.id.discount_time_type_item_list);
        }

        private static DiscountTypeVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemLayout = inflater.inflate(R.layout.course_discount_type_item_list, parent, false);
            return new DiscountTypeVh(itemLayout);
        }
    }

    /**
     * Carries only the course id; being Parcelable lets it be stored and rebuilt, and the Parcel
     * constructor and writeToParcel must keep the same field order.
     */
    public static class Builder extends CourseBaseFragmentBuilder<CourseDetailFragment> implements Parcelable {

        private String mCourseId;

        public Builder(Context context, String courseId) {
            super(context);
            this.mCourseId = courseId;
        }

        protected Builder(Parcel in) {
            mCourseId = in.readString();
        }

        @Override
        public CourseDetailFragment create() {
            // Puts the course id under ARG_CourseId, the key the fragment reads in onViewCreated
            // and getCourseId.
            CourseDetailFragment instance = new CourseDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_CourseId", mCourseId);
            instance.setArguments(bundle);
            return instance;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCourseId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by Android to rebuild a Builder from a Parcel through the Parcel constructor.
         */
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
    }
}
