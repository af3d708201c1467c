/*
 * Shows the HTML description of an electronic question in a web view, with the question's name as
 * the toolbar title, and acts when the user presses Agree. If the page arguments carry an e-mail,
 * a template-send request is made and a successful reply goes back three pages. Otherwise the
 * question's web content is opened as an app page. Page arguments travel as a Gson JSON string in
 * the fragment arguments, written by Builder.create and read back by PageArg. The send presenter
 * is attached in onViewCreated and detached in onDestroyView.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageTemplateSendResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ElectronicQuestionBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageTemplateSendPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageTemplateSendView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

/**
 * Implements DRManageTemplateSendView so the attached presenter can report send success or failure
 * back to this fragment.
 */
public class DecorationApplicationTermsConditionsFragment extends DecorationApplicationBaseClientFragment implements DRManageTemplateSendView {
    public static final String PAGE_TAG = DecorationApplicationTermsConditionsFragment.class.getSimpleName();
    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    AppPageWebviewX5 mTermsConditionsWv;
    Button mAgreeBtn;
    private DRManageTemplateSendPresenter mDRManageTemplateSendPresenter;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_client_fragment_terms_conditions, container, false);
    }

    /**
     * The presenter is attached before uiAction, so it already exists by the time the Agree
     * listener can call it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDRManageTemplateSendPresenter();
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachDRManageTemplateSendPresenter();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Relies on getView(), which is non-null only once onCreateView has returned the inflated
     * layout.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_terms_confitions);
        mFailTv = (TextView) view.findViewById(R.id.failTv_decorationapplication_client_fragment_terms_confitions);
        mEmptyTv = (TextView) view.findViewById(R.id.emptyTv_decorationapplication_client_fragment_terms_confitions);
        mTermsConditionsWv = (AppPageWebviewX5) view.findViewById(R.id.TermsConditionsWv_decorationapplication_client_fragment_terms_conditions);
        mAgreeBtn = (Button) view.findViewById(R.id.agreeBtn_decorationapplication_client_fragment_terms_conditions);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title comes from the question bean's name and is set only for a top-level fragment
        // that has a toolbar manager.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getPageArg().mElectronicQuestionBean.getName());
        }
        // Loads the bean's describe text as HTML into the X5 web view.
        mTermsConditionsWv.loadHtmlContent(getPageArg().mElectronicQuestionBean.getDescribe());
    }

    private void setOnInteractListener() {
        mAgreeBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                FtPropertyBean ftPropertyBean=getPageArg().mFtPropertyBean;
                String agreeEmail=getPageArg().mEmail;
                // TextUtils.isEmpty treats both null and "" as empty, so arguments built without
                // an e-mail take the else branch and open the web page instead of sending.
                if (!TextUtils.isEmpty(agreeEmail)) {

                    // The electronic question id is turned into a string by concatenation (for
                    // example 12 becomes "12"), and an empty string fills the key-id position of
                    // the send argument.
                    OtherServerInterface.DRManageTemplateSendArg arg = new OtherServerInterface.DRManageTemplateSendArg(ftPropertyBean.getBuilding(), ftPropertyBean.getFloor(),
                            ftPropertyBean.getUnit(), getPageArg().mElectronicQuestionBean.getElectronicQuestionId()+"", "",getPageArg().mEmail);
                    mDRManageTemplateSendPresenter.DRManageTemplateSend(arg);
                }else {
                    // With no e-mail, the bean's web content is handed to the container's app-page
                    // starter.
                    getContainerView().getAppPageStarterPresenter().startAppPage(getPageArg().mElectronicQuestionBean.getWebContent());
                }
            }
        });

    }

    /**
     * Parses the argument JSON again on each call, so every click works from a freshly parsed
     * PageArg.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }


    private void initDRManageTemplateSendPresenter() {
        mDRManageTemplateSendPresenter = new DRManageTemplateSendPresenter();
        mDRManageTemplateSendPresenter.attachView(this);
    }

    private void detachDRManageTemplateSendPresenter() {
        mDRManageTemplateSendPresenter.detachView(false);
    }

    @Override
    public void showDRManageTemplateSendSuccUi(OtherServerInterface.DRManageTemplateSendArg arg, DRManageTemplateSendResultBean bean) {
        // On a successful send, pops three pages off the container with an empty Intent as the
        // result.
        getContainerView().goBackPage(3, new Intent());
    }

    @Override
    public void showDRManageTemplateSendFailUi(OtherServerInterface.DRManageTemplateSendArg arg) {

    }

    private void initArgs() {
    }

    /**
     * Serialised by Gson through its field names, so the JSON keys are mElectronicQuestionBean,
     * mFtPropertyBean and mEmail; renaming a field breaks strings built under the old name.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final ElectronicQuestionBean mElectronicQuestionBean;
        private final FtPropertyBean mFtPropertyBean;
        private String mEmail;
        public PageArg(ElectronicQuestionBean electronicQuestionBean,FtPropertyBean ftProperty,String email) {
            this.mElectronicQuestionBean = electronicQuestionBean;
            this.mFtPropertyBean = ftProperty;
            this.mEmail =email;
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
     * Carries only the JSON string produced by PageArg.getJsonStr; create() stores it in the new
     * fragment's arguments under ARG_JsonStr.
     */
    public static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationTermsConditionsFragment> implements Parcelable {
        private String mJsonStr;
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


        public Builder(Context context,String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationTermsConditionsFragment create() {
            DecorationApplicationTermsConditionsFragment fragment = new DecorationApplicationTermsConditionsFragment();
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
         * Only mJsonStr goes into the Parcel, matching the single readString in the Parcel
         * constructor below.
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
