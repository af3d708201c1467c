/*
 * Lets the user choose who submits the decoration application, either themselves or a third party
 * identified by an e-mail address. Choosing themselves stores a value through MMKVHelper and
 * requests the electronic question list, then opens the first item's web content as an app page.
 * Choosing a third party checks the typed e-mail and sends a template request, and on success goes
 * back two pages. Page data arrives as a JSON string in the arguments Bundle, written by
 * Builder.create and parsed by PageArg each time it is needed. Both presenters are attached in
 * onViewCreated and detached in onDestroyView.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetElectronicQuestionListResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageTemplateSendPresenter;
import com.welbelia.fun.fittingOutApplication.other.presenter.GetElectronicQuestionListPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageTemplateSendView;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetElectronicQuestionListView;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

/**
 * Lets the user choose who submits the application: themselves (opens the app page)
 * or a third party (sends the template to an e-mail address).
 */
public class DecorationApplicationSubmittedByFragment extends DecorationApplicationBaseClientFragment implements DRManageTemplateSendView, GetElectronicQuestionListView {
    /**
     * Used as the fragment's page tag; Builder.getPageTag returns it.
     */
    public static final String PAGE_TAG = DecorationApplicationSubmittedByFragment.class.getSimpleName();
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mMeTv;
    TextView mThe3rdPartyTv;
    EditText mThe3rdPartyEmailEt;
    LinearLayout mThe3rdPartyEmailLl;
    View mNextBtn;

    private DRManageTemplateSendPresenter mDRManageTemplateSendPresenter;
    private GetElectronicQuestionListPresenter mGetElectronicQuestionListPresenter;
    /**
     * Starts true, and switchBtnSelect keeps it in step with whichever option TextView is
     * selected; the Next button reads it to pick between the two submission paths.
     */
    private boolean mIsMeSelected = true;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    private void initDRManageTemplateSendPresenter() {
        mDRManageTemplateSendPresenter = new DRManageTemplateSendPresenter();
        mDRManageTemplateSendPresenter.attachView(this);
    }

    private void detachDRManageTemplateSendPresenter() {
        mDRManageTemplateSendPresenter.detachView(false);
    }

    /**
     * Only the option views and the e-mail container are bound here; the rest are bound in
     * findViews, which needs getView() and so can run only after this method has returned the
     * inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.decorationapplication_client_fragment_submitted_by, container, false);
        mMeTv = (TextView) view.findViewById(R.id.MeTv_decorationapplication_client_fragment_submitted_by);
        mThe3rdPartyTv = (TextView) view.findViewById(R.id.the3rdPartyTv_decorationapplication_client_fragment_submitted_by);
        mThe3rdPartyEmailEt = (EditText) view.findViewById(R.id.the3rdPartyEmailEt_decorationapplication_client_fragment_submitted_by);
        mThe3rdPartyEmailLl = (LinearLayout) view.findViewById(R.id.the3rdPartyEmailLl_decorationapplication_client_fragment_submitted_by);
        return view;
    }

    /**
     * uiAction must run before any click can happen because initViews calls switchBtnSelect(true),
     * which needs the views bound in onCreateView and findViews; the presenters attached here are
     * detached in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        initDRManageTemplateSendPresenter();
        mGetElectronicQuestionListPresenter = new GetElectronicQuestionListPresenter();
        mGetElectronicQuestionListPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        detachDRManageTemplateSendPresenter();
        mGetElectronicQuestionListPresenter.detachView(false);
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * getView() is non-null only after onCreateView has returned, so this is called from
     * onViewCreated.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_submitted_by);
        mFailTv = (TextView) view.findViewById(R.id.failTv_decorationapplication_client_fragment_submitted_by);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_decorationapplication_client_fragment_submitted_by);
        mNextBtn = view.findViewById(R.id.nextBtn_decorationapplication_client_fragment_terms_conditions);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when a toolbar manager exists and this fragment is not nested in a
        // parent fragment.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_3));
        }

        // Default selection is "me": mIsMeSelected becomes true and the e-mail container is
        // hidden.
        switchBtnSelect(true);
    }

    private void setOnInteractListener() {
        mMeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchBtnSelect(true);
            }
        });
        mThe3rdPartyTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                switchBtnSelect(false);
            }
        });
        mNextBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                if (mIsMeSelected) {
                    // Writes the value "3" under "appHomePage"/"Page" before the request is sent;
                    // the result comes back in showGetElectronicQuestionListSuccUi, which opens
                    // the page.
                    MMKVHelper.setObj8KeyWithoutGson("appHomePage", "Page", "3");
                    mGetElectronicQuestionListPresenter.GetElectronicQuestionList(getPageArg().mFtPropertyBean,
                            getPageArg().mElectronicQuestionBean.getDRManageTemplateId(), getPageArg().mElectronicQuestionBean.getKeyId());
                } else {
                    // Trimming makes an entry of only spaces count as empty, so "   " becomes ""
                    // and shows the decorationapplication_6 message instead of the invalid-address
                    // one.
                    String email = mThe3rdPartyEmailEt.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        showInfo(R.string.decorationapplication_6);
                    } else if (!SysRes.isEmailStrValid(email)) {
                        showInfo(R.string.utils_Please_enter_a_valid_Email_Address);
                    } else {
                        // The send argument combines building, floor and unit from the property
                        // bean with the template id, key id and the typed e-mail; the reply
                        // arrives in showDRManageTemplateSendSuccUi.
                        OtherServerInterface.DRManageTemplateSendArg arg = new OtherServerInterface.DRManageTemplateSendArg(getPageArg().mFtPropertyBean.getBuilding(),
                                getPageArg().mFtPropertyBean.getFloor(), getPageArg().mFtPropertyBean.getUnit(), getPageArg().mElectronicQuestionBean.getDRManageTemplateId(),
                                getPageArg().mElectronicQuestionBean.getKeyId(), email);
                        mDRManageTemplateSendPresenter.DRManageTemplateSend(arg);
                    }
                }
            }
        });
        mThe3rdPartyEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke in the e-mail field resets the Next button's look through
                // setView.
                setView(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps the two option views mutually exclusive and shows the e-mail container only while the
     * third-party option is selected.
     */
    private void switchBtnSelect(boolean isMe) {
        mIsMeSelected = isMe;
        mMeTv.setSelected(isMe);
        mThe3rdPartyTv.setSelected(!isMe);
        SysRes.setVisibleOrGone(mThe3rdPartyEmailLl, !isMe);
        setView(isMe);
    }

