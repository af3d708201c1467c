/*
 * Runs a course sign-up form: it loads one course through CourseDetailPresenter, pre-fills the
 * main applicant from the logged-in user, and lets the user add more appliers as rows of a
 * RecyclerView. Every field listener writes into state held by RegisterRecordCreatorPresenter (the
 * upload argument for the main applicant and one ApplierBean per extra row), then recomputes
 * whether the Next button is enabled through checkArgIsAvailable. The order of calls matters:
 * onViewCreated creates both presenters, binds the views and requests the course, and the list
 * adapter and spinner adapters are built only in the showCourseDetailUi callback, because they
 * read the CourseBean. Next checks the phone, email and every age against the course rules before
 * opening the declaration page. The nested Builder creates the fragment with the course id in its
 * arguments.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.fun.interestclass.InterestClassModule;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.presenter.CourseDetailPresenter;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.CourseUserInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.ParticipantUserInterface;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as the view for two presenters at once. RegisterRecordCreatorView receives the upload
 * callbacks, which are left empty here, and CourseDetailView receives the course loading states,
 * which drive the ViewAnimator and the form setup.
 */
public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView, CourseDetailView {


    /**
     * Owned by this instance, and replaced each time a view is created.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    /**
     * Simple class name used as the page tag; Builder.getPageTag returns it so the container can
     * identify this page.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();
    /**
     * Created only in showCourseDetailUi. Until the course detail arrives the list has no adapter,
     * and the click handlers that call notifyDataSetChanged depend on it being set.
     */
    private RegisterApplierListAdapter mApplierListAdapter;
    /**
     * Taken from the fragment context in onViewCreated. The list adapter inflates each applier row
     * with it.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced in onViewCreated; buildApplierTypeAdapter builds its adapters with it.
     */
    private Context sContext;
    /**
     * Source of the CourseBean that every rule on this page reads: seat and waiting-list limits,
     * the per-unit cap, visitor quotas, fee types and age bounds. Recreated with the course id on
     * each onViewCreated.
     */
    private CourseDetailPresenter mCourseDetailPresenter;
    /**
     * Its children are switched by index: 0 shows the form, 1 loading, 2 empty, 3 failure, as set
     * in showCourseDetailUi and the show*CourseDetailUi callbacks.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mNameTv;
    TextView mCourseDateTv;

    TextView mLeftTv;
    TextView mNoTv;
    RecyclerView mOtherApplierRv;
    TextView mNameEdt;
    TextView mResidentNoEdt;
    TextView mUnitEt;
    EditText mPhoneEdt;
    EditText mEmailEdt;
    Spinner mApplicantIsParticipationSpinner;
    View mAnotherResident;
    View mAddUserBtn;
    View mAnotherResident1;
    Spinner mSpinnerAppinerType;
    EditText mOthersUserNameEt;
    EditText mOthersResidentCardEt;
    EditText mOthersTelEt;
    EditText mAgeEdt;
    TextView mAgeTitle;
    Spinner mSpinnerSex;
    NestedScrollView mNestedScrollView;
    View mAddApplier;
    TextView mNextBtn;

    /**
     * Runs before any view exists. dataAction only forwards to initArgs, which has no body, so
     * nothing here depends on the arguments or presenters.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_registerrecord_creator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument key says register record, but the value is used as a course id: it seeds
        // CourseDetailPresenter and the new upload argument. The Builder writes it under the same
        // key.
        String courseId = getArguments().getString("ARG_RegisterRecordId");
        sContext = getContext();
        // A fresh presenter per view. The form state it holds (the upload argument and applier
        // list) therefore starts over whenever the view is recreated.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mRegisterRecordCreatorPresenter.attachView(this);

        mCourseDetailPresenter = new CourseDetailPresenter(courseId);
        mCourseDetailPresenter.attachView(this);

        mLayoutInflater = LayoutInflater.from(getContext());
        // getView() is already non-null here because onCreateView has returned. findViews needs
        // the layout before any listener is attached.
        uiAction();
        // Starts the course load. The presenter answers through showLoadingCourseDetailUi,
        // showCourseDetailUi, showEmptyCourseDetailUi or showFailCourseDetailUi.
        mCourseDetailPresenter.updateCourseDetail();
        // Prepares the upload argument for this course. All field listeners and
        // checkArgIsAvailable work on that object.
        mRegisterRecordCreatorPresenter.createNewUplaodRegisterRecordArg(courseId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRegisterRecordCreatorPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Reads the same argument key as onViewCreated. The Next handler uses it to open the
     * declaration page for this course.
     */
    public String getCourseId() {
        return getArguments().getString("ARG_RegisterRecordId");
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * Binds every main-form view by id from the inflated course_registerrecord_creator layout.
     * Must run before initUI, because every listener is attached to these fields.
     */
    private void findViews(View view) {
        mViewAnimator = (ViewAnimator)view.findViewById(R.id.viewAnimator_registerrecord_creator);
        mFailTv = (TextView)view.findViewById(R.id.failTv_);
        mEmptyTv = (TextView)view.findViewById(R.id.emptyTv_);
        mNameTv = (TextView)view.findViewById(R.id.name_tv_course_fragment_detail);
        mCourseDateTv = (TextView)view.findViewById(R.id.course_date_tv_course_fragment_detail);
        mLeftTv = (TextView)view.findViewById(R.id.left_tv_course_fragment_detail);
        mNoTv = (TextView)view.findViewById(R.id.no_tv_course_fragment_detail);
        mNameEdt = (TextView)view.findViewById(R.id.name_edt_registerrecord_creator);
        mResidentNoEdt = (TextView)view.findViewById(R.id.resident_no_edt_registerrecord_creator);
        mUnitEt = (TextView)view.findViewById(R.id.unitEt_registerrecord_creator);
        mPhoneEdt = (EditText)view.findViewById(R.id.phone_edt_registerrecord_creator);
        mEmailEdt = (EditText)view.findViewById(R.id.email_edt_registerrecord_creator);
        mApplicantIsParticipationSpinner = (Spinner)view.findViewById(R.id.ApplicantIsParticipationSpinner_registerrecord_creator);
        mAnotherResident = view.findViewById(R.id.AnotherResident_registerrecord_creator);
        mAddUserBtn = view.findViewById(R.id.addUserBtn_registerrecord_creator);
        mAnotherResident1 = view.findViewById(R.id.AnotherResident1_registerrecord_creator);
        mSpinnerAppinerType = (Spinner)view.findViewById(R.id.spinner_appiner_type_registerrecord_creator);
        mOthersUserNameEt = (EditText)view.findViewById(R.id.OthersUserNameEt_registerrecord_creator);
        mOthersResidentCardEt = (EditText)view.findViewById(R.id.OthersResidentCardEt_registerrecord_creator);
        mOthersTelEt = (EditText)view.findViewById(R.id.OthersTelEt_registerrecord_creator);
        mAgeEdt = (EditText)view.findViewById(R.id.age_edt_registerrecord_creator);
        mAgeTitle = (TextView) view.findViewById(R.id.ageTitle_registerrecord_creator);
        mSpinnerSex = (Spinner)view.findViewById(R.id.spinner_sex_registerrecord_creator);
        mOtherApplierRv = (RecyclerView)view.findViewById(R.id.other_applier_rv_registerrecord_creator);
        mNestedScrollView = (NestedScrollView)view.findViewById(R.id.nestedScrollView_registerrecord_creator);
        mAddApplier = view.findViewById(R.id.add_applier_img_registerrecord_creator);
        mNextBtn = (TextView)view.findViewById(R.id.next_btn_registerrecord_creator);

    }

    /**
     * Sets the toolbar title and wires all listeners. It runs before the course is loaded, so the
     * spinners have no adapters yet; showCourseDetailUi installs them later.
     */
    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        mNestedScrollView.setNestedScrollingEnabled(false);
        getToolBarManager().setTitle(getResourceString(R.string.enrollment_interestclass));
    }

    private void setOnInteractListener(){
        // Adds an empty applier row. It first checks capacity against the course: the waiting-list
        // limit when the course is in waiting-list mode, otherwise the remaining seats and the
        // per-unit registration cap.
        mAddApplier.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
                List<ApplierBean> applierBeanList = mRegisterRecordCreatorPresenter.getApplierBeanList();
                // Waiting-list mode applies only when the course uses a waiting list and either no
                // seats are left or someone is already waiting. For example, with surplus 0 and
                // waiting 0 the mode is on, and with surplus 5 and waiting 0 it is off.
                boolean isWaitingList = courseBean.isNeedWaitingList() && (courseBean.getSurplusQty() <= 0 || courseBean.getCurrentWaitingListQty() != 0);
                if(isWaitingList){
                    // The +1 counts the row about to be added. With 3 waiting places left and 1
                    // row already, 1+1=2 is below 3 and the row is added. On the next click 2+1=3
                    // reaches 3 and the click is refused.
                    if(applierBeanList.size() + 1 >= courseBean.getSurplusWaitingListQty()){
                        showInfo(R.string.wait_no_enough_course);
                        return;
                    }
                }else{
                    // Same test against the remaining seats. With surplusQty 4, the rows can grow
                    // from 0 up to 2 (2+1=3 is below 4), and the next click is refused because
                    // 3+1=4 reaches 4.
                    if(applierBeanList.size() + 1  >= courseBean.getSurplusQty()){
                        showInfo(R.string.course_not_enough2);
                        return;
                    }

                    // Adds the seats the unit has already registered. With maxUnit 5 and
                    // currentUnitRegQty 2, one row passes (1+1+2=4) and a second is refused
                    // (2+1+2=5).
                    if(applierBeanList.size() + 1 + courseBean.getCurrentUnitRegQty() >= courseBean.getMaxUnit()){
                        showInfo(R.string.course_registration_limit2);
                        return;
                    }
                }
                // The new ApplierBean is blank, so checkArgIsAvailable is re-run right after the
                // list refresh. The Next button then reflects the incomplete row.
                applierBeanList.add(new ApplierBean());
                mApplierListAdapter.notifyDataSetChanged();
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                // The 500 ms delay lets the RecyclerView lay out the new row before the outer
                // scroll view scrolls to the bottom to reveal it.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
            }
        });
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Validation runs in order, and the first failure shows a message and stops:
                // phone, then email, then the main applicant's age, then each applier's age.
                if(!mRegisterRecordCreatorPresenter.checkPhoneAvailable()){
                    showInfo(R.string.course_please_input_valid_phone);
                    return;
                }
                RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
                String email = uploadRegisterRecordArg.getEmail();
                // Email is optional. An empty value passes, and only a non-empty value must match
                // SysRes.isEmailStrValid.
                if(!TextUtils.isEmpty(email) && !SysRes.isEmailStrValid(email)){
                    showInfo(R.string.course_please_input_valid_email);
                    return;
                }
                List<ApplierBean> applierBeanList = mRegisterRecordCreatorPresenter.getApplierBeanList();
                CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
                courseBean.getBookMinAge();
                courseBean.getBookMaxAge();

                // The age text is parsed as a whole number and checked against the course bounds.
                // The loop then applies the same check to each added applier, stopping at the
                // first one that fails with its own dialog.
                int age = Integer.parseInt(uploadRegisterRecordArg.getAge());
                if(checkUserAgeInvalid(courseBean,age)){
                    return;
                }
                for (ApplierBean applierBean: applierBeanList){
                    age = Integer.parseInt(applierBean.getAge());
                    if(checkUserAgeInvalid(courseBean,age)){
                        return;
                    }
                }
                // Reached only when every check passed. The container opens the declaration page
                // for the same course id.
                getContainerView().showCourseRegisterDeclarationFragmentPage(getActivity(), getCourseId());
            }
        });
        mSpinnerSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Stored one-based as a string: the first entry becomes "1", the second "2".
                // setParticipantUserView maps sex 1 back to position 0.
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setSex(String.valueOf(position + 1));
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mApplicantIsParticipationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
                // Position 0 of the main spinner means the applicant takes part personally. Any
                // other position means someone else takes part and their details must be entered.
                boolean isAbove = position == 0;

                if(isAbove){
                    try {
                        // In the applicant-participates case, the "others" fields of the upload
                        // argument are copied from the logged-in user, with a not-NA check turning
                        // placeholder values into "". If no user is logged in, the exception is
                        // printed and those fields keep their previous values.
                        CourseUserInterface courseUserInterface  = (CourseUserInterface) getUser();
                        uploadRegisterRecordArg.setOthersUserName(SysRes.isNotNAstring(courseUserInterface.getUserName8LanguageMode(getLanguageMode())) ? courseUserInterface.getUserName8LanguageMode(getLanguageMode()) : "");
                        uploadRegisterRecordArg.setOthersResidentCard(SysRes.isNotNAstring(courseUserInterface.getUserName()) ? courseUserInterface.getUserName() : "");
                        uploadRegisterRecordArg.setOthersTel(SysRes.isNotNAstring(courseUserInterface.getMobilePhone()) ? courseUserInterface.getMobilePhone() : "");
                    } catch (UserNotLoginException e) {
                        e.printStackTrace();
                    }
                }else{
                    // In the other-person case, the current trimmed contents of the other-person
                    // inputs are copied in. This way switching the spinner never leaves the
                    // applicant's own details in those fields.
                    uploadRegisterRecordArg.setOthersUserName(mOthersUserNameEt.getText().toString().trim());
                    uploadRegisterRecordArg.setOthersResidentCard(mOthersResidentCardEt.getText().toString().trim());
                    uploadRegisterRecordArg.setOthersTel(mOthersTelEt.getText().toString().trim());
                }
                // Both other-person blocks are shown only when someone other than the applicant
                // participates.
                SysRes.setVisibleOrGone(mAnotherResident, !isAbove);
                SysRes.setVisibleOrGone(mAnotherResident1, !isAbove);
                // Stored one-based, like sex: position 0 becomes "1".
                uploadRegisterRecordArg.setApplicwantIsParticipation(String.valueOf(position + 1));
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mSpinnerAppinerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Spinner positions line up with the course fee list, because
                // buildApplierTypeAdapter adds the fee names in list order. The fee id is stored
                // as a string next to its display name.
                CourseBean.CourseFeeBean bean = mCourseDetailPresenter.getCourseFee8Position(position);
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setApplierTypeValue(String.valueOf(bean.getCourseFeeId()));
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setApplierTypeName(bean.getName());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This watcher and the others below each copy the full edited text into the upload
                // argument and then recompute the Next button state.
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setName(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mOthersUserNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setOthersUserName(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mResidentNoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setNo(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mOthersResidentCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setOthersResidentCard(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mAgeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg = mRegisterRecordCreatorPresenter.getUploadBuzObjArg();
                uploadRegisterRecordArg.setAge(editable.toString());
                // Along with the age, the course's book type quantifier is copied into the upload
                // argument. This reads the CourseBean, so it relies on the course detail being
                // loaded.
                uploadRegisterRecordArg.setBookTypeQuantifier(mCourseDetailPresenter.getCourseBean().getBookTypeQuantifier());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mPhoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setPhone(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });

        mOthersTelEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setOthersTel(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mEmailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setEmail(editable.toString());
                mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
            }
        });
        mAddUserBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the saved course-user chooser and, on a result, fills the main form's
                // other-person name, card, age, phone and sex controls.
                showCourseUserListChoosePage(mOthersUserNameEt, mOthersResidentCardEt, mAgeEdt, mOthersTelEt, mSpinnerSex);
            }
        });
    }

    /**
     * Returns true and shows a dialog when the age is outside the course range. Book type 2
     * enforces only the minimum. For example, with bounds 3 to 6 an age of 7 fails under type 1
     * but passes under type 2. The quantifier flag only picks which message strings are used.
     */
    private boolean checkUserAgeInvalid(CourseBean courseBean, int age) {
        int bookMinAge = courseBean.getBookMinAge();
        int bookMaxAge = courseBean.getBookMaxAge();

        boolean isYear = courseBean.isBookTypeQuantifierAsYear();

        if(courseBean.getBookType() != 2) {
            if(age < bookMinAge || age > bookMaxAge) {
                String message = String.format(getString(isYear ? R.string.course_11
                        : R.string.course_16),bookMinAge,bookMaxAge);
                showDialog(message);
                return true;
            }
        }else {
            if(age < bookMinAge) {
                String message = String.format(getString(isYear ? R.string.course_11_1
                        : R.string.course_16_1),bookMinAge);
                showDialog(message);
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the container to open the chooser and subscribes to its single result. The callback
     * runs on result.targetUI() instead of the captured fragment. Only RESULT_OK is handled, so a
     * cancel changes nothing, and errors are only printed.
     */
    public void showCourseUserListChoosePage(final EditText etName, final EditText etNo, final EditText etAge, final EditText etTel, final Spinner spinner){
        getContainerView().showCourseUserListChoosePage(getActivity(), this)
                .subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
                    @Override
                    public void call(Result<RegisterRecordCreatorFragment> result) {
                        if(result.resultCode() == Activity.RESULT_OK){
                            // The chosen user arrives as the serializable extra EXTRA_CourseUser.
                            // It is cast to CourseUserBean and handed over as a
                            // ParticipantUserInterface.
                            CourseUserBean applierBean = (CourseUserBean) result.data().getSerializableExtra("EXTRA_CourseUser");
                            result.targetUI().showCourseUserListChoosePageCallBack(etName, etNo, etAge, etTel, spinner, applierBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
    private void showCourseUserListChoosePageCallBack(EditText etName, EditText etNo, EditText etAge, EditText etTel, Spinner spinner, ParticipantUserInterface participantUserInterface) {

        setParticipantUserView(participantUserInterface, etName, etNo, etAge, etTel, spinner);


    }

    /**
     * Writes a participant's details into the given controls. The numeric age is turned into text
     * by appending "", and sex 1 selects the first spinner entry while any other value selects the
     * second. The main form and the applier rows both use it.
     */
    private void setParticipantUserView(ParticipantUserInterface participantUserInterface, EditText etName, EditText etNo, EditText etAge, EditText etTel, Spinner spinner) {
        String name = participantUserInterface.getName();
        SysRes.resetEtText(etName, name);

        String residentCard = participantUserInterface.getResidentCard();
        SysRes.resetEtText(etNo, residentCard);

        String age = participantUserInterface.getAge() + "";
        SysRes.resetEtText(etAge, age);

        String telphone = participantUserInterface.getTelphone();
        SysRes.resetEtText(etTel, telphone);


        int sex = participantUserInterface.getSex();
        spinner.setSelection(sex == 1 ? 0 : 1);
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadEditedRegisterRecordArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadEditedRegisterRecordArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadEditedRegisterRecordArg, ResultBean resultBean) {

    }

    /**
     * Holds one applier row. Its spinners get adapters as the holder is created, and
     * buildApplierTypeAdapter reads the CourseBean, so rows can exist only once the course detail
     * has loaded.
     */
    class RegisterApplierVh extends RecyclerView.ViewHolder {

        Spinner mApplierTypeSpinner;
        EditText mNoEdt;
        View mParticipationItemTitle_AllowVisitor;
        View mParticipationItemTitle_NotAllowVisitor;
        ImageView mIvDelete;
        EditText mNameEdt;
        Spinner mSpinnerSex;
        LinearLayout mAnotherResident1;
        EditText mOthersTelEt;
        EditText mAgeEdt;
        TextView mAgeTitle;
        LinearLayout mAnotherResident;
        Button mAddUserBtn;
        Spinner mApplicantIsParticipationSpinner;
        TextView mApplicantIsParticipationTv;
        RegisterApplierVh(View parent) {
            super(parent);
            mApplierTypeSpinner = (Spinner)parent.findViewById(R.id.applier_type_spinner_register_applier_item_list);
            mNoEdt = (EditText)parent.findViewById(R.id.no_edt_register_applier_item_list);
            mParticipationItemTitle_AllowVisitor = parent.findViewById(R.id.ParticipationItemTitle_AllowVisitor_course_register_applier_item_list);
            mParticipationItemTitle_NotAllowVisitor = parent.findViewById(R.id.ParticipationItemTitle_NotAllowVisitor_course_register_applier_item_list);
            mIvDelete = (ImageView)parent.findViewById(R.id.delete_iv_register_applier_item_list);
            mNameEdt = (EditText)parent.findViewById(R.id.name_edt_register_applier_item_list);
            mApplierTypeSpinner.setAdapter(buildApplierTypeAdapter());

            mSpinnerSex = (Spinner)parent.findViewById(R.id.spinner_sex_register_applier_item_list);
            mSpinnerSex.setAdapter(buildSexAdapter());

            mAnotherResident1 = (LinearLayout) parent.findViewById(R.id.AnotherResident1_register_applier_item_list);
            mOthersTelEt = (EditText)parent.findViewById(R.id.OthersTelEt_register_applier_item_list);
            mAgeEdt = (EditText)parent.findViewById(R.id.age_edt_register_applier_item_list);
            mAgeTitle = (TextView) parent.findViewById(R.id.ageTitle_register_applier_item_list);
            mApplierTypeSpinner = (Spinner)parent.findViewById(R.id.applier_type_spinner_register_applier_item_list);
            mAnotherResident = (LinearLayout) parent.findViewById(R.id.AnotherResident_register_applier_item_list);
            mNoEdt = (EditText)parent.findViewById(R.id.no_edt_register_applier_item_list);
            mAddUserBtn = (Button)parent.findViewById(R.id.addUserBtn_register_applier_item_list);
            mNameEdt = (EditText)parent.findViewById(R.id.name_edt_register_applier_item_list);
            mApplicantIsParticipationSpinner  = (Spinner)parent.findViewById(R.id.ApplicantIsParticipationSpinner_register_applier_item_list);
            mApplicantIsParticipationTv = (TextView)parent.findViewById(R.id.ApplicantIsParticipationTv_register_applier_item_list);
            // Rows use the isAbove=false participation entries, whose labels match
            // getParticipationTypeString and the visitor dialog.
            mApplicantIsParticipationSpinner.setAdapter(buildApplicantIsParticipationAdapter(false));

        }
    }
    /**
     * Item count and row data come straight from the presenter's applier list. Each listener looks
     * up its ApplierBean by the holder's current adapter position when it fires.
     */
    public class RegisterApplierListAdapter extends RecyclerView.Adapter<RegisterApplierVh> {

        @Override
        public RegisterApplierVh onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the inflater saved in onViewCreated. RegisterApplierVh immediately binds the
            // row's views and spinner adapters.
            View view = mLayoutInflater.inflate(R.layout.course_register_applier_item_list, parent, false);
            return new RegisterApplierVh(view);
        }

        @Override
        public void onBindViewHolder(final RegisterApplierVh holder, final int position) {
            CourseBean courseBean = mCourseDetailPresenter.getCourseBean();

            // Recycled holders still carry the watchers from their previous bind, stored in each
            // field's tag. They are removed first so that an old watcher cannot keep writing into
            // another row's ApplierBean.
            if(holder.mNameEdt.getTag() instanceof TextWatcher){
                holder.mNameEdt.removeTextChangedListener((TextWatcher) holder.mNameEdt.getTag());
            }
            if(holder.mOthersTelEt.getTag() instanceof TextWatcher){
                holder.mOthersTelEt.removeTextChangedListener((TextWatcher) holder.mOthersTelEt.getTag());
            }
            if(holder.mNoEdt.getTag() instanceof TextWatcher){
                holder.mNoEdt.removeTextChangedListener((TextWatcher) holder.mNoEdt.getTag());
            }
            if(holder.mAgeEdt.getTag() instanceof TextWatcher){
                holder.mAgeEdt.removeTextChangedListener((TextWatcher) holder.mAgeEdt.getTag());
            }
            // In multi-property mode, the age caption follows the course quantifier. Otherwise the
            // layout's own caption stays.
            if(InterestClassModule.getInstance().isMultiProperty()){
                holder.mAgeTitle.setText(courseBean.isBookTypeQuantifierAsYear() ? R.string.course_age_1 : R.string.course_age_2);
            }
            TextWatcher mNameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // getAdapterPosition is read when the text changes, not when the row is bound.
                    // After a row above is deleted, the edit still lands in the right bean.
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setName(editable.toString());
                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                }
            };
            holder.mNameEdt.addTextChangedListener(mNameWatcher);
            // Storing the watcher in the tag is what lets the next bind of this holder find and
            // remove it.
            holder.mNameEdt.setTag(mNameWatcher);

            TextWatcher othersTelEtWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setTelphone(editable.toString());
                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                }
            };
            holder.mOthersTelEt.addTextChangedListener(othersTelEtWatcher);
            holder.mOthersTelEt.setTag(othersTelEtWatcher);

            TextWatcher ageEtWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setAge(editable.toString());
                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                }
            };
            holder.mAgeEdt.addTextChangedListener(ageEtWatcher);
            holder.mAgeEdt.setTag(ageEtWatcher);

            TextWatcher noEdtWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setResidentCard(editable.toString());
                }
            };
            holder.mNoEdt.addTextChangedListener(noEdtWatcher);
            holder.mNoEdt.setTag(noEdtWatcher);

            // When the course does not allow visitors, only the not-allowed title is shown and the
            // row's bean is forced to non-visitor (0) on every bind.
            SysRes.setVisibleOrGone(holder.mParticipationItemTitle_AllowVisitor, courseBean.isAllowVisitors());
            if(!courseBean.isAllowVisitors()){
                mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setIsViswitors(0);
            }

            SysRes.setVisibleOrGone(holder.mParticipationItemTitle_NotAllowVisitor, !courseBean.isAllowVisitors());
            // Deletion needs confirmation through the course presenter's cancellable dialog.
            holder.mIvDelete.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    mCourseDetailPresenter.showDialogWithCancel(getString(R.string.course_confirm_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row to remove is read when the user confirms, so it is the
                            // holder's current position. notifyDataSetChanged rebinds every row.
                            mRegisterRecordCreatorPresenter.removeApplierBean8Position(holder.getAdapterPosition());
                            mApplierListAdapter.notifyDataSetChanged();
                            mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                        }
                    });
                }
            });
            // Records both the name and the id of the chosen fee on the row's bean, using the same
            // position-to-fee mapping as the main applier type spinner.
            holder.mApplierTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long l) {
                    ApplierBean bean = mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition());
                    CourseBean.CourseFeeBean courseFeeBean = mCourseDetailPresenter.getCourseFee8Position(selectedPosition);
                    bean.setCourseFeeName(courseFeeBean.getName());
                    bean.setCourseFeeId(courseFeeBean.getCourseFeeId());
                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            holder.mSpinnerSex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long l) {
                    // Stored one-based, like the main form: entry 0 becomes sex 1.
                    mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition()).setSex(selectedPosition + 1);
                    mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            holder.mApplicantIsParticipationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long l) {
                    // The spinner choice is written as the visitor flag (0 or 1) through
                    // setParticipantTypeData, which also refreshes Next.
                    int position = holder.getAdapterPosition();
                    setParticipantTypeData(position,selectedPosition);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Every bind shows the row's participation type from the bean's visitor flag. This
            // uses the bound position.
            selectParticipantType(mRegisterRecordCreatorPresenter.getApplierBean8Position(position).isViswitors() ? 1 : 0, position, holder.mApplicantIsParticipationTv);
            // Tapping the label opens the single-choice dialog, which enforces the per-unit
            // visitor quota before accepting the visitor choice.
            holder.mApplicantIsParticipationTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showParticipationTypeListDialogUi(holder.mApplicantIsParticipationTv, holder.getAdapterPosition());
                }
            });
            // Fetched before the listeners run. If it is non-null, its saved values are pushed
            // back into the row's fields; otherwise name and card number are cleared.
            ApplierBean applierBean = mRegisterRecordCreatorPresenter.getApplierBean8Position(holder.getAdapterPosition());
            holder.mAddUserBtn.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showCourseUserListChoosePage(holder.mNameEdt,
                            holder.mNoEdt,
                            holder.mAgeEdt,
                            holder.mOthersTelEt,
                            holder.mSpinnerSex);
                }
            });
            if(applierBean != null){
                setParticipantUserView(applierBean, holder.mNameEdt, holder.mNoEdt, holder.mAgeEdt, holder.mOthersTelEt, holder.mSpinnerSex);
                // A row with no fee yet starts on the first fee when any exists. Otherwise the
                // matching fee's index is selected; with no match the spinner is left as it is,
                // and if ids repeat the last match wins.
                if(TextUtils.isEmpty(applierBean.getCourseFeeId())){
                    if(holder.mApplierTypeSpinner.getCount() > 0){
                        holder.mApplierTypeSpinner.setSelection(0);
                    }
                }else{
                    for(int i = 0; i < courseBean.getCourseFee().size(); i ++){
                        CourseBean.CourseFeeBean courseFeeBean = courseBean.getCourseFee().get(i);
                        if(courseFeeBean.getCourseFeeId().equals(applierBean.getCourseFeeId())){
                            holder.mApplierTypeSpinner.setSelection(i);
                        }
                    }
                }
            }else{
                holder.mNameEdt.setText("");
                holder.mNoEdt.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // The list length is read from the presenter on every call. Any add or remove must be
            // followed by notifyDataSetChanged, as the click handlers do.
            return mRegisterRecordCreatorPresenter.getApplierBeanList().size();
        }
    }

    /**
     * Chooses one of four string arrays: multi-property mode picks one pair, isAbove picks the
     * main-form entries (true) or the row entries (false) within it.
     */
    private SpinnerAdapter buildApplicantIsParticipationAdapter(boolean isAbove) {
        int arrayResId = InterestClassModule.getInstance().isMultiProperty()
                ? (isAbove ? R.array.course_human_ApplicantIsParticipation : R.array.course_human_ApplicantIsParticipation1)
                : (isAbove ? R.array.course_human_ApplicantIsParticipation_1 : R.array.course_human_ApplicantIsParticipation1_1);
        String[] courseHumanApplicantIsParticipation = getResources().getStringArray(arrayResId);
        // Each of these spinner adapters uses two layouts. convert fills the closed view's text
        // and convert4DropDown fills the drop-down row's text, with different text view ids.
        SimpleArrayAdapter<String> courseHumanApplicantIsParticipationAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.course_register_creator_item_check_point1, R.layout.course_register_creator_item_check_point) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_item_position1, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_item_position, item);
            }
        };
        courseHumanApplicantIsParticipationAdapter.addAll(courseHumanApplicantIsParticipation);
        return courseHumanApplicantIsParticipationAdapter;
    }

    private SpinnerAdapter buildSexAdapter() {
        // The order of this array is what the one-based sex encoding relies on: entry 0 is stored
        // as 1, entry 1 as 2.
        String[] sexArray = getResources().getStringArray(R.array.course_human_sex);
        SimpleArrayAdapter<String> courseHumanApplicantIsParticipationAdapter = new SimpleArrayAdapter<String>(getActivity(), R.layout.course_register_creator_item_check_point1, R.layout.course_register_creator_item_check_point) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_item_position1, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_item_position, item);
            }
        };
        courseHumanApplicantIsParticipationAdapter.addAll(sexArray);
        return courseHumanApplicantIsParticipationAdapter;
    }

    /**
     * Called when the course has loaded. It hands the CourseBean to the upload argument, fills the
     * course header, creates the applier list, pre-fills the applicant from the logged-in user,
     * and installs the spinner adapters with default selections, which the listeners from
     * setOnInteractListener then record.
     */
    @Override
    public void showCourseDetailUi() {
        CourseBean courseBean =  mCourseDetailPresenter.getCourseBean();
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setCourseBean(courseBean);
        mNoTv.setText(courseBean.getCourseNo());
        mNameTv.setText(courseBean.getName());
        // Both validity dates are formatted as yyyy/MM/dd and shown joined by a hyphen. The
        // remaining seat count is shown beside them.
        String startDate = courseBean.getValidStartTime().toString("yyyy/MM/dd");
        String endDate = courseBean.getValidEndTime().toString("yyyy/MM/dd");
        mCourseDateTv.setText(String.format("%s-%s", startDate, endDate));
        mLeftTv.setText(String.valueOf(courseBean.getSurplusQty()));

        mOtherApplierRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mApplierListAdapter = new RegisterApplierListAdapter();
        mOtherApplierRv.setAdapter(mApplierListAdapter);
        // If no user is logged in, the exception is printed and the applicant fields and the
        // matching upload values stay empty. The spinners and the form are still set up below.
        try {
            CourseUserInterface courseUserInterface = (CourseUserInterface) getUser();
            String name = courseUserInterface.getUserName8LanguageMode(getLanguageMode());
            name = SysRes.isNotNAstring(name) ? name : "";
            mNameEdt.setText(name);
            mUnitEt.setText(getAddressFormatString(getActivity(), courseUserInterface));
            String mobilePhone = courseUserInterface.getMobilePhone();
            mobilePhone = SysRes.isNotNAstring(mobilePhone) ? mobilePhone : "";
            // Placeholder values rejected by isNotNAstring become "". Name, phone and email are
            // also written straight into the upload argument below.
            SysRes.resetEtText(mPhoneEdt, mobilePhone);
            String email = courseUserInterface.getEmail();
            email = SysRes.isNotNAstring(email) ? email : "";
            SysRes.resetEtText(mEmailEdt, email);
            String identityNo = courseUserInterface.getUserName();
            mResidentNoEdt.setText(SysRes.isNotNAstring(identityNo) ? identityNo : "");
            mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setEmail(email);
            mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setPhone(mobilePhone);
            mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setName(name);

        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }

        mSpinnerSex.setAdapter(buildSexAdapter());
        mSpinnerSex.setSelection(0);

        // The first fee is selected only when the course lists at least one. With an empty fee
        // list the applier type is left unset.
        mSpinnerAppinerType.setAdapter(buildApplierTypeAdapter());
        if(mSpinnerAppinerType.getCount() > 0){
            mSpinnerAppinerType.setSelection(0);
        }

        // The main form uses the isAbove=true entries. Selecting entry 0 starts the form in the
        // applicant-participates state, hiding the other-person blocks.
        mApplicantIsParticipationSpinner.setAdapter(buildApplicantIsParticipationAdapter(true));
        mApplicantIsParticipationSpinner.setSelection(0);

        mAgeTitle.setText(courseBean.isBookTypeQuantifierAsYear() ? R.string.course_age_1 : R.string.course_age_2);


        // Only after all setup does the animator switch from the loading child to the form.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Formats the user's building, floor and unit into one address line through Helper_Address.
     * The result is shown in the read-only unit field.
     */
    public static String getAddressFormatString(Context context, BasicFunUserInterface basicFunUserInterface) {
        return Helper_Address.getAddressFormatString(context, basicFunUserInterface.getBuilding(),
                basicFunUserInterface.getFloor(), basicFunUserInterface.getUnit());
    }
    /**
     * Lists the course fee names in fee-list order, so that spinner position i maps to fee i
     * through getCourseFee8Position. It uses the context stored in onViewCreated.
     */
    private SimpleArrayAdapter<String> buildApplierTypeAdapter() {
        List<CourseBean.CourseFeeBean> courseFeeBeanList = mCourseDetailPresenter.getCourseBean().getCourseFee();
        List<String> courseFeeNameList = new ArrayList<>();
        for (CourseBean.CourseFeeBean courseFeeBean: courseFeeBeanList){
            courseFeeNameList.add(courseFeeBean.getName());
        }
        SimpleArrayAdapter<String> applierTypeAdapter = new SimpleArrayAdapter<String>(sContext, R.layout.course_register_creator_item_check_point1, R.layout.course_register_creator_item_check_point) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_item_position1, item);
            }

            @Override
            protected void convert4DropDown(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_ful_item_position, item);
            }
        };
        applierTypeAdapter.addAll(courseFeeNameList);
        return applierTypeAdapter;
    }

    @Override
    public void showLoadingCourseDetailUi() {
        // Child 1 is the loading state. The empty and fail callbacks below select children 2 and
        // 3.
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

    /**
     * Holds the dialog's current choice. It starts from the row's visitor flag and is updated in
     * the click listener.
     */
    int mCheckedParticipationTypeItem;
    /**
     * Opens a non-cancelable single-choice dialog for one row's participation type, pre-checked
     * from its visitor flag. A chosen item is applied and the dialog closes, while choosing
     * visitor over the quota only shows a message.
     */
    public void showParticipationTypeListDialogUi(final TextView applicantIsParticipationTv, final int position) {
        ApplierBean applierBean = mRegisterRecordCreatorPresenter.getApplierBean8Position(position);
        boolean isVisitor = applierBean.isViswitors();
        mCheckedParticipationTypeItem = isVisitor ? 1 : 0;
        String[] applierTyoes = getParticipationTypeString();
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(R.string.courseuser_9)
                .setSingleChoiceItems(applierTyoes, mCheckedParticipationTypeItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCheckedParticipationTypeItem = which;
                        // Only the visitor choice (item 1) is blocked when the quota is reached.
                        // Choosing non-visitor is always applied.
                        if (isVisitorQtyOurOfBound() && mCheckedParticipationTypeItem == 1) {
                            showInfo(R.string.course_8);
                            dialog.dismiss();
                            return;
                        }
                        selectParticipantType(which, position, applicantIsParticipationTv);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .show();
    }

    /**
     * Writes the choice into the row's bean and shows the matching label. The index must be a
     * valid position in getParticipationTypeString.
     */
    public void selectParticipantType(int whichSelected, int adapterPosition, TextView textView) {
        setParticipantTypeData(adapterPosition, whichSelected);
        textView.setText(getParticipationTypeString()[whichSelected]);
    }

    /**
     * Sets the row's visitor flag, 0 for participant and 1 for visitor, and recomputes the Next
     * button.
     */
    public void setParticipantTypeData(int adapterPosition, int whichSelected) {
        ApplierBean applierBean = mRegisterRecordCreatorPresenter.getApplierBean8Position(adapterPosition);
        applierBean.setIsViswitors(whichSelected);
        mNextBtn.setEnabled(mRegisterRecordCreatorPresenter.checkArgIsAvailable());
    }

    /**
     * True only when visitors are allowed and the unit's existing visitors plus those already
     * marked on this form reach the per-unit limit. For example, a limit of 3 with 2 existing and
     * 1 added gives 3, which reaches 3, so no more visitors are accepted.
     */
    private boolean isVisitorQtyOurOfBound() {
        CourseBean courseBean = mCourseDetailPresenter.getCourseBean();
        boolean isAllowVisitors = courseBean.isAllowVisitors();
        long currentUnitVisitorsQty = courseBean.getCurrentUnitVisitorsQty();
        long addedVisitorsQty = mRegisterRecordCreatorPresenter.getAddedVisitorsQty();
        long allowVisitorsNumByUnit = courseBean.getAllowVisitorsNumByUnit();
        return isAllowVisitors && currentUnitVisitorsQty + addedVisitorsQty >= allowVisitorsNumByUnit;
    }

    /**
     * Same arrays as the row spinner's isAbove=false entries, so dialog indexes and spinner
     * positions mean the same type.
     */
    public String[] getParticipationTypeString() {
        int arrayResId = InterestClassModule.getInstance().isMultiProperty() ? R.array.course_human_ApplicantIsParticipation1 : R.array.course_human_ApplicantIsParticipation1_1;
        return getResources().getStringArray(arrayResId);
    }

    private void initArgs() {

    }
    /**
     * Carries only the course id and can be passed in a Parcel. create() turns it into a new
     * fragment whose arguments hold that id.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {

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

        private String mRegisterRecordId;
        public Builder(Context context, String registerRecordId) {
            super(context);
            mRegisterRecordId = registerRecordId;
        }
        /**
         * Both context and id are null, so a fragment created from this builder has a null id
         * under ARG_RegisterRecordId.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null,null);
        }
        @Override
        public RegisterRecordCreatorFragment create() {
            RegisterRecordCreatorFragment registerRecordDetailFragment = new RegisterRecordCreatorFragment();
            Bundle arg = new Bundle();
            // The key must match the one read in onViewCreated and getCourseId.
            arg.putString("ARG_RegisterRecordId",mRegisterRecordId);
            registerRecordDetailFragment.setArguments(arg);
            return registerRecordDetailFragment;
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
            // Only the id is written, and the Parcel constructor reads it back in the same order.
            dest.writeString(this.mRegisterRecordId);
        }

        protected Builder(Parcel in) {
            this.mRegisterRecordId = in.readString();
        }

    }
}
