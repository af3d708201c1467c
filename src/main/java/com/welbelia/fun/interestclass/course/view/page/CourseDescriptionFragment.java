/*
 * Shows a course's HTML introduction in a scrolling text view built in code. `onViewCreated` reads
 * the course id from the arguments, creates a `CourseDetailPresenter`, attaches itself, and starts
 * the load. The presenter calls back into the `CourseDetailView` methods, and `onDestroyView`
 * detaches it. The nested `Builder` makes the fragment with its id argument and can be parcelled.
 */
package com.welbelia.fun.interestclass.course.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.presenter.CourseDetailPresenter;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragment;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.inter.CourseDetailView;

/**
 * A course's description (its HTML introduction).
 */
public class CourseDescriptionFragment extends CourseBaseFragment implements CourseDetailView {
    public static final String PAGE_TAG = CourseDescriptionFragment.class.getSimpleName();

    private CourseDetailPresenter mPresenter;
    private TextView mTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with no layout file; the `ScrollView` lets long introductions
        // scroll.
        ScrollView scrollView = new ScrollView(getContext());
        mTextView = new TextView(getContext());
        scrollView.addView(mTextView);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Super runs first because it assigns the toolbar manager used on the next line.
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(getString(R.string.course_title_detail));
        // The key must match the one `Builder.create` writes.
        mPresenter = new CourseDetailPresenter(getArguments().getString("ARG_CourseId"));
        // Attach must precede `updateCourseDetail`, which does nothing without an attached view.
        mPresenter.attachView(this);
        mPresenter.updateCourseDetail();
    }

    @Override
    public void onDestroyView() {
        // Detaching cancels any pending request before the view is destroyed.
        mPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void showCourseDetailUi() {
        String html = mPresenter.getCourseBean().getIntroduction();
        // A null introduction shows as empty text; otherwise `Html.fromHtml` turns the markup into
        // styled text.
        mTextView.setText(html == null ? "" : Html.fromHtml(html));
    }

    @Override
    public void showLoadingCourseDetailUi() {
    }

    @Override
    public void showEmptyCourseDetailUi() {
        mTextView.setText("");
    }

    @Override
    public void showFailCourseDetailUi() {
        // Only a message is shown; the text keeps whatever it already displayed.
        showInfo(R.string.util_toast_failed_get_data);
    }

    public static class Builder extends CourseBaseFragmentBuilder<CourseDescriptionFragment> implements Parcelable {
        private String mCourseId;

        public Builder(Context context, String courseId) {
            super(context);
            mCourseId = courseId;
        }

        @Override
        public CourseDescriptionFragment create() {
            CourseDescriptionFragment f = new CourseDescriptionFragment();
            Bundle args = new Bundle();
            args.putString("ARG_CourseId", mCourseId);
            f.setArguments(args);
            return f;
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
            // Only the course id is parcelled; the context is not.
            dest.writeString(mCourseId);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                // The restored builder gets a null context, since none is parcelled.
                return new Builder(null, in.readString());
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
