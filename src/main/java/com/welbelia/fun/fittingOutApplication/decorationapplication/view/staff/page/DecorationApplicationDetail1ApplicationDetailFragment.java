/*
 * Shows one decoration application to staff and lets them agree to it or reject it. Page arguments
 * travel as a Gson JSON string of PageArg, holding the staff role and the order id; the Builder
 * writes that string and getPageArg re-parses it on each call. On view creation a detail presenter
 * loads the record and switches a ViewAnimator between content, loading, empty and failure
 * children, while an operation presenter sends the agree and reject requests. Rejecting first
 * opens a reject page for a remark and acts only on an OK result. A successful edit returns a page
 * index to the hosting activity and finishes it.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.FittingOutApplicationRoleHelper;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff.DecorationApplicationDetailStaffPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff.DecorationApplicationOperationPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationDetailView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationOperationsView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * DecorationApplicationDetail1ApplicationDetailFragment
 * 文件描述:application decorationapplication detail fragment
 *
 */
public class DecorationApplicationDetail1ApplicationDetailFragment
        extends DecorationApplicationBaseFragment
        implements DecorationApplicationDetailView, DecorationApplicationOperationsView {
    public static final String PAGE_TAG = DecorationApplicationDetail1ApplicationDetailFragment.class.getSimpleName();

    /**
     * Result extra set in showEditDecorationApplicationSuccUi. It holds 1 or 2 depending on the
     * review status of the edit.
     */
    public static final String EXTRA_PageIndex = "EXTRA_PageIndex";

    private DecorationApplicationDetailStaffPresenter mDecorationApplicationDetailStaffPresenter;
    private DecorationApplicationOperationPresenter mDecorationApplicationOperationPresenter;

    //region view
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mRejectTv;
    View mAgreeeApplication;
    ImageView mIconIv;

    LinearLayout mStatusLl2;
    LinearLayout mStatusLl;
    TextView mStatusTv;
    private TextView mOrderNoTv;
    private TextView mAddTimeTv;
    private TextView mPropertyTv;
    private TextView mUserNameTv;
    private TextView mUserIdTv;
    LinearLayout mTenantsLl;
    LinearLayout mTenantsServerLl;
    LinearLayout mApplicationContentLl;
    LinearLayout mTechnologyLl;
    LinearLayout mControlLl;
    LinearLayout mRejectReasonLl;
    TextView mRejectReasonTv;
    LinearLayout mApplicationActionLl;
    /**
     * Clickable row that opens the application's web content. It is bound from the
     * applicationContentLl id, which is a different id from the application_contentLl id bound to
     * mApplicationContentLl.
     */
    LinearLayout mApplicationContentUrlLl;
    //endregion view

    //region life cycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_fragment_detail_1_application_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order id comes from the JSON page argument, so getArguments must hold the string
        // that Builder.create stored.
        this.mDecorationApplicationDetailStaffPresenter = new DecorationApplicationDetailStaffPresenter(getPageArg().mDRManageOrdersId);
        this.mDecorationApplicationDetailStaffPresenter.attachView(this);
        initDecorationApplicationOperationPresenter();
        uiAction();
        // The detail request comes last, after both presenters are attached and findViews has
        // assigned the fields that the show...Ui callbacks write to.
        this.mDecorationApplicationDetailStaffPresenter.updateDecorationApplicationDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters attached in onViewCreated are detached here, in the same order.
        this.mDecorationApplicationDetailStaffPresenter.detachView(false);
        detachDecorationApplicationOperationPresenter();
    }
    //endregion life cycle

    //region action
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }
    //endregion action

    //region ui

    private void findViews(View v) {
        mViewAnimator = (ViewAnimator) v.findViewById(R.id.viewAnimator_decorationapplication_fragment_detail_1_application_detail);
        mFailTv = (TextView) v.findViewById(R.id.failTv_decorationapplication_fragment_detail_1_application_detail);
        mEmptyTv = (TextView) v.findViewById(R.id.emptyTv_decorationapplication_fragment_detail_1_application_detail);
        mRejectTv = (TextView) v.findViewById(R.id.reject_application_decorationapplication_fragment_detail_1_application_detail);
        mAgreeeApplication = v.findViewById(R.id.agreee_application_decorationapplication_fragment_detail_1_application_detail);
        mStatusLl2 = (LinearLayout) v.findViewById(R.id.statusLl2_decorationapplication_fragment_detail_1_application_detail);
        mStatusLl = (LinearLayout) v.findViewById(R.id.statusLl_decorationapplication_fragment_detail_1_application_detail);
        mStatusTv = (TextView) v.findViewById(R.id.statusTv_decorationapplication_fragment_detail_1_application_detail);
        mOrderNoTv = (TextView) v.findViewById(R.id.OrderNoTv_decorationapplication_fragment_detail_1_application_detail);
        mAddTimeTv = (TextView) v.findViewById(R.id.AddTimeTv_decorationapplication_fragment_detail_1_application_detail);
        mPropertyTv = (TextView) v.findViewById(R.id.PropertyTv_decorationapplication_fragment_detail_1_application_detail);
        mUserNameTv = (TextView) v.findViewById(R.id.UserNameTv_decorationapplication_fragment_detail_1_application_detail);
        mUserIdTv = (TextView) v.findViewById(R.id.UserIdTv_decorationapplication_fragment_detail_1_application_detail);
        mTenantsLl = (LinearLayout) v.findViewById(R.id.tenantsLl_decorationapplication_fragment_detail_1_application_detail);
        mApplicationContentLl = (LinearLayout) v.findViewById(R.id.application_contentLl_decorationapplication_fragment_detail_1_application_detail);
        mRejectReasonLl = (LinearLayout) v.findViewById(R.id.reject_reasonLl_decorationapplication_fragment_detail_1_application_detail);
        mRejectReasonTv = (TextView) v.findViewById(R.id.reject_reasonTv_decorationapplication_fragment_detail_1_application_detail);
        mApplicationActionLl = (LinearLayout) v.findViewById(R.id.applicationActionLl_decorationapplication_fragment_detail_1_application_detail);
        mApplicationContentUrlLl = (LinearLayout) v.findViewById(R.id.applicationContentLl_decorationapplication_fragment_detail_1_application_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only for a top-level fragment that has a toolbar manager.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle("DecorationApplication Detail");
        }
    }
    //endregion ui

    //region page arg

    public static class PageArg {
        /**
         * This field is static, so Gson leaves it out of the JSON. Only the two instance fields
         * are serialized, under their field names, so renaming them changes the JSON that
         * getPageArg reads back.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final String mAppStaffRole;
        private final String mDRManageOrdersId;

        /**
         * Builds the argument object whose getJsonStr output is the string that Builder expects.
         */
        public PageArg(String AppStaffRole, String DRManageOrdersId) {
            mAppStaffRole = AppStaffRole;
            mDRManageOrdersId = DRManageOrdersId;
        }

        /**
         * Parses a fresh PageArg from the stored JSON on every call. If the bundle lacks the key,
         * the string is null and Gson returns null.
         */
        public static PageArg getPageArg(Bundle args) {
            String jsonStr = args.getString(ARG_JsonStr);
            Gson gson = new Gson();
            PageArg pageArg = gson.fromJson(jsonStr, PageArg.class);
            return pageArg;
        }

        /**
         * Produces the JSON string that callers hand to Builder, which stores it under
         * ARG_JsonStr.
         */
        public String getJsonStr() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }
    }

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    //endregion page arg

    //region builder

    public static class Builder
            extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationDetail1ApplicationDetailFragment>
            implements Parcelable {
        /**
         * JSON of a PageArg. The builder never parses it; it only copies it into the arguments and
         * into a Parcel.
         */
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationDetail1ApplicationDetailFragment create() {
            DecorationApplicationDetail1ApplicationDetailFragment frag = new DecorationApplicationDetail1ApplicationDetailFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        //region Parcelable

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the single JSON string; the Parcel constructor reads it back in the same
            // order.
            dest.writeString(mJsonStr);
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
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
        //endregion Parcelable

    }
    //endregion builder

    private void initArgs() {

    }

    //region decorationapplication detail view
    @Override
    public void showDecorationApplicationDetailUi() {
        // Reads the bean held by the detail presenter, so this runs only after a load has produced
        // it.
        DecorationApplicationBean itemData = this.mDecorationApplicationDetailStaffPresenter.getDecorationApplicationBean();

        mStatusTv.setText(FittingOutApplicationRoleHelper.getStatusName8Status(getActivity(), itemData.getStatus()));

        mOrderNoTv.setText(itemData.getOrderNo());

        mAddTimeTv.setText(itemData.getAddTime());

        mPropertyTv.setText(itemData.getProperty());

        mUserNameTv.setText(itemData.getUserName());

        mUserIdTv.setText(itemData.getResidentCard());

        // The status selects one flag through the helper's eight boolean slots. That flag is then
        // passed as the second and third of four role-dependent values, with false for the first
        // and fourth, so the action row shows only when both the role and the status allow it.
        Boolean status4rejected = FittingOutApplicationRoleHelper.getObj8Status(itemData.getStatus(), true, true, true, true, true, false, false, false);
        Boolean status4echoRejectUsr = FittingOutApplicationRoleHelper.getObj8RoleType(this.getPageArg().mAppStaffRole, false, status4rejected, status4rejected, false);
        SysRes.setVisibleOrGone(mApplicationActionLl, status4echoRejectUsr);

        mRejectReasonTv.setText(itemData.getRemark());

        // The reject-reason row follows the bean's own rejected flag, whatever the staff role is.
        Boolean status4isNewCompleted = itemData.isStatus4rejected();
        SysRes.setVisibleOrGone(mRejectReasonLl, status4isNewCompleted);


        // Index 0 is the content child. Indexes 0 to 3, here and in the three methods below, must
        // follow the child order of the ViewAnimator in the layout.
        this.mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingDecorationApplicationDetailUi() {
        this.mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyDecorationApplicationDetailUi() {
        this.mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailDecorationApplicationDetailUi() {
        this.mViewAnimator.setDisplayedChild(3);
    }
    //endregion decorationapplication detail view

    //region interact listener
    private void setOnInteractListener() {
        // Rejecting does not call the presenter directly; it first opens the reject page to
        // collect a remark.
        this.mRejectTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                showDecorationApplicationRejectPage();
            }
        });

        this.mAgreeeApplication.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // Agreeing uses the order id and the role from the page argument, which means the
                // JSON is parsed once for each of the two values.
                mDecorationApplicationOperationPresenter.agreeDecorationApplication(
                        getPageArg().mDRManageOrdersId,
                        getPageArg().mAppStaffRole
                );
            }
        });

        this.mApplicationContentUrlLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The bean from the last detail load supplies the web content URL, which the
                // container starts as an app page.
                DecorationApplicationBean bean = mDecorationApplicationDetailStaffPresenter.getDecorationApplicationBean();
                String url = bean.getWebContent();
                getContainerView()
                        .getAppPageStarterPresenter()
                        .startAppPage(url);
            }
        });
    }
    //endregion interact listener

    //region decorationapplication operation presenter
    private void initDecorationApplicationOperationPresenter() {
        this.mDecorationApplicationOperationPresenter = new DecorationApplicationOperationPresenter();
        this.mDecorationApplicationOperationPresenter.attachView(this);
    }

    private void detachDecorationApplicationOperationPresenter() {
        this.mDecorationApplicationOperationPresenter.detachView(false);
    }

    private void showDecorationApplicationRejectPage() {
        DecorationApplicationRejectFragment.PageArg pageArg = new DecorationApplicationRejectFragment.PageArg();
        // The container opens the reject page and emits its result. Only RESULT_OK leads on, and
        // any error is just printed.
        this
                .getContainerView()
                .showDecorationApplicationRejectPage(this.getActivity(), this, pageArg)
                .subscribe(new Action1<Result<DecorationApplicationDetail1ApplicationDetailFragment>>() {
                    @Override
                    public void call(Result<DecorationApplicationDetail1ApplicationDetailFragment> result) {
                        if (result.resultCode() == Activity.RESULT_OK) {
                            Intent data = result.data();
                            // The callback goes through result.targetUI(), the fragment instance
                            // carried with the result, rather than through this.
                            result.targetUI().showDecorationApplicationRejectPageCallBack(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showDecorationApplicationRejectPageCallBack(Intent data) {
        // The id here comes from the loaded bean, while the agree path uses the page argument id.
        // The remark is the EXTRA_Remark string returned by the reject page.
        this.mDecorationApplicationOperationPresenter.rejectDecorationApplication(
                this.mDecorationApplicationDetailStaffPresenter.getDecorationApplicationBean().getDRManageOrdersId(),
                getPageArg().mAppStaffRole,
                data.getStringExtra("EXTRA_Remark")
        );
    }
    //endregion decorationapplication operation presenter

    //region decorationapplication operations view
    @Override
    public void showEditDecorationApplicationFailUi(DecorationApplicationServerInterface.EditDecorationApplicationArg arg) {

    }

    @Override
    public void showEditDecorationApplicationSuccUi(DecorationApplicationServerInterface.EditDecorationApplicationArg arg, ResultBean result) {
        Intent data = new Intent();
        // A reviewStatus of 1 gives page index 1; any other value, for example 2, gives 2.
        data.putExtra(EXTRA_PageIndex, (arg.getReviewStatus() != 1) ? 2 : 1);
        getActivity().setResult(Activity.RESULT_OK, data);
        // The result is set on the hosting activity, which is then finished, closing this page.
        getActivity().finish();
    }
    //endregion decorationapplication operations view
}
