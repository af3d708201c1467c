/*
 * Shows the detail of one course registration record. A Builder stores the record id in the
 * fragment's arguments. Once the view exists, the fragment reads that id, creates a detail
 * presenter for it, attaches itself and asks for an update, then builds a CourseRegisterLayout
 * over its own view and sets the toolbar title. The presenter drives the screen through the four
 * show...Ui callbacks, each of which flips a ViewAnimator to the content, loading, empty or
 * failure child.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordDetailView;

/**
 * 预约记录详情
 */

public class RegisterCourseInfoFragment extends RegisterRecordBaseFragment implements RegisterRecordDetailView{

    /**
     * Simple class name, returned by Builder.getPageTag to identify this page.
     */
    public static final String PAGE_TAG = RegisterCourseInfoFragment.class.getSimpleName();

    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;
    private LayoutInflater mLayoutInflater;

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    private CourseRegisterLayout mCourseRegisterLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_register_course_info_fragment, container, false);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_register_course_info);
        mFailTv = (TextView) view.findViewById(R.id.failTv_register_course_info);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_register_course_info);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String courseBookedId = getCourseBookedId();
        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(courseBookedId);
        mLayoutInflater = LayoutInflater.from(getContext());

        // The view is attached before updateRegisterRecordDetail so the presenter has a target for
        // its show...Ui callbacks.
        mRegisterRecordDetailPresenter.attachView(this);
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
        uiAction();
    }

    private String getCourseBookedId() {
        // Requires the arguments bundle set by Builder.create; without it getArguments() returns
        // null and this read throws.
        return getArguments().getString("ARG_RegisterRecordId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 数据逻辑
     */
    void dataAction() {
        initArgs();
    }

    /**
     * uI_逻辑
     * 相关的view初始化、事件监听等
     */
    void uiAction() {
        // getView() returns the view built in onCreateView, so this only works from onViewCreated
        // onward.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mCourseRegisterLayout = new CourseRegisterLayout();
        mCourseRegisterLayout.findViews(view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        getToolBarManager().setTitle(getString(R.string.course_register_info));
    }

    @Override
    public void showRegisterRecordDetailUi() {
        // The presenter owns the loaded bean; it is handed to the layout as a RegisterInfo.
        RegisterRecordBean bean = mRegisterRecordDetailPresenter.getRegisterRecordBean();
        try {
            // The cast assumes the logged-in user object implements BasicFunUserInterface; any
            // other type throws ClassCastException.
            BasicFunUserInterface user = (BasicFunUserInterface) getUser();
            mCourseRegisterLayout.initViews(user, getActivity(), bean);
        } catch (UserNotLoginException e) {
            // without a logged-in user the detail fields stay unfilled
        }
        // Reached whether or not filling succeeded; indices 0 to 3 (content, loading, empty,
        // failure) must match the child order of the ViewAnimator in
        // course_register_course_info_fragment.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordDetailUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
    }


    /**
     * Builds the fragment for a given record id and is Parcelable so the request itself can be
     * stored in a Parcel; only the id is written, not the Context.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterCourseInfoFragment> implements Parcelable {

        private String mRegisterRecordId;

        public Builder(Context context, String registerRecordId) {
            super(context);
            this.mRegisterRecordId = registerRecordId;
        }

        @Override
        public RegisterCourseInfoFragment create() {
            RegisterCourseInfoFragment fragment = new RegisterCourseInfoFragment();
            Bundle argument = new Bundle();
            argument.putString("ARG_RegisterRecordId", mRegisterRecordId);
            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return RegisterCourseInfoFragment.PAGE_TAG;
        }

        /**
         * Returns a builder with neither context nor record id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mRegisterRecordId);
        }

        /**
         * Restores only the id; the Context given to the public constructor is not recovered from
         * a Parcel.
         */
        protected Builder(Parcel in) {
            this.mRegisterRecordId = in.readString();
        }

        /**
         * The CREATOR field Android requires to rebuild a Parcelable, delegating to the Parcel
         * constructor.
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
