/*
 * Lists the user's course registrations as plain rows and loads them page by page after login.
 * Each loaded page is added, in the same order, to both mRecords and the adapter, so a row's
 * position indexes its record, and a click opens that record's detail page through the container.
 * Scrolling to the last row requests the next page until a short page or a no-more-records error
 * marks the end.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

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

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * My course registrations (10 a page, more on scrolling to the end); a row opens the registration.
 */
public class RegisterRecordMultiListFragment extends RegisterRecordBaseFragment {
    public static final String PAGE_TAG = RegisterRecordMultiListFragment.class.getSimpleName();

    /**
     * Holds the beans behind the adapter's rows, one for one by index.
     */
    private final List<RegisterRecordBean> mRecords = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;
    /**
     * Set once the server has no more rows; loadPage does nothing while it is true.
     */
    private boolean mReachEnd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getContainerView().showRegisterRecordDetailPage(getContext(), mRecords.get(position).getRegisterRecordId());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // The next page number comes from the count so far at 10 rows a page, so 20
                // records ask for page 3. onScroll fires repeatedly at the bottom of the list, and
                // the guards in loadPage drop the extra calls.
                if (total > 0 && first + visible >= total) loadPage(mRecords.size() / 10 + 1);
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(getString(R.string.course_register_info));
        // The fragment may outlive its view, so the list and the end flag are reset to match the
        // fresh adapter from onCreateView before page 1 loads.
        mRecords.clear();
        mReachEnd = false;
        loadPage(1);
    }

    private void loadPage(final int page) {
        // A page that is still loading blocks another request. A subscription that has finished
        // reports itself unsubscribed, so the next scroll can load again.
        if (mReachEnd || mSubscription != null && !mSubscription.isUnsubscribed()) return;
        // The first page uses a fixed start tag. Later pages reuse the first record's start tag,
        // so every page after the first is requested with that same tag.
        final String startTag = mRecords.isEmpty() ? "2015-08-01T00:00:00" : mRecords.get(0).getStartTag();
        mSubscription = showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<RegisterRecordBean>>>() {
            @Override
            public Observable<List<RegisterRecordBean>> call(UserInterface user) {
                return RegisterRecordDataManager.getRegisterRecordListObservable(user, page, startTag);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<RegisterRecordBean>>() {
            @Override
            public void call(List<RegisterRecordBean> list) {
                // A page shorter than 10 rows is the last one: 7 rows set the end flag, while
                // exactly 10 rows leave it open for another request.
                mReachEnd = list.size() < 10;
                mRecords.addAll(list);
                // A waiting-list registration gets the waiting label in brackets after its course
                // name.
                for (RegisterRecordBean r : list)
                    mAdapter.add(r.getCourseName() + (r.isWaitList() ? " (" + getString(R.string.waiting_is_full_course) + ")" : ""));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // No more records ends the paging; any other error is shown and a later scroll tries again.
                mReachEnd = t instanceof NoSuchElementException || t instanceof ErrorCodeException
                        && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2003;
                if (!mReachEnd) showInfo(R.string.util_toast_failed_get_data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops a running page load when the view goes away.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Builder with no state and no context; CREATOR restores it as a new Builder.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<RegisterRecordMultiListFragment> implements Parcelable {
        public Builder() {
        }

        @Override
        public RegisterRecordMultiListFragment create() {
            return new RegisterRecordMultiListFragment();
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
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder();
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
