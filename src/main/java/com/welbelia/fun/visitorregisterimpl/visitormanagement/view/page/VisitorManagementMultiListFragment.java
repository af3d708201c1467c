/*
 * Shows a paged, pull-to-refresh list of visitor records and lets the user add, edit, delete or
 * open a record. In onViewCreated the fragment builds two presenters. The first is a list
 * presenter, made with the application type read from the fragment arguments; it owns the rows and
 * tells the fragment which ViewAnimator child to show. The second is an operation presenter, which
 * deletes records and reports back through the operations view callbacks. Swipe, tapping the empty
 * or fail text, a RESULT_OK from the edit or detail page, and a successful edit or delete all end
 * in reLoadFirstPage. The adapter reads rows and the row count straight from the list presenter,
 * and the Parcelable Builder creates the fragment with its application type.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementMultiListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Acts as both the list view and the operations view, so each presenter calls back into this same
 * instance.
 */
public class VisitorManagementMultiListFragment extends VisitorManagementBaseFragment implements VisitorManagementMultiListView, VisitorManagementOperationsView {
    /**
     * Returned by Builder.getPageTag, so every fragment built by the Builder carries this simple
     * class name as its tag.
     */
    public static final String                     PAGE_TAG                         = VisitorManagementMultiListFragment.class.getSimpleName();
    /**
     * Created on the first showVisitorManagementListUi and reused afterwards; it holds no rows of
     * its own.
     */
    private             VisitorManagementListAdapter mVisitorManagementListAdapter;
    /**
     * Also read by the scroll listener to decide when the end of the list is reached.
     */
    private             LinearLayoutManager          mLinearLayoutManager;
    /**
     * Set in initViews and used by the adapter's onCreateViewHolder, so rows can only be created
     * after initViews has run.
     */
    private             LayoutInflater               mLayoutInflater;
    /**
     * Created in onViewCreated; onResume, the listeners and the adapter all dereference it, so
     * none of them may run before that.
     */
    private VisitorManagementMultiListPresenter mVisitorManagementMultiListPresenter;
    private VisitorManagementOperationPresenter operationPresenter;