    /**
     * The parameter is not read: each call sets the Next button fully opaque with the colorPrimary
     * background, whichever option is selected.
     */
    public void setView(boolean IsMeSelected) {
        mNextBtn.setAlpha(1f);
        mNextBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void showDRManageTemplateSendSuccUi(OtherServerInterface.DRManageTemplateSendArg arg, DRManageTemplateSendResultBean bean) {
        // On a successful send, pops two pages off the container with an empty Intent as the
        // result.
        getContainerView().goBackPage(2, new Intent());
    }

    @Override
    public void showDRManageTemplateSendFailUi(OtherServerInterface.DRManageTemplateSendArg arg) {

    }

    @Override
    public void showGetElectronicQuestionListSuccUi(OtherServerInterface.GetElectronicQuestionListArg arg, GetElectronicQuestionListResultBean bean) {
        // Takes the first entry of the returned list, so an empty list throws
        // IndexOutOfBoundsException here.
        String webUrl = bean.getElectronicQuestionBeans().get(0).getWebContent();
        getContainerView().getAppPageStarterPresenter().startAppPage(webUrl);

    }

    @Override
    public void showGetElectronicQuestionListFailUi(OtherServerInterface.GetElectronicQuestionListArg arg) {

    }

    /**
     * Parses the JSON from the arguments again on every call, so each call returns a new PageArg
     * instance.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    private void initArgs() {
    }

    /**
     * Serialised by Gson through its field names, so renaming mElectronicQuestionBean or
     * mFtPropertyBean changes the JSON keys and stops strings produced before the rename from
     * filling those fields.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final DecorationApplicationBean mElectronicQuestionBean;
        private final FtPropertyBean mFtPropertyBean;

        public PageArg(DecorationApplicationBean mElectronicQuestionBeans, FtPropertyBean mFtPropertyBean) {
            this.mElectronicQuestionBean = mElectronicQuestionBeans;
            this.mFtPropertyBean = mFtPropertyBean;
        }

        /**
         * Gson returns null for a null string, so a Bundle without ARG_JsonStr yields a null
         * PageArg and the callers fail when they read its fields.
         */
        public static PageArg getPageArg(Bundle bundle) {
            String jsonStr = bundle.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }

    /**
     * Carries only the JSON page-argument string; create() places it in a new fragment's arguments
     * under ARG_JsonStr, which is where getPageArg reads it.
     */
    public static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationSubmittedByFragment> implements Parcelable {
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
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationSubmittedByFragment create() {
            DecorationApplicationSubmittedByFragment fragment = new DecorationApplicationSubmittedByFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        /**
         * Writes just the one string, and the Parcel constructor below reads it back in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mJsonStr);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();
        }

    }
}
