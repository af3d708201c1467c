/*
 * A paged list of one course class's courses, shown by name, where a tapped row opens that
 * course's detail page. `mCourses` keeps the beans in the same order as the adapter rows, so a row
 * position indexes it directly. `onViewCreated` loads page 1, and scrolling to the last row asks
 * for the next page number derived from how many courses are loaded. `loadPage` allows one request
 * at a time and stops for good after a short page or an error. Later pages send the first loaded
 * course's start tag. `onDestroyView` cancels the request in flight.
 */
package com.welbelia.fun.interestclass.course.view.page;

import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.CourseModule;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragment;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The courses of one class (GetCourseList, 10 a page, more on scrolling to the end); a row opens the course.
 */
public class CourseMultiListFragment extends CourseBaseFragment {
    public static final String PAGE_TAG = CourseMultiListFragment.class.getSimpleName();

    /**
     * Parallel to the adapter: entry i is the course behind row i.
     */
    private final List<CourseBean> mCourses = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;
    /**
     * Set once a page returns fewer than 10 courses or a request fails. Until the view is rebuilt,
     * no more pages load.
     */
    private boolean mReachEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // The fragment's fields can outlive its view, so a rebuilt view starts again from an empty
        // list and page 1.
        mCourses.clear();
        mReachEnd = false;
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to `mCourses` because rows are added in the same order as the
                // beans.
                CourseActivity.startCourseDetailPage(getContext(), mCourses.get(position).getCourseId());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // `onScroll` fires often, so duplicates are left to `loadPage`'s guard; total > 0
                // skips the empty initial list. Example: 20 courses loaded gives 20/10+1 = page 3.
                if (total > 0 && first + visible >= total) loadPage(mCourses.size() / 10 + 1);
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String alias = getArguments() == null ? null : getArguments().getString("ARG_CourseClassName");
        getToolBarManager().setTitle(alias != null ? alias : getString(R.string.interest_class_course));
        // The first page always loads; a failure here sets `mReachEnd` and shows a message.
        loadPage(1);
    }

    private void loadPage(final int page) {
        // `&&` binds tighter than `||`: return if paging has ended, or if a subscription exists
        // and is still running.
        if (mReachEnd || mSubscription != null && !mSubscription.isUnsubscribed()) return;
        final String classId = getArguments() == null ? null : getArguments().getString("ARG_CourseClassId");
        final CourseModule m = CourseModule.getInstance();
        mSubscription = showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<CourseBean>>>() {
            @Override
            public Observable<List<CourseBean>> call(UserInterface user) {
                FunRequest req = new FunRequest(m, "GetCourseList", user, true).put("CourseClassId", classId);
                // Page 1 uses the request's own start tag. Every later page reuses the first
                // loaded course's tag, so they all carry the same value.
                req.setPage(page, mCourses.isEmpty() ? req.getStartTag() : mCourses.get(0).getStartTag());
                return new ModelSource<>(m.getContext(), m.getBgServerOption(), req, new Func1<String, List<CourseBean>>() {
                    @Override
                    public List<CourseBean> call(String s) {
                        // The `TypeToken` keeps the generic `ArrayList<CourseBean>` type, so Gson
                        // builds `CourseBean` items and not maps.
                        return new Gson().fromJson(s, new TypeToken<ArrayList<CourseBean>>() {
                        }.getType());
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
            @Override
            public void call(List<CourseBean> list) {
                // A page of fewer than 10 ends paging. If the last page holds exactly 10, one more
                // request runs and gets a short or empty page, which ends it.
                mReachEnd = list.size() < 10;
                mCourses.addAll(list);
                // Names are added in list order, keeping rows aligned with `mCourses`.
                for (CourseBean c : list) mAdapter.add(c.getName());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // Any failure stops further paging. A message is shown only when nothing is listed
                // yet, so a failed later page leaves the loaded rows quietly.
                mReachEnd = true;
                if (mCourses.isEmpty()) showInfo(R.string.util_toast_failed_get_data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // After this the subscription reports unsubscribed, so a rebuilt view can load page 1
        // again.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDestroyView();
    }

    public static class Builder extends CourseBaseFragmentBuilder<CourseMultiListFragment> implements Parcelable {
        private String mCourseClassId;
        private String mCourseClassName;

        /**
         * Used by `CREATOR`, which then sets both fields directly.
         */
        public Builder() {
        }

        public Builder(Context context, String courseClassId) {
            super(context);
            mCourseClassId = courseClassId;
        }

        public Builder(Context context, String courseClassId, String courseClassName) {
            this(context, courseClassId);
            mCourseClassName = courseClassName;
        }

        @Override
        public CourseMultiListFragment create() {
            CourseMultiListFragment f = new CourseMultiListFragment();
            Bundle args = new Bundle();
            args.putString("ARG_CourseClassId", mCourseClassId);
            // The name may be null; `onViewCreated` then falls back to the default course title.
            args.putString("ARG_CourseClassName", mCourseClassName);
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
            // The write order must match the read order in `createFromParcel`.
            dest.writeString(mCourseClassId);
            dest.writeString(mCourseClassName);
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                Builder b = new Builder();
                b.mCourseClassId = in.readString();
                b.mCourseClassName = in.readString();
                return b;
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
