/*
 * Shows and edits one course user. The Builder puts an id and a serialized CourseUserBean into the
 * arguments, and onViewCreated builds one detail presenter and two creator presenters with that id
 * and attaches all three. It then wires the form and hands the bean to the detail presenter, whose
 * showCourseUserDetailUi callback copies the bean into the name, resident card, phone, age and sex
 * fields. Each edit writes through to the creator presenter's upload argument and re-checks
 * whether save may be enabled. A save click uploads that argument; on success the activity result
 * is set to OK and the page goes back.
 */
package com.welbelia.fun.interestclass.courseuser.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseuser.presenter.CourseUserCreatorPresenter;
import com.welbelia.fun.interestclass.courseuser.presenter.CourseUserDetailPresenter;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragment;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserCreatorView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserDetailView;
import com.welbelia.utils.adapter.SimpleArrayAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class CourseUserDetailFragment extends CourseUserBaseFragment implements CourseUserDetailView, CourseUserCreatorView {

    public static final String PAGE_TAG = CourseUserDetailFragment.class.getSimpleName();

    /**
     * Argument key for the serialized CourseUserBean. Builder.create writes it and onViewCreated
     * reads it back.
     */
    public static final String EXTRA_CourseUser = "EXTRA_CourseUser";

    private CourseUserDetailPresenter mCourseUserDetailPresenter;
    private CourseUserCreatorPresenter mCourseUserCreatorPresenter;
    private CourseUserCreatorPresenter mCourseUserDeletePresenter;

    /**
     * Backs the sex spinner. Because it is a field, it can outlive a view, which is why initViews
     * checks both it and the spinner's adapter before creating one.
     */
    private SimpleArrayAdapter<String> mArrayAdapter;

    /**
     * Assigned in findViews from the layout inflated in onCreateView. All of these are null until
     * uiAction has run.
     */
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mSaveBtn;
    TextView mDeleteBtn;
    TextView mSexTv;
    Spinner mSexSpinner;
    TextView mTelphoneTv;
    EditText mTelphoneET;
    TextView mAgeTv;
    EditText mAgeET;
    TextView mResidentCardTv;
    EditText mResidentCardET;
    TextView mVisitorManagerTv;
    EditText mUserNameET;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.courseuser_fragment_detail, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String courseUserId = getCourseUserId();
        mCourseUserDetailPresenter = new CourseUserDetailPresenter(courseUserId);
        mCourseUserDetailPresenter.attachView(this);

        // The creator presenter must exist before uiAction, because every listener registered
        // there calls it on each edit or selection.
        mCourseUserCreatorPresenter = new CourseUserCreatorPresenter(courseUserId);
        mCourseUserCreatorPresenter.attachView(this);

        mCourseUserDeletePresenter = new CourseUserCreatorPresenter(courseUserId);
        mCourseUserDeletePresenter.attachView(this);

        uiAction();
        // uiAction has already registered the watchers and the spinner listener, so they are in
        // place when showCourseUserDetailUi later fills the fields. The cast yields null if no
        // bean was stored.
        CourseUserBean courseUserBean = (CourseUserBean) getArguments().getSerializable(EXTRA_CourseUser);
        mCourseUserDetailPresenter.updateCourseUserDetail(courseUserBean);
    }

    private String getCourseUserId() {
        return getArguments().getString("ARG_CourseUserId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each of the three presenters attached in onViewCreated is detached here, one for one.
        mCourseUserDetailPresenter.detachView(false);
        mCourseUserCreatorPresenter.detachView(false);
        mCourseUserDeletePresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * The casts must match the widget types in courseuser_fragment_detail. A wrong type throws
     * ClassCastException here, and a missing id leaves the field null.
     */
    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_courseuser_fragment_detail);
        mFailTv = (TextView) view.findViewById(R.id.failTv_courseuser_fragment_detail);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_courseuser_fragment_detail);
        mSaveBtn = (TextView) view.findViewById(R.id.saveBtn_courseuser_fragment_detail);
        mDeleteBtn = (TextView) view.findViewById(R.id.deleteBtn_courseuser_fragment_detail);
        mSexTv = (TextView) view.findViewById(R.id.SexTv_visitor_courseuser_fragment_detail);
        mSexSpinner = (Spinner) view.findViewById(R.id.SexSpinner_sex_courseuser_fragment_detail);
        mTelphoneTv = (TextView) view.findViewById(R.id.TelphoneTv_visitor_courseuser_fragment_detail);
        mTelphoneET = (EditText) view.findViewById(R.id.TelphoneET_courseuser_fragment_detail);
        mAgeTv = (TextView) view.findViewById(R.id.AgeTv_visitor_courseuser_fragment_detail);
        mAgeET = (EditText) view.findViewById(R.id.AgeET_courseuser_fragment_detail);
        mResidentCardTv = (TextView) view.findViewById(R.id.ResidentCardTv_visitor_courseuser_fragment_detail);
        mResidentCardET = (EditText) view.findViewById(R.id.ResidentCardET_courseuser_fragment_detail);
        mVisitorManagerTv = (TextView) view.findViewById(R.id.visitorManagerTv_visitor_courseuser_fragment_detail);
        mUserNameET = (EditText) view.findViewById(R.id.UserNameET_courseuser_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.courseuser_2);

        // The order of this string array fixes the code each position stands for: position 0 is
        // stored as "1" and position 1 as "2".
        String[] checkOption = getResources().getStringArray(R.array.course_human_sex);
        // The first time, a new adapter is made with one layout for the shown item and one for
        // drop-down rows. When both the adapter and the spinner's adapter already exist, the
        // labels are added to the existing adapter and it is told to refresh.
        if (mArrayAdapter == null || mSexSpinner.getAdapter() == null) {
            mArrayAdapter = new SimpleArrayAdapter<String>(getActivity(),
                    R.layout.course_register_creator_item_check_point1, R
                    .layout.course_register_creator_item_check_point) {
                @Override
                protected void convert(ViewHolder helper, String item, int position) {
                    helper.setText(R.id.tv_ful_item_position1, item);
                }

                @Override
                protected void convert4DropDown(ViewHolder helper, String item, int position) {
                    helper.setText(R.id.tv_ful_item_position, item);
                }
            };
            mArrayAdapter.addAll(checkOption);
            mSexSpinner.setAdapter(mArrayAdapter);
        } else {
            mArrayAdapter.addAll(checkOption);
            mArrayAdapter.notifyDataSetChanged();
        }

        getCourseUserId();
    }

    private void setOnInteractListener() {
        mSexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the 1-based position as a string; for example, the label at position 1
                // becomes "2". The save button then follows checkArgIsAvailable on the updated
                // argument.
                mCourseUserCreatorPresenter.getUploadBuzObjArg().setSex(String.valueOf(position + 1));
                mSaveBtn.setEnabled(mCourseUserCreatorPresenter.checkArgIsAvailable());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mUserNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher copies the whole field text into its setter after every change and
                // recomputes save, so after each edit the upload argument holds what the form
                // shows.
                mCourseUserCreatorPresenter.getUploadBuzObjArg().setName(s.toString());
                mSaveBtn.setEnabled(mCourseUserCreatorPresenter.checkArgIsAvailable());
            }
        });
        mResidentCardET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCourseUserCreatorPresenter.getUploadBuzObjArg().setResidentCard(s.toString());
                mSaveBtn.setEnabled(mCourseUserCreatorPresenter.checkArgIsAvailable());
            }
        });

        mAgeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Age is passed on as raw text, so an empty field gives an empty string, not a
                // number.
                mCourseUserCreatorPresenter.getUploadBuzObjArg().setAge(s.toString());
                mSaveBtn.setEnabled(mCourseUserCreatorPresenter.checkArgIsAvailable());
            }
        });

        mTelphoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCourseUserCreatorPresenter.getUploadBuzObjArg().setTelphone(s.toString());
                mSaveBtn.setEnabled(mCourseUserCreatorPresenter.checkArgIsAvailable());
            }
        });

        mSaveBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Uploads the argument assembled by the listeners above. The success callback
                // below closes the page.
                mCourseUserCreatorPresenter.uploadEditedCourseUser();
            }
        });

        mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
            }
        });


    }

    @Override
    public void showLoadingCourseUserDetailUi() {
    }

    @Override
    public void showFailCourseUserDetailUi() {
    }

    @Override
    public void showEmptyCourseUserDetailUi() {
    }

    @Override
    public void showCourseUserDetailUi() {
        // Reads the bean held by the detail presenter, not the fragment arguments, so the form
        // shows whatever updateCourseUserDetail stored there.
        CourseUserBean courseUserDetail = mCourseUserDetailPresenter.getCourseUserBean();
        SysRes.resetEtText(mUserNameET, courseUserDetail.getName());//姓名
        SysRes.resetEtText(mResidentCardET, courseUserDetail.getResidentCard());//身份证号
        SysRes.resetEtText(mTelphoneET, courseUserDetail.getTelphone());//手机号
        // Concatenating with an empty string turns the numeric age into text for the field.
        SysRes.resetEtText(mAgeET, courseUserDetail.getAge() + "");//年龄
        // Maps the stored code back to a spinner position. Sex 2 selects position 1; any other
        // value, including 1 or an unknown code, selects position 0.
        mSexSpinner.setSelection((courseUserDetail.getSex() == 2) ? 1 : 0);//性别
        // Re-evaluated after the fields are filled so the save button reflects the loaded data.
        mSaveBtn.setEnabled(mCourseUserCreatorPresenter.checkArgIsAvailable());
    }

    //CourseUserCreatorView interface:
    @Override
    public void showCourseUserEditorUI(CourseUserServerInterface.UploadCourseUserArg editorBuzObjArg) {
    }

    @Override
    public void showUploadEditedCourseUserSuccUi(CourseUserServerInterface.UploadCourseUserArg uploadBuzObjArg, ResultBean rb) {
        // Sets the hosting activity's result to OK before going back, so whoever started it can
        // see that the save succeeded.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showUploadEditedCourseUserFailUi(CourseUserServerInterface.UploadCourseUserArg uploadBuzObjArg) {

    }

    private void initArgs() {

    }

    public static class Builder extends CourseUserBaseFragmentBuilder<CourseUserDetailFragment> implements Parcelable {

        private String mCourseUserId;
        private CourseUserBean mCourseUser;

        public Builder(Context context, String candidateId, CourseUserBean courseUser) {
            super(context);
            // candidateId becomes the course user id that create places in the arguments.
            this.mCourseUserId = candidateId;
            this.mCourseUser = courseUser;
        }

        @Override
        public CourseUserDetailFragment create() {
            CourseUserDetailFragment fragment = new CourseUserDetailFragment();
            Bundle args = new Bundle();
            args.putString("ARG_CourseUserId", mCourseUserId);
            // Serialized into the bundle; onViewCreated casts it back to CourseUserBean.
            args.putSerializable(EXTRA_CourseUser, mCourseUser);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the id and then the bean. The Parcel constructor reads them in this same
            // order, so the two must change together.
            dest.writeString(this.mCourseUserId);
            dest.writeSerializable(this.mCourseUser);
        }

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

        protected Builder(Parcel in) {
            // Unlike the creator builder's constructor, this has no null check, so it needs a real
            // parcel.
            this.mCourseUserId = in.readString();
            this.mCourseUser = (CourseUserBean) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
