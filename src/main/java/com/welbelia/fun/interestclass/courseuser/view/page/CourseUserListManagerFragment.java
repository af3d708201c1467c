/*
 * Shows a paged, pull-to-refresh list of course users in which each row can be edited or deleted,
 * and an add button opens the editor for a new entry. A list presenter owns the data: the adapter
 * reads the item count and each bean by position from it, and the view-interface callbacks below
 * switch the ViewAnimator between its children 0 to 3 and stop the refresh indicators. A second
 * presenter handles deletion and upload results, and a successful upload reloads page one. Both
 * presenters are created and attached in onViewCreated and detached in onDestroyView, so every
 * callback is tied to the current view hierarchy.
 */
package com.welbelia.fun.interestclass.courseuser.view.page;

import android.app.Activity;
import android.content.Context;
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
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseuser.presenter.CourseUserCreatorPresenter;
import com.welbelia.fun.interestclass.courseuser.presenter.CourseUserMultiListPresenter;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragment;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserCreatorView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserMultiListView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements both view interfaces so that a single fragment receives the list callbacks from one
 * presenter and the upload callbacks from the other.
 */
public class CourseUserListManagerFragment
        extends CourseUserBaseFragment implements CourseUserMultiListView, CourseUserCreatorView {

    /**
     * These view fields stay null until findViews runs from uiAction, so nothing may touch them
     * from onAttach.
     */
    TextView mFailTv;
    TextView mEmptyTv;
    ViewAnimator mViewAnimator;

    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    View mAddBtn;
    /**
     * Builder.getPageTag returns this tag, so each page type is identified by its simple class
     * name.
     */
    public static final String PAGE_TAG = CourseUserListManagerFragment.class.getSimpleName();
    private CourseUserMultiListPresenter mCourseUserMultiListPresenter;
    /**
     * Although its type is the creator presenter, this instance is the one the row delete buttons
     * call, and its upload-success callback reloads the list.
     */
    private CourseUserCreatorPresenter mCourseUserDeletePresenter;

    /**
     * onAttach runs before onCreateView, so dataAction may only prepare arguments and must not
     * reach any view.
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
                R.layout.courseuser_manager_fragment_list, container, false
        );
    }

    /**
     * The order matters: the presenters exist and are attached first, then uiAction binds the
     * views and listeners, and only then is page one requested so the callbacks find bound views.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters receive the same constructor string.
        mCourseUserMultiListPresenter = new CourseUserMultiListPresenter("15150B3A1F7C8F4F");
        mCourseUserMultiListPresenter.attachView(this);

        mCourseUserDeletePresenter = new CourseUserCreatorPresenter("15150B3A1F7C8F4F");
        mCourseUserDeletePresenter.attachView(this);

        uiAction();
        mCourseUserMultiListPresenter.reLoadFirstPage();
    }


    /**
     * This reloads page one each time the page returns to the foreground, so on first display both
     * onViewCreated and onResume request page one.
     */
    @Override public void onResume() {
        super.onResume();
        mCourseUserMultiListPresenter.reLoadFirstPage();
    }

    /**
     * The presenters are created per view in onViewCreated, so they are detached here with the
     * view rather than in onDestroy.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        mCourseUserMultiListPresenter.detachView(false);
        mCourseUserDeletePresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null here only because this is called from onViewCreated, after
        // onCreateView has returned the inflated layout.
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
        // On this page the toolbar's manager text is hidden, because this page is already the
        // management list.
        getToolBarManager().setTitle(getResourceString(R.string.frequent_user_management))
                           .showManagerTv(false);
        // The adapter's onCreateViewHolder relies on mLayoutInflater, which is set here before any
        // adapter is created in showCourseUserListUi.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A pull-down restarts from page one, and load-more asks the presenter for the following
        // page; auto load-more is enabled in initViews, so it can also fire as the list nears its
        // end.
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
        // The empty and fail texts both act as retry buttons; the debounced listener keeps a quick
        // double tap from starting two reloads.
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
                // An empty id and a null bean open the editor with nothing preselected, unlike a
                // row selection, which passes that row's id and bean.
                showCourseUserEditorPage("", null);
            }
        });
    }

    public void showCourseUserEditorUI(CourseUserServerInterface.UploadCourseUserArg uploadCourseUserArg) {

    }

    /**
     * After a successful upload the list is reloaded from page one rather than patched locally.
     */
    public void showUploadEditedCourseUserSuccUi(CourseUserServerInterface.UploadCourseUserArg arg, ResultBean courseUserListResultBean) {
        mCourseUserMultiListPresenter.reLoadFirstPage();
    }

    public void showUploadEditedCourseUserFailUi(CourseUserServerInterface.UploadCourseUserArg arg) {

    }

    /**
     * The adapter is reused only when it exists and is still set on the RecyclerView; after the
     * view is recreated, the new RecyclerView has no adapter, so a fresh one is made and set even
     * if the old field survived.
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
     * For example, (true, false, any) shows child 1 and stops both indicators, while (true, true,
     * any) shows child 1 and leaves the load-more indicator running; the cache flag does not
     * affect this method.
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
     * Child 2 is shown with no data, and clicking mEmptyTv retries.
     */
    public void showEmptyCourseUserListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    /**
     * Child 3 is shown after a failed load, and clicking mFailTv retries.
     */
    public void showFailCourseUserListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * The management id and the whole bean are passed on, so the editor opens on this user's
     * existing values.
     */
    public void showSelectedCourseUserUiAction(CourseUserBean courseUser) {
        showCourseUserEditorPage(courseUser.getCourseUserManagementId(), courseUser);
    }

    private void showCourseUserEditorPage(
            String originManagementId, CourseUserBean courseUser
    ) {
        // The container opens the editor and returns an observable result; the first Action1
        // handles the returned result and the second only prints errors, so a failure leaves the
        // list as it is.
        getContainerView().showCourseUserEditorPage(getActivity(), this, originManagementId, courseUser)
                          .subscribe(
                                  new Action1<Result<CourseUserListManagerFragment>>() {
                                      @Override public void call(Result<CourseUserListManagerFragment> result) {
                                          // Only RESULT_OK reloads the list; the call goes through
                                          // result.targetUI() rather than a captured reference, so
                                          // it runs on the fragment instance the result is
                                          // delivered to.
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
     * The adapter is created lazily in showCourseUserListUi and kept for later
     * notifyDataSetChanged calls.
     */
    private CourseUserListAdapter mCourseUserListAdapter;

    /**
     * The adapter holds no data of its own: the count and every bound item come from the list
     * presenter, so it shows whatever the presenter last loaded.
     */
    public class CourseUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CourseUserVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CourseUserVh lHolder = (CourseUserVh) holder;
            final CourseUserBean lItem = mCourseUserMultiListPresenter.getCourseUserBean8Position(position);
            // Each row shows the user's resident card text in the account view and the user's name
            // in the title view.
            lHolder.mAcountTv.setText(lItem.getResidentCard());
            lHolder.mTitleTv.setText(lItem.getName());

            lHolder.mEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the button is clicked, not when the row was bound,
                    // so it reflects any later shift in the rows.
                    mCourseUserMultiListPresenter.selectCourseUser(lHolder.getAdapterPosition());
                }
            });
            lHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete button sends the management id of the item bound to this row.
                    mCourseUserDeletePresenter.deleteCourseUser(lItem.getCourseUserManagementId());
                }
            });
            lHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //本页点击条目不做处理
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCourseUserMultiListPresenter.getCourseUserListSize();
        }
    }

    //**************************************Page Builder********************************************//

    public static class Builder extends CourseUserBaseFragmentBuilder<CourseUserListManagerFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        protected Builder(Parcel in) {
        }


        /**
         * The new fragment always gets an empty argument Bundle, so the page needs no arguments to
         * start.
         */
        @Override public CourseUserListManagerFragment create() {
            CourseUserListManagerFragment fragment = new CourseUserListManagerFragment();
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
         * The Builder writes nothing to the Parcel, and the Parcel constructor reads nothing, so
         * the two stay symmetric; any field added later must be written here and read there in the
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Rebuilds a Builder from a Parcel through the protected constructor, as Parcelable
         * requires.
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
     * Static, so a holder keeps no reference to the fragment; it binds the edit button, title,
     * account text and delete button from the management row layout.
     */
    static class CourseUserVh extends RecyclerView.ViewHolder{
        View mEditBtn;
        TextView mTitleTv;
        TextView mAcountTv;
        View mDeleteBtn;

        CourseUserVh(View itemView) {
            super(itemView);
            mEditBtn = itemView.findViewById(R.id.editBtn_courseuser_item_list);
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_courseuser_item_list);
            mAcountTv = (TextView) itemView.findViewById(R.id.acountTv_user_course);
            mDeleteBtn = itemView.findViewById(R.id.deleteBtn_courseuser_item_list);
        }

        private static CourseUserVh newHolder(LayoutInflater inflater, ViewGroup parent){
            int layoutId = R.layout.courseuser_manager_item_list;
            // attachToRoot is false because the RecyclerView adds the row to itself; passing
            // parent still lets the row's layout params resolve against it.
            View lView = inflater.inflate(layoutId, parent, false);
            CourseUserVh lHolder = new CourseUserVh(lView);
            return lHolder;
        }
    }
}