    /**
     * These view references are filled in onCreateView; the ViewAnimator children are used as 0
     * list, 1 loading, 2 empty and 3 fail.
     */
    TextView           mAddVisitorInfoTv;
    TextView           mFailTv;
    TextView           mEmptyTv;
    ViewAnimator       mViewAnimator;
    RecyclerView       mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.visitormanagement_fragment_list, container, false);
        mAddVisitorInfoTv = (TextView) view.findViewById(R.id.addVisitorInfoTv_visitor_register_fragment);
        mFailTv = (TextView) view.findViewById(R.id.failTv_visitormanagement_fragment_list);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_visitormanagement_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_visitormanagement_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_visitormanagement_fragment_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Builder.create stores this same key; getInt yields 0 when the key is absent.
        int applicationType = arguments.getInt("ARG_ApplicationType");
        mVisitorManagementMultiListPresenter = new VisitorManagementMultiListPresenter(applicationType);
        // Both presenters are attached before uiAction, because the listeners that uiAction
        // installs call into them.
        mVisitorManagementMultiListPresenter.attachView(this);
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so changes made on other pages show up;
        // checkRefresh is then asked of the presenter.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
        mVisitorManagementMultiListPresenter.checkRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the list presenter is detached here, with false passed to detachView.
        mVisitorManagementMultiListPresenter.detachView(false);
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The toolbar shows the manager title and hides its save action for this page.
        getToolBarManager()
                .setTitle(R.string.visitor_record_main_manager)
                .showSave(false);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // Marks the hosting activity RESULT_OK before the usual back handling runs, whatever was
        // changed on this page.
        getActivity().setResult(Activity.RESULT_OK);
        return super.onBackPressed();
    }

    private void setOnInteractListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward or zero scrolls can never reach the end, so only downward movement checks
                // for a next page.
                if (dy <= 0)
                    return;
                int totalItemCount = mLinearLayoutManager.getItemCount();
                // The first visible index plus the number of attached children gives one past the
                // last visible index. With 20 items, first visible 12 and 8 children, the result
                // is 20 >= 20, so loadNextPage is called.
                int lastVisibleItemPosition =
                        mLinearLayoutManager.getChildCount() + mLinearLayoutManager.findFirstVisibleItemPosition();
                if (lastVisibleItemPosition >= totalItemCount) {
                    mVisitorManagementMultiListPresenter.loadNextPage();
                }
            }
        });

        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });

        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVisitorManagementMultiListPresenter.reLoadFirstPage();
            }
        });
        mAddVisitorInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing a null bean opens the edit page for a new record. On RESULT_OK the list
                // is reloaded through result.targetUI(), the fragment instance that
                // rx_activity_result hands back, not the captured outer instance.
                getContainerView().showVisitorManagementEditPage(getActivity(), VisitorManagementMultiListFragment.this, null, VisitorRegisterModule.getApplicationType(getArguments()))
                        .subscribe(new Action1<Result<VisitorManagementMultiListFragment>>() {
                            @Override
                            public void call(Result<VisitorManagementMultiListFragment> result) {
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    result.targetUI().actFromDetailPage();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures from the result stream are only printed; the list is
                                // left as it was.
                                throwable.printStackTrace();
                            }
                        });
            }
        });
    }

    @Override
    public void showVisitorManagementListUi() {
        // The adapter is reused only while the RecyclerView still holds it. After the view is
        // recreated, the new RecyclerView has no adapter, so a fresh one is created and set.
        if (mVisitorManagementListAdapter != null && mRecyclerView.getAdapter() != null) {
            mVisitorManagementListAdapter.notifyDataSetChanged();
        } else {
            mVisitorManagementListAdapter = new VisitorManagementListAdapter();
            mRecyclerView.setAdapter(mVisitorManagementListAdapter);
        }
        // Child 0 is the list, shown whether the adapter was refreshed or newly set.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingVisitorManagementListUi(boolean showLoadingView, boolean isLoadNextPage, boolean isLoadFirstPage) {
        // The loading child is shown only when asked for. The swipe spinner is stopped unless this
        // is a next-page load, so paging never cancels a pull-to-refresh indicator.
        if (showLoadingView) {
            mViewAnimator.setDisplayedChild(1);
        }
        if (!isLoadNextPage) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showEmptyVisitorManagementListUi() {
        // Child 2 is the empty view; tapping it reloads the first page.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailVisitorManagementListUi() {
        // Child 3 is the fail view; tapping it retries the first page.
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean departmentWorkBean) {
        // Opens the detail page by the record's id. A RESULT_OK reload follows the same targetUI
        // path as add and edit.
        getContainerView().showVisitorManagementDetailPage(getActivity(), VisitorManagementMultiListFragment.this, departmentWorkBean.getVisitorManagementId())
                .subscribe(new Action1<Result<VisitorManagementMultiListFragment>>() {
                    @Override
                    public void call(Result<VisitorManagementMultiListFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            result.targetUI().actFromDetailPage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Shared by the add, edit and detail result handlers, so every page that returns RESULT_OK
     * refreshes from the first page.
     */
    private void actFromDetailPage() {
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg args, ResultBean resultBean) {
        // A successful edit invalidates the loaded pages, so paging restarts from the first page.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg args) {

    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {
        // After a delete the list restarts from the first page rather than removing the row
        // locally.
        mVisitorManagementMultiListPresenter.reLoadFirstPage();
    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    /**
     * Caches the row's views so binding does not search the layout each time.
     */
    static class VisitorManagementVh extends RecyclerView.ViewHolder {
        TextView            mEditTv;
        TextView            mDelTv;
        LinearLayout        mVisitorCertificateInformation;
        TextView            mNumberTv;
        TextView            mTelPhoneTV;
        TextView            mNameTv;

        VisitorManagementVh(View itemView) {
            super(itemView);
            mEditTv = (TextView) itemView.findViewById(R.id.editTV_visitor_manager_list_fragment_item);
            mDelTv = (TextView) itemView.findViewById(R.id.delTV_visitor_manager_list_fragment_item);
            mVisitorCertificateInformation = (LinearLayout) itemView.findViewById(R.id.mVisitorCertificateInformation_visitor_register_manager_fragment_item);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTV_visitor_manager_list_fragment_item);
            mTelPhoneTV = (TextView) itemView.findViewById(R.id.TelPhoneTV_visitor_manager_list_fragment_item);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTV_visitor_manager_list_fragment_item);
        }

        /**
         * Inflates with the parent for layout params but without attaching, as RecyclerView
         * attaches rows itself.
         */
        private static VisitorManagementVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            View itemView = layoutInflater.inflate(R.layout.visitor_register_manager_fragment_item, parent, false);
            return new VisitorManagementVh(itemView);
        }
    }

    private void findViews(View view) {

    }

    private void initArgs() {

    }

    /**
     * An inner, non-static class, so it reaches the presenters, the inflater and getString of the
     * fragment.
     */
    public class VisitorManagementListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return VisitorManagementVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates VisitorManagementVh.
            final VisitorManagementVh vh = (VisitorManagementVh) holder;
            // Each bind fetches the row bean from the presenter by adapter position; the bean is
            // captured by the click listeners below.
            final VisitorManagementBean visitorManagementBean = mVisitorManagementMultiListPresenter.getVisitorManagementBean8Position(position);
            vh.mNameTv.setText(
                    visitorManagementBean.getUserName()
            );
            // only the first four characters of the ID number are shown
            vh.mNumberTv.setText(
                    SysRes.isNotNAstring(visitorManagementBean.getIDNumber())&&
                            !"null".equals(visitorManagementBean.getIDNumber())?
                            visitorManagementBean.getIDNumber().substring(0, visitorManagementBean.getIDNumber().length() <= 4 ? visitorManagementBean.getIDNumber().length() : 4) + "****"
                            : getString(R.string.Not_Provided_visitor_manager)
            );
            // The phone number is used only when it passes SysRes.isNotNAstring and is not the
            // text "null"; otherwise the not-provided string is set.
            vh.mTelPhoneTV.setText(
                    SysRes.isNotNAstring(visitorManagementBean.getTelPhone())&&
                            !"null".equals(visitorManagementBean.getTelPhone())?
                            visitorManagementBean.getTelPhone()
                            : getString(R.string.Not_Provided_visitor_manager)
            );
            // The phone row is hidden on every bind, whatever text was set above.
            SysRes.setVisibleOrGone(vh.mTelPhoneTV, false);
            // The debounced listener keeps rapid taps from stacking dialogs. The delete is sent
            // only from the positive button, and the operation presenter reports back through
            // showDeleteVisitorManagementSuccUi or showDeleteVisitorManagementFailUi.
            vh.mDelTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.confirm_delete_visitor_manager_fragment)
                            .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    operationPresenter.deleteVisitorManagement(visitorManagementBean.getVisitorManagementId());
                                }
                            })
                            .setNegativeButton(R.string.util_text_cancel, null)
                            .create()
                            .show();
                }
            });
            vh.mEditTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Passes the bound bean so the edit page opens on this existing record; a
                    // RESULT_OK reloads the list.
                    getContainerView()
                            .showVisitorManagementEditPage(getActivity(), VisitorManagementMultiListFragment.this, visitorManagementBean, VisitorRegisterModule.getApplicationType(getArguments()))
                            .subscribe(new Action1<Result<VisitorManagementMultiListFragment>>() {
                                @Override
                                public void call(Result<VisitorManagementMultiListFragment> result) {
                                    if (result.resultCode() == Activity.RESULT_OK) {
                                        result.targetUI().actFromDetailPage();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
                }
            });

            // The certificate block is visible only when RegisterRecordModule requires certificate
            // information and the arguments mark the visitor-register application type; both are
            // read again on each bind.
            boolean showCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation() && VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
            SysRes.setVisibleOrGone(vh.mVisitorCertificateInformation, showCertificateInformation);
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged reflects whatever pages
            // the presenter has loaded.
            return mVisitorManagementMultiListPresenter.getVisitorManagementListSize();
        }
    }


    /**
     * Parcelable so the Builder can travel in a Parcel; only mApplicationType is written, and the
     * Context given to the constructor is not.
     */
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementMultiListFragment> implements Parcelable {

        private int mApplicationType;

        public Builder(Context context, int applicationType) {
            super(context);
            mApplicationType = applicationType;
        }

        @Override
        public VisitorManagementMultiListFragment create() {
            VisitorManagementMultiListFragment fragment = new VisitorManagementMultiListFragment();
            Bundle args = new Bundle();
            // This key must match the one read in onViewCreated, or the presenter is built with
            // type 0.
            args.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents mask is 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A single int is written; the Parcel constructor must read it back in the same order.
            dest.writeInt(this.mApplicationType);
        }

        /**
         * This constructor leaves mApplicationType at 0.
         */
        public Builder() {
        }

        protected Builder(Parcel in) {
            // Reads the one int written by writeToParcel.
            this.mApplicationType = in.readInt();
        }

        /**
         * The CREATOR field that the Parcelable contract requires, rebuilding a Builder through
         * the Parcel constructor.
         */
        public final static Creator<Builder> CREATOR = new Creator<Builder>() {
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
