/*
 * Shows a role's report states as tabs, with the paged reports of the selected state below them,
 * and opens a report's detail on tap. Two presenters work together. MalfunctionStateListPresenter
 * loads the states and is told which tab position is picked. showSelectedMalfunctionStateUiAction
 * hands a state to a MalfunctionListPresenter, which loads and pages its reports into the
 * RecyclerView. Both lists share one ViewAnimator: child 0 is the report list, 1 is loading, 2 is
 * empty and 3 is failure. The role string and the last selected tab live in the fragment
 * arguments, so they outlast a recreated view.
 */
package com.welbelia.fun.malfunction.state.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalfunctionListPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionListView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateHelper;
import com.welbelia.fun.malfunction.state.presenter.MalfunctionStateListPresenter;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateListView;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 報修記錄: one tab a state, under it the paged reports of that state; a report opens its detail.
 */
public class MalfunctionStateListFragment extends MalfunctionBaseFragment<MalfunctionStateListView, MalfunctionStateListPresenter>
        implements MalfunctionStateListView, MalfunctionListView {
    public static final String PAGE_TAG = MalfunctionStateListFragment.class.getSimpleName();
    /**
     * Argument key for the last selected tab index; it is written on every tab selection and read
     * when the tabs are rebuilt.
     */
    private static final String ARG_SelectedTab = "ARG_SelectedTab";
    /**
     * Argument key for the role string, set only by Builder.create.
     */
    private static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    private TabLayout mTabLayout;
    private ViewAnimator mViewAnimator;
    private RecyclerView mRecyclerView;
    /**
     * Loads and pages the reports of one state; it is created and attached in onViewCreated and
     * detached in onDestroyView, so it exists only while the view does.
     */
    private MalfunctionListPresenter mListPresenter;

    @Override
    public MalfunctionStateListPresenter createPresenter() {
        // The second argument is true on the staff side and false on the owner side of
        // MalfunctionModule.
        return new MalfunctionStateListPresenter(getAppStaffRole(), !MalfunctionModule.getInstance().isOwnerSide());
    }

    @Override
    public String getAppStaffRole() {
        // Reads the arguments set by Builder.create; a fragment built without them has no
        // arguments, and this call fails.
        return getArguments().getString(ARG_AppStaffRole);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_state_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout_malfunction_fragment_state_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_state_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_malfunction_fragment_state_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter reads mListPresenter, which is assigned further down in this method;
        // RecyclerView queries the adapter during layout, which runs after this method returns.
        mRecyclerView.setAdapter(new ListAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pages in more reports on a downward scroll once the last row is visible. With 20
                // reports loaded, last visible position 19 reaches 20 - 1, so
                // loadMoreMalfunctionList is called again on each further downward scroll event
                // while that holds.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= mListPresenter.getMalfunctionListSize() - 1)
                    mListPresenter.loadMoreMalfunctionList();
            }
        });
        // Child 3 is the failure view for both the state list and the report list. Retrying here
        // always reloads the state list, which, once the tabs are rebuilt, reselects the saved
        // tab.
        view.findViewById(R.id.failTv_malfunction_fragment_state_list).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                presenter.updateRepairStateList();
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Storing the position in the arguments lets showMalfunctionStateListUi reselect
                // the same tab after the tabs are rebuilt, including after the view is recreated.
                getArguments().putInt(ARG_SelectedTab, tab.getPosition());
                presenter.selectMalfunctionState(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Created before updateRepairStateList runs, because that load can lead, through tab
        // selection, to showSelectedMalfunctionStateUiAction, which uses this presenter.
        mListPresenter = new MalfunctionListPresenter(getAppStaffRole());
        mListPresenter.attachView(this);
        presenter.updateRepairStateList();
    }

    @Override
    public void onDestroyView() {
        // Detached before the superclass tears down the view, mirroring the attach in
        // onViewCreated.
        mListPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void showTitleUi(String title) {
        getToolBarManager().setTitle(title);
    }

    @Override
    public void showLoadingMalfunctionStateListUi() {
        // Child 1 is the loading view, shared with showLoadingMalfunctionListUi.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showMalfunctionStateListUi() {
        // Tabs are rebuilt from scratch on each load. Adding a tab with its selected flag set
        // fires onTabSelected, which records the index and passes it to the presenter. A
        // never-written argument reads as 0, so the first tab is picked. If the saved index is not
        // below the new tab count, no tab gets selected here.
        mTabLayout.removeAllTabs();
        int selected = getArguments().getInt(ARG_SelectedTab);
        for (int i = 0; i < presenter.getMalfunctionStateListSize(); i++)
            mTabLayout.addTab(mTabLayout.newTab().setText(presenter.getMalfunctionStateBean8Position(i).getStateNameResId()), i == selected);
    }

    @Override
    public void showFailMalfunctionStateListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showEmptyMalfunctionStateListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showSelectedMalfunctionStateUiAction(MalfunctionStateBean malfunctionStateBean) {
        // Each newly selected state replaces the report list through MalfunctionListPresenter
        // rather than being shown by this fragment.
        mListPresenter.updateMalfunctionList(malfunctionStateBean);
    }

    @Override
    public void showLoadingMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showMalfunctionListUi() {
        // Child 0 holds the RecyclerView. The whole adapter is refreshed because the presenter's
        // list may have grown by a page or been replaced by another state's.
        mViewAnimator.setDisplayedChild(0);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showEmptyMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailMalfunctionListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    /**
     * Rows are read straight from mListPresenter by position, so the adapter keeps no list of its
     * own and its count always matches the presenter.
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A plain anonymous ViewHolder is enough, because onBindViewHolder looks up each
            // TextView by id on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.malfunction_item_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MalfunctionBean bean = mListPresenter.getMalfunction8Position(position);
            // The status text depends on the role as well as the status code, because owner and
            // staff use different state sets.
            View v = holder.itemView;
            ((TextView) v.findViewById(R.id.noTv_malfunction_item_list)).setText(bean.getMalfunctionNo());
            ((TextView) v.findViewById(R.id.statusTv_malfunction_item_list)).setText(
                    MalfunctionStateHelper.getRepairStateName(getActivity(), getAppStaffRole(), bean.getStatus()));
            ((TextView) v.findViewById(R.id.remarkTv_malfunction_item_list)).setText(bean.getRemark());
            ((TextView) v.findViewById(R.id.timeTv_malfunction_item_list)).setText(bean.getAddTimeStr());
            v.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // The position is read again at click time, because the row may have moved
                    // since it was bound.
                    MalfunctionBean b = mListPresenter.getMalfunction8Position(holder.getAdapterPosition());
                    // The null check skips a click when no report is found for that position.
                    // Opening the detail is left to the container; in MalfunctionActivity it
                    // starts a new host activity with this page's role.
                    if (b != null)
                        getContainerView().showMalfunctionDetailPage(getActivity(), MalfunctionStateListFragment.this, b.getMalfunctionId(), getAppStaffRole());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListPresenter.getMalfunctionListSize();
        }
    }

    /**
     * Builds this page for a role. It is Parcelable so a host can carry it in an intent, as
     * MalfunctionActivity does with its builder extra. A new fragment starts on the first tab,
     * since create sets no tab.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionStateListFragment> implements Parcelable {
        private final String mAppStaffRole;

        public Builder(Context context, String appStaffRole) {
            super(context);
            mAppStaffRole = appStaffRole;
        }

        @Override
        public MalfunctionStateListFragment create() {
            MalfunctionStateListFragment fragment = new MalfunctionStateListFragment();
            Bundle args = new Bundle();
            args.putString(ARG_AppStaffRole, mAppStaffRole);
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the role is parceled, not the context, so an unparcelled builder needs
            // setContext before display; MalfunctionActivity.onCreate does this.
            dest.writeString(mAppStaffRole);
        }

        /**
         * Reads back the single string written by writeToParcel; no context is restored here.
         */
        protected Builder(Parcel in) {
            mAppStaffRole = in.readString();
        }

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
