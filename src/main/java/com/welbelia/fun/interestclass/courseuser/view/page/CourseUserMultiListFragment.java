/*
 * Shows a paged, pull-to-refresh list of course users that serves as a picker: tapping a row
 * returns that user to the calling activity in a result Intent and leaves the page. The list
 * presenter holds the data, the adapter reads its count and each bean by position, and the
 * view-interface callbacks switch the ViewAnimator between children 0 to 3 and stop the refresh
 * indicators. The edit button and the add button open the editor, and a RESULT_OK from it reloads
 * page one. A toolbar action leads to the management page. The presenter is created and attached
 * in onViewCreated and detached in onDestroyView.
 */
package com.welbelia.fun.interestclass.courseuser.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.presenter.CourseUserMultiListPresenter;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragment;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserMultiListView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.functions.Action1;

import rx_activity_result.Result;

public class CourseUserMultiListFragment
        extends CourseUserBaseFragment implements CourseUserMultiListView {

    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;

    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    View mAddBtn;

    /**
     * Builder.getPageTag returns this simple class name as the page's tag.
     */
    public static final String PAGE_TAG = CourseUserMultiListFragment.class.getSimpleName();
    private CourseUserMultiListPresenter mCourseUserMultiListPresenter;

    /**
     * onAttach comes before onCreateView, so dataAction must not touch any view field.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState
    ) {
        return inflater.inflate(
                R.layout.courseuser_fragment_list, container, false
        );
    }

    /**
     * The presenter is attached before uiAction binds views and listeners, and page one is
     * requested last so the callbacks find bound views.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCourseUserMultiListPresenter = new CourseUserMultiListPresenter("15150B3A1F7C8F4F");
        mCourseUserMultiListPresenter.attachView(this);
        uiAction();
        mCourseUserMultiListPresenter.reLoadFirstPage();
    }


    /**
     * This reloads each time the page is resumed, for example on returning from the management
     * page; on first display, page one is requested both here and in onViewCreated.
     */
    @Override public void onResume() {
        super.onResume();
        mCourseUserMultiListPresenter.reLoadFirstPage();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        mCourseUserMultiListPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView returns the layout from onCreateView, which is available because this runs from
        // onViewCreated.
        final View parentView = getView();
        findViews(parentView);
        initUI();
    }

    private void findViews(View currentFragmentView) {
        mFailTv = (TextView) currentFragmentView.findViewById(
                R.id.failTv_courseuser_fragment_list
        );
        mEmptyTv = (TextView) currentFragmentView.findViewById(
                R.id.emptyTv_courseuser_fragment_list
        );
        mViewAnimator = (ViewAnimator) currentFragmentView.findViewById(
                R.id.viewAnimator_courseuser_fragment_list
        );
        mRecyclerView = (RecyclerView) currentFragmentView.findViewById(
                R.id.list_rv_courseuser_fragment_list
        );
        mSmartRefreshLayout = (SmartRefreshLayout) currentFragmentView.findViewById(
                R.id.SmartRefreshLayout_courseuser_fragment_list
        );
        mAddBtn = currentFragmentView.findViewById(
                R.id.addBtn_courseuser_fragment_list
        );
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // Unlike the management page, this page shows the toolbar's manager text, and clicking it
        // opens the management list page through the container.
        getToolBarManager().setTitle(R.string.courseuser_title_list)
                           .showManagerTv(true)
                           .clickManagerTv(
                                   new OnDebouncedClickListener() {
                                       @Override public void onDebouncedClick(View v) {
                                           getContainerView().startCourseUserMamagerListPage(
                                                   getContext()
                                           );
                                       }
                                   }
                           );
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // With auto load-more enabled, nearing the end of the list can trigger the load-more
        // listener without a pull.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A pull-down restarts from page one, and load-more fetches the following page through the
        // presenter.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                mCourseUserMultiListPresenter.reLoadFirstPage();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                mCourseUserMultiListPresenter.loadNextPage();
            }
        });
        // The empty and fail texts both retry page one, and debouncing drops rapid repeat taps.
        mEmptyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mCourseUserMultiListPresenter.reLoadFirstPage();
            }
        });
        mFailTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                mCourseUserMultiListPresenter.reLoadFirstPage();
            }
        });
        mAddBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override public void onDebouncedClick(final View v) {
                // An empty id and a null bean open the editor with no existing user, whereas a row
                // selection passes that row's id and bean.
                showCourseUserEditorPage("", null);
            }
        });
    }



    /**
     * A new adapter is set whenever the RecyclerView has none, as after view recreation; otherwise
     * the existing one is only notified.
     */
    public void showCourseUserListUi() {
        if ((mCourseUserListAdapter != null) && (mRecyclerView.getAdapter() != null)) {
            mCourseUserListAdapter.notifyDataSetChanged();
        } else {
            mCourseUserListAdapter = new CourseUserListAdapter();
            mRecyclerView.setAdapter(mCourseUserListAdapter);
        }

        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * Trace: (true, false, any) shows child 1 and finishes both refresh and load-more; (false,
     * true, any) changes nothing; the cache flag is not read here.
     */
    public void showLoadingCourseUserListUi(
            boolean isRefreshLoadingFlag
            , boolean isLoadMoreLoadingFlag
            , boolean isShowCacheFlag
    ) {
        if (isRefreshLoadingFlag) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isLoadMoreLoadingFlag) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Child 2 is displayed for an empty result.
     */
    public void showEmptyCourseUserListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Child 3 is displayed after a failed load.
     */
    public void showFailCourseUserListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * The selected user's management id and bean are passed so the editor opens on that user.
     */
    public void showSelectedCourseUserUiAction(CourseUserBean courseUser) {
        showCourseUserEditorPage(courseUser.getCourseUserManagementId(), courseUser);
    }

    private void showCourseUserEditorPage(
            String selectedCouId, CourseUserBean courseUser
    ) {
        // The container starts the editor and returns an observable; only its result handler can
        // reload the list, while errors are printed and otherwise ignored.
        getContainerView().showCourseUserEditorPage(getActivity(), this, selectedCouId, courseUser)
                          .subscribe(
                                  new Action1<Result<CourseUserMultiListFragment>>() {
                                      @Override public void call(Result<CourseUserMultiListFragment> result) {
                                          // Any result code other than RESULT_OK leaves the list
                                          // unchanged; targetUI() supplies the fragment instance
                                          // that receives the result.
                                          if (result.resultCode() == Activity.RESULT_OK) {
                                              result.targetUI().actFromDetailPage();
                                          }
                                      }
                                  }
                                  , new Action1<Throwable>() {
                                      @Override public void call(Throwable throwable) {
                                          throwable.printStackTrace();
                                      }
                                  }
                          );
    }

    private void actFromDetailPage() {
        mCourseUserMultiListPresenter.reLoadFirstPage();
    }

    private void initArgs() {
    }


    private LinearLayoutManager  mLinearLayoutManager;
    private LayoutInflater       mLayoutInflater;
    /**
     * The adapter is created on the first showCourseUserListUi and reused while the same
     * RecyclerView still holds it.
     */
    private CourseUserListAdapter mCourseUserListAdapter;

    /**
     * All rows come from the presenter by position, so the adapter stays in step with whatever the
     * presenter has loaded.
     */
    public class CourseUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CourseUserVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final CourseUserVh lHolder = (CourseUserVh) holder;
            final CourseUserBean lItem = mCourseUserMultiListPresenter.getCourseUserBean8Position(position);

            lHolder.mTitleTv.setText(lItem.getName());
            lHolder.mEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so it still matches the row after items
                    // shift.
                    mCourseUserMultiListPresenter.selectCourseUser(lHolder.getAdapterPosition());
                }
            });
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is looked up again at the holder's current position, stored under
                    // "EXTRA_CourseUser" with the activity result set to RESULT_OK, and the page
                    // is then popped, so the caller receives the chosen user.
                    Intent lIntent = new Intent();
                    lIntent.putExtra(
                            "EXTRA_CourseUser", mCourseUserMultiListPresenter.getCourseUserBean8Position(
                                    holder.getAdapterPosition())
                    );
                    getActivity().setResult(Activity.RESULT_OK, lIntent);
                    getContainerView().pageBack();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCourseUserMultiListPresenter.getCourseUserListSize();
        }
    }

    //**************************************Page Builder********************************************//

    public static class Builder extends CourseUserBaseFragmentBuilder<CourseUserMultiListFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }


        /**
         * The fragment is created with an empty argument Bundle and needs nothing more to start.
         */
        @Override public CourseUserMultiListFragment create() {
            CourseUserMultiListFragment fragment = new CourseUserMultiListFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, matching the Parcel constructor that reads nothing; new fields must
         * be added to both in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Parcelable requires this CREATOR to rebuild Builders and arrays of them.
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

    /**
     * A static holder for the picker row layout, which binds only the edit button and the title.
     */
    static class CourseUserVh extends RecyclerView.ViewHolder{
        View mEditBtn;
        TextView mTitleTv;

        CourseUserVh(View itemView) {
            super(itemView);
            mEditBtn = itemView.findViewById(R.id.editBtn_courseuser_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_courseuser_item_list);
        }

        private static CourseUserVh newHolder(LayoutInflater inflater, ViewGroup parent){
            int layoutId = R.layout.courseuser_item_list;
            // attachToRoot is false because the RecyclerView attaches each row itself.
            View lView = inflater.inflate(layoutId, parent, false);
            CourseUserVh lHolder = new CourseUserVh(lView);
            return lHolder;
        }
    }
}
