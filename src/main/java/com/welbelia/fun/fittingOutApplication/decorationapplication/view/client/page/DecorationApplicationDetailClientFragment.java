/*
 * Shows the details of one decoration application order and lets the user resend a template to an
 * email address when the order's status is 2. A Builder puts a JSON string into the fragment
 * arguments, and PageArg parses it back with Gson to get the order id and status. onViewCreated
 * creates two presenters, finds the views, sets their first state from the arguments, and asks the
 * detail presenter to load. showDecorationApplicationDetailUi then reads the loaded bean from that
 * presenter and fills the page. Click handlers read the same bean and ignore taps until it exists.
 * The send-again dialog is built once, reused, and dismissed after a successful send, which then
 * goes back one page.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.FittingOutApplicationRoleHelper;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.DecorationApplicationDetailPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationDetailClientView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface.DRManageTemplateSendAgainArg;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageTemplateSendAgainPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageTemplateSendAgainView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationApplicationDetailClientFragment extends DecorationApplicationBaseClientFragment implements DecorationApplicationDetailClientView
        , DRManageTemplateSendAgainView
{

    public static final String PAGE_TAG = DecorationApplicationDetailClientFragment.class.getSimpleName();

    /**
     * Page arguments travel as one JSON string. Gson reads and writes the private fields by their
     * own names, so renaming a field changes the JSON key that getJsonStr writes and getPageArg
     * expects.
     */
    public static class PageArg {
        /**
         * Bundle key under which Builder.create stores the JSON string and under which getPageArg
         * reads it.
         */
        private static final String ARG_JsonStr = "ARG_JsonStr";
        /**
         * Kept as a String, but the resend handler runs Integer.parseInt on it, so it must hold a
         * decimal integer such as "15".
         */
        private final String mDRManageOrdersId;

        // order status; 2 allows sending the template again
        private int mStatus;

        public PageArg(String _1DRManageOrdersId,int _2status) {
            this.mDRManageOrdersId = _1DRManageOrdersId;

            mStatus = _2status;

        }

        /**
         * With Gson's default naming, new PageArg("15", 2) produces
         * {"mDRManageOrdersId":"15","mStatus":2}. That is the string form Builder expects.
         */
        public String getJsonStr() {
            Gson gson = new Gson();
            return gson.toJson(this);

        }

        /**
         * Gson returns null for a null string, so if the key is missing from the Bundle this
         * yields a null PageArg rather than an empty one.
         */
        public static PageArg getPageArg(Bundle _1Arguments) {
            String _aJsonStr = _1Arguments.getString(ARG_JsonStr);

            Gson gson = new Gson();
            PageArg _aPageArg = gson.fromJson(_aJsonStr, PageArg.class);

            return _aPageArg;
        }
    }

    /**
     * Parcelable so the builder itself can be passed inside an Intent or Bundle. Only the JSON
     * string is carried across.
     */
    public static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationDetailClientFragment>
            implements Parcelable {



        private String mJsonStr;

        /**
         * pJsonstr should be PageArg JSON, for example from getJsonStr, because onViewCreated and
         * initViews parse it as a PageArg.
         */
        public Builder(Context context, String pJsonstr) {
            super(context);
            mJsonStr = pJsonstr;
        }

        @Override
        public DecorationApplicationDetailClientFragment create() {
            // Each call returns a new fragment whose only argument is the JSON string.
            DecorationApplicationDetailClientFragment fragment = new DecorationApplicationDetailClientFragment();

            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);


            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only mJsonStr is written. The Parcel constructor below must read fields in the same
            // order as they are written here.
            dest.writeString(this.mJsonStr);
        }

        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this exact static field name when it recreates a Builder from a Parcel.
         */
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
    }

    TextView mFailTv;
    TextView mEmptyTv;

    TextView mTvOrderName;

    TextView mTvOrderNo;
    TextView mTvAddDate;

    TextView mTvStatus;
    TextView mTvEmail;
    LinearLayout mLinearLayoutEmail;
    LinearLayout mLinearLayoutReasonDetails;

    TextView mTvReason;

    TextView mSendAgainTv;
    ViewAnimator mViewAnimator;

    /**
     * Tapping this row opens the bean's web content as an app page.
     */
    private View mLinearLayoutDetails;

    private DecorationApplicationDetailPresenter mDecorationApplicationDetailPresenter;

    /**
     * Built lazily on the first send-again tap and then reused. It is set back to null in
     * onDestroyView so a recreated view builds a fresh dialog.
     */
    private AlertDialog mOptionDataDialog;

    private DRManageTemplateSendAgainPresenter mDrManageTemplateSendAgainPresenter;

    /**
     * Email from the most recently loaded bean, stored for every status. It pre-fills the dialog
     * only when the dialog is first built.
     */
    String mEmail;
    View ll_WebContentTableOne;
    View ll_ContentTableTwo;
    View ll_ContentTableThree;
    TextView mTitleTv;
    ImageView mIconIv;


    @Override
    public void onAttach(Activity activity) {
        // Arguments are already set by Builder.create before attach, so they can be read from this
        // point on.
        super.onAttach(activity);

        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _aView = inflater.inflate(R.layout.decorationapplication_client_fragment_detail, container, false);

        // Paired with ButterKnife.unbind in onDestroyView. The view fields themselves are assigned
        // by findViews.
        ButterKnife.bind(this, _aView);

        return _aView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A PageArg is needed here for the order id that the detail presenter is constructed with.
        PageArg _aPageArg = getPageArg();
        String _aDRManageOrdersId = _aPageArg.mDRManageOrdersId;

        // Presenters are created before uiAction because the click listeners set up there call
        // mDecorationApplicationDetailPresenter.
        mDecorationApplicationDetailPresenter = new DecorationApplicationDetailPresenter(_aDRManageOrdersId);
        mDecorationApplicationDetailPresenter.attachView(this);

        mDrManageTemplateSendAgainPresenter = new DRManageTemplateSendAgainPresenter();
        mDrManageTemplateSendAgainPresenter.attachView(this);

        // Views are found before the load request so that showDecorationApplicationDetailUi has
        // non-null fields to fill.
        uiAction();

        mDecorationApplicationDetailPresenter.updateDecorationApplicationDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both presenters are detached so their results no longer reach this fragment once its
        // views are gone.
        mDecorationApplicationDetailPresenter.detachView(false);
        mDrManageTemplateSendAgainPresenter.detachView(false);

        // Dismissing the dialog here keeps it from outliving the view it belongs to. Clearing the
        // field forces a rebuild on the next view.
        if (mOptionDataDialog != null) {
            mOptionDataDialog.dismiss();
            mOptionDataDialog = null;
        }

        ButterKnife.unbind(this);

    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView is non-null only after onCreateView has returned, which is why uiAction runs
        // from onViewCreated.
        View _aView = getView();
        findViews(_aView);

        initUI();
    }

    private void findViews(View _1View) {
        mViewAnimator = (ViewAnimator) _1View.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_detail);
        mFailTv = (TextView) _1View.findViewById(R.id.failTv_decorationapplication_client_fragment_detail);
        mEmptyTv = (TextView) _1View.findViewById(R.id.emptyTv_decorationapplication_client_fragment_detail);

        mTvOrderName = (TextView) _1View.findViewById(R.id.tv_orderName_decorationapplication_client_fragment_detail);
        mTvOrderNo = (TextView) _1View.findViewById(R.id.tv_orderNo_decorationapplication_client_fragment_detail);
        mTvAddDate = (TextView) _1View.findViewById(R.id.tv_AddDate_decorationapplication_client_fragment_detail);

        mTvStatus = (TextView) _1View.findViewById(R.id.tv_status_decorationapplication_client_fragment_detail);
        mTvEmail = (TextView) _1View.findViewById(R.id.tv_email_decorationapplication_client_fragment_detail);
        mLinearLayoutEmail = (LinearLayout) _1View.findViewById(R.id.linearLayout_email_decorationapplication_client_fragment_detail);
        mLinearLayoutReasonDetails = (LinearLayout) _1View.findViewById(R.id.linearLayout_reason_details_decorationapplication_client_fragment_detail);
        mLinearLayoutDetails = _1View.findViewById(R.id.linearLayout_details_decorationapplication_client_fragment_detail);
        mLinearLayoutEmail = (LinearLayout) _1View.findViewById(R.id.linearLayout_email_decorationapplication_client_fragment_detail);
        mTvReason = (TextView) _1View.findViewById(R.id.tv_reason_decorationapplication_client_fragment_detail);
        mSendAgainTv = (TextView) _1View.findViewById(R.id.send_again_decorationapplication_client_fragment_detail);

        // These three rows link to the bean's table contents. showDecorationApplicationDetailUi
        // hides each one whose content is empty.
        ll_WebContentTableOne = _1View.findViewById(R.id.ll_WebContentTableOne);
        ll_ContentTableTwo = _1View.findViewById(R.id.ll_ContentTableTwo);
        ll_ContentTableThree = _1View.findViewById(R.id.ll_ContentTableThree);


    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        PageArg _aPageArg = getPageArg();

        // The title is set only when a toolbar manager exists and this fragment is not nested, so
        // a parent fragment keeps its own title.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_client_2));
        }

        // First visibility comes from the status in the arguments, before the bean loads.
        // showDecorationApplicationDetailUi later sets it again from the loaded status.
        SysRes.setVisibleOrGone(mSendAgainTv, _aPageArg.mStatus == 2);
    }

    private void setOnInteractListener() {

        mLinearLayoutDetails.setOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // This write runs before the bean check, so the value is stored even when the tap
                // is then ignored.
                MMKVHelper.setObj8KeyWithoutGson("appHomePage","Page","2");

                DecorationApplicationBean bean = mDecorationApplicationDetailPresenter.getDecorationApplicationBean();

                // The bean stays null until the detail load succeeds, so taps before then do
                // nothing.
                if (bean == null) {
                    return;
                }

                getContainerView().getAppPageStarterPresenter().startAppPage(bean.getWebContent());
            }
        });

        mSendAgainTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                // The dialog is shown only through this button, which is visible only for status
                // 2.
                showDialog4OptionData();
            }
        });


        ll_WebContentTableOne.setOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();


                DecorationApplicationBean bean = mDecorationApplicationDetailPresenter.getDecorationApplicationBean();

                if (bean == null) {
                    return;
                }

                String WebContentTableOne = bean.getWebContentTableOne();


                // Table one holds an address to open in a web view, unlike tables two and three,
                // which hold HTML shown with a title.
                getContainerView().openWeb(WebContentTableOne);

            }
        });


        ll_ContentTableTwo.setOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();


                DecorationApplicationBean bean = mDecorationApplicationDetailPresenter.getDecorationApplicationBean();

                if (bean == null) {
                    return;
                }

                String ContentTableTwo = bean.getContentTableTwo();


                // HTML content is shown with its own title string. Table three below does the same
                // with a different title.
                getContainerView().openHtmlContent(ContentTableTwo,getString(R.string.decorationapplication_client_22));

            }
        });


        ll_ContentTableThree.setOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();


                DecorationApplicationBean bean = mDecorationApplicationDetailPresenter.getDecorationApplicationBean();

                if (bean == null) {
                    return;
                }

                String ContentTableThree = bean.getContentTableThree();


                getContainerView().openHtmlContent(ContentTableThree,getString(R.string.decorationapplication_client_23));

            }
        });

    }

    /**
     * The first call builds and shows the dialog. Later calls skip the block and show the kept
     * dialog again, so the email field keeps what the user last typed instead of being reset to
     * mEmail.
     */
    private void showDialog4OptionData() {

        if (mOptionDataDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.decorationapplication_client_fragment_detail_dialog, null);
            TextView closeTv = (TextView) dialogView.findViewById(R.id.close_decorationapplication_client_fragment_detail_dialog);
            EditText the3rdPartyEmailEt = (EditText) dialogView.findViewById(R.id.the3rdPartyEmailEt_decorationapplication_client_fragment_detail_dialog);
            Button submitBt = (Button) dialogView.findViewById(R.id.submit_decorationapplication_client_fragment_detail_dialog);

            // Not cancelable, so only the close text or a successful send dismisses the dialog.
            mOptionDataDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setView(dialogView)
                    .show();

            the3rdPartyEmailEt.setText(mEmail);

            closeTv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    mOptionDataDialog.dismiss();
                }
            });

            submitBt.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();

                    // The input is trimmed first, so an input of only spaces counts as empty.
                    String _aemail = the3rdPartyEmailEt.getText().toString().trim();

                    // Checking for empty before checking the format gives the user a separate
                    // message for each case.
                    if (TextUtils.isEmpty(_aemail)) {
                        showInfo(R.string.decorationapplication_6);

                        return;
                    }

                    if (!SysRes.isEmailStrValid(_aemail)) {
                        showInfo(R.string.utils_Please_enter_a_valid_Email_Address);
                        return;
                    }

                    // For example, an order id of "15" becomes 15. A non-numeric id makes parseInt
                    // throw NumberFormatException.
                    int workVisaOrderId1 = Integer.parseInt(getPageArg().mDRManageOrdersId);
                    DRManageTemplateSendAgainArg _aDRManageTemplateSendAgainArg = new DRManageTemplateSendAgainArg(workVisaOrderId1);
                    _aDRManageTemplateSendAgainArg.setEmail(_aemail);

                    mDrManageTemplateSendAgainPresenter.DRManageTemplateSendAgain(_aDRManageTemplateSendAgainArg);
                }
            });

        }


        mOptionDataDialog.show();
    }


    private void req2ComfirmOptionData() {
    }

    @Override
    public void showLoadingDecorationApplicationDetailUi() {

    }

    @Override
    public void showFailDecorationApplicationDetailUi() {

    }

    @Override
    public void showEmptyDecorationApplicationDetailUi() {

    }

    @Override
    public void showDecorationApplicationDetailUi() {

        DecorationApplicationBean _aDecorationApplicationBean = mDecorationApplicationDetailPresenter.getDecorationApplicationBean();

        // TextUtils.isEmpty is true for both null and "", so a missing table content hides its
        // row.
        if(TextUtils.isEmpty(_aDecorationApplicationBean.getWebContentTableOne())){
            ll_WebContentTableOne.setVisibility(View.GONE);
        }else {
            ll_WebContentTableOne.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(_aDecorationApplicationBean.getContentTableTwo())){
            ll_ContentTableTwo.setVisibility(View.GONE);
        }else {
            ll_ContentTableTwo.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(_aDecorationApplicationBean.getContentTableThree())){
            ll_ContentTableThree.setVisibility(View.GONE);
        }else {
            ll_ContentTableThree.setVisibility(View.VISIBLE);
        }

        Log.d("ok","");
        // The loaded status replaces the argument status set in initViews.
        SysRes.setVisibleOrGone(mSendAgainTv, _aDecorationApplicationBean.getStatus()==2);

        //data
        mTvOrderName.setText(_aDecorationApplicationBean.getName());

        mTvOrderNo.setText(_aDecorationApplicationBean.getOrderNo());

        String addDateCN = _aDecorationApplicationBean.getAddTime();
        mTvAddDate.setText(addDateCN);

        mTvStatus.setText(FittingOutApplicationRoleHelper.getStatusName8Status(getActivity(), _aDecorationApplicationBean.getStatus()));

        // The email row appears only for status 2, the same status that offers sending again.
        if (_aDecorationApplicationBean.getStatus() == 2) {
            mLinearLayoutEmail.setVisibility(View.VISIBLE);
            mTvEmail.setText(_aDecorationApplicationBean.getEmail());
        } else {
            mLinearLayoutEmail.setVisibility(View.GONE);
        }
        mEmail = _aDecorationApplicationBean.getEmail();
        // Status 6 shows the bean's remark as the reason row.
        if (_aDecorationApplicationBean.getStatus() == 6) {
            mLinearLayoutReasonDetails.setVisibility(View.VISIBLE);
            mTvReason.setText(_aDecorationApplicationBean.getRemark());
        } else {
            mLinearLayoutReasonDetails.setVisibility(View.GONE);
        }

        // status text color
        switch (_aDecorationApplicationBean.getStatus()) {
            case 2:
                mTvStatus.setTextColor(Color.parseColor("#917137"));

                break;
            case 3:
                mTvStatus.setTextColor(Color.parseColor("#F6AA38"));

                break;
            case 4:
                mTvStatus.setTextColor(Color.parseColor("#575757"));

                break;
            case 5:
                mTvStatus.setTextColor(Color.parseColor("#2EAA5B"));

                break;
            case 6:
                mTvStatus.setTextColor(Color.parseColor("#EE4E59"));

                break;
            case 7:
                // Status 7 takes the accent color from resources instead of a fixed hex value.
                mTvStatus.setTextColor(getResources().getColor(R.color.colorAccent));

                break;
        }

    }

    @Override
    public void showDRManageTemplateSendAgainSuccUi(DRManageTemplateSendAgainArg _1DRManageTemplateSendAgainArg, DRManageTemplateSendResultBean _2DRManageTemplateSendResultBean) {
        // The dialog is dismissed first, and then the page goes back one step.
        mOptionDataDialog.dismiss();
        getContainerView().goBackPage(1);
    }

    @Override
    public void showDRManageTemplateSendAgainFailUi(DRManageTemplateSendAgainArg _1DRManageTemplateSendAgainArg) {

    }

    /**
     * Parses the argument JSON again on every call and shares no state between calls.
     */
    private PageArg getPageArg() {
        Bundle _aArguments = getArguments();
        return PageArg.getPageArg(_aArguments);
    }

    private void initArgs() {
    }
}
