/*
 * Hosts the page for creating a course user. The nested Builder stores a course user id in the
 * arguments bundle. Once the view exists, the fragment reads that id, creates a creator presenter
 * attached to itself, binds its views and sets the toolbar title, then asks the presenter to
 * update the editor. The three creator view callbacks have empty bodies. The view binding and the
 * presenter attachment are both released in onDestroyView.
 */
package com.welbelia.fun.interestclass.courseuser.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseuser.presenter.CourseUserCreatorPresenter;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragment;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserCreatorView;

public class CourseUserCreatorFragment extends CourseUserBaseFragment implements CourseUserCreatorView {

    public final static String PAGE_TAG = CourseUserCreatorFragment.class.getSimpleName();

    private CourseUserCreatorPresenter mCourseUserCreatorPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.courseuser_item_list, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id comes from the bundle that Builder.create fills. The presenter is attached to
        // this fragment before updateCourseUserEditor is called at the end of this method, so it
        // has a view when that call runs.
        String courseUserId = getCourseUserId();
        mCourseUserCreatorPresenter = new CourseUserCreatorPresenter(courseUserId);
        mCourseUserCreatorPresenter.attachView(this);

        uiAction();

        mCourseUserCreatorPresenter.updateCourseUserEditor();
    }

    private String getCourseUserId() {
        // The key must match the one Builder.create writes. A missing key or a null id makes this
        // return null, and the presenter then receives null.
        return getArguments().getString("ARG_CourseUserId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding here pairs with the bind in findViews and drops references to the destroyed
        // view hierarchy. The presenter is detached just after.
        ButterKnife.unbind(this);

        mCourseUserCreatorPresenter.detachView(false);
    }

    /**
     * Runs from onAttach, before any view exists, so it can only work with arguments and data, not
     * views. initArgs has an empty body.
     */
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() returns the root inflated in onCreateView. It is non-null here because
        // uiAction is only called from onViewCreated.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("New CourseUser");
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {
	    /* NOOP */
    }

    //CourseUserCreatorView interface:
    @Override
    public void showCourseUserEditorUI(CourseUserServerInterface.UploadCourseUserArg editorBuzObjArg) {
    }

    @Override
    public void showUploadEditedCourseUserSuccUi(CourseUserServerInterface.UploadCourseUserArg uploadBuzObjArg, ResultBean newCourseUser) {
    }

    @Override
    public void showUploadEditedCourseUserFailUi(CourseUserServerInterface.UploadCourseUserArg uploadBuzObjArg) {
    }


    public static class Builder extends CourseUserBaseFragmentBuilder<CourseUserCreatorFragment> implements Parcelable {

        private String mCourseUserId;

        public Builder(Context context, String courseUserId) {
            super(context);
            this.mCourseUserId = courseUserId;
        }

        /**
         * Passing null selects the Parcel constructor, whose null check skips reading, so this
         * builder carries a null course user id.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null);
        }

        @Override
        public CourseUserCreatorFragment create() {
            CourseUserCreatorFragment fragment = new CourseUserCreatorFragment();
            Bundle args = new Bundle();
            // Stored under the same key that getCourseUserId reads back in onViewCreated.
            args.putString("ARG_CourseUserId", mCourseUserId);

            fragment.setArguments(args);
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

        /**
         * This writes the course user id, which the Parcel constructor reads back; the two must stay
         * in step if fields are added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCourseUserId);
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
            // The null check lets newAdditionInstance reuse this constructor without a parcel.
            if (in != null) {
                mCourseUserId = in.readString();
            }
        }

    }
}
