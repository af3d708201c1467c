/*
 * Shows a rich-text page in a web view and, when the add button is pressed, submits a disclaimer
 * through SubmitDRDisclaimerPresenter; on success it closes the host activity. The Builder puts a
 * JSON string into the fragment's arguments, and every read of the page data goes back through
 * PageArg, which parses that string with Gson into a holder for a RichTextBean. Setup happens in
 * onViewCreated, where the views are bound and the toolbar title, web view and click listener are
 * set before the presenter is made and attached. The presenter is only used inside the click
 * handler.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.RichTextBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.SubmitDRDisclaimerPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.SubmitDRDisclaimerView;
import com.welbelia.utils.view.CaBaseWebview;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationApplicationApplyRichTextFragment extends DecorationApplicationBaseClientFragment implements SubmitDRDisclaimerView {
    public static final String PAGE_TAG = DecorationApplicationApplyRichTextFragment.class.getSimpleName();
    AppPageWebview mWebView;
    private Button bt_add;
    SubmitDRDisclaimerPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decoration_application_apply_rich_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // uiAction calls getView(), which only returns the root once onCreateView has returned, so
        // this step belongs here and could not move to onAttach.
        uiAction();
        presenter = new SubmitDRDisclaimerPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    void dataAction() {
        initArgs();
    }
    void uiAction(){
        findViews(getView());
        initUI();
    }
    private void findViews(View rootView) {
        mWebView = ((AppPageWebview) rootView.findViewById(R.id.webview));
        bt_add = (Button) rootView.findViewById(R.id.bt_add);
    }
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        // The title is set only when a toolbar manager exists and this fragment is top level
        // rather than nested in another fragment; the title and the HTML both come from the same
        // parsed RichTextBean.
        if(getToolBarManager()!= null) {
            if (getParentFragment() == null) {
                getToolBarManager().setTitle(getPageArg().richTextBean.getTitle());
            }
        }
        mWebView.setZoomable(true);
        mWebView.setAppPageWebviewListener(new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String appPageTag) {

            }

        });
        mWebView.setCaBaseWebviewListener(new CaBaseWebview.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String url, String title) {
            }
        });
        // The content is loaded as an HTML string rather than from a URL, using the same bean
        // whose title was shown above.
        mWebView.loadHtmlContent(getPageArg().richTextBean.getContent());
    }


    private void setOnInteractListener() {
        bt_add.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The order id and type are read from the arguments at click time and sent
                // together with the fixed third argument "0".
                presenter.SubmitDRDisclaimer(getPageArg().richTextBean.getDRManageOrdersId(),getPageArg().richTextBean.getType(),"0");
            }
        });
    }

    @Override
    public void showSubmitDRDisclaimerFailUi(boolean isSuccess) {

    }

    @Override
    public void showSubmitDRDisclaimerSuccUi() {
        // Success finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }
    private void initArgs() {
    }
    private PageArg getPageArg(){
        // Parses the JSON argument again on every call; Gson returns null for a null string, so if
        // the bundle has no ARG_JsonStr this returns null and the callers' richTextBean access
        // throws.
        return PageArg.getPageArg(getArguments());
    }
    public static class PageArg{
        private static final String ARG_JsonStr = "ARG_JsonStr";
        /**
         * Gson fills this final field by reflection, so the JSON must have a richTextBean key in
         * the shape that getJsonStr writes.
         */
        private final RichTextBean richTextBean;

        public PageArg(RichTextBean richTextBean) {
            this.richTextBean = richTextBean;
        }
        public static PageArg getPageArg(Bundle args){
            String jsonStr = args.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr,PageArg.class);
        }
        /**
         * Produces the string a Builder expects, for example new Builder(context, new
         * PageArg(bean).getJsonStr()), which getPageArg can later read back.
         */
        public String getJsonStr(){
            return new Gson().toJson(this);
        }
    }
    /**
     * Only mJsonStr is written when parcelled, so the context given to the public constructor does
     * not survive a parcel round trip.
     */
    public  static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationApplyRichTextFragment> implements Parcelable {
        private String mJsonStr;
        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public DecorationApplicationApplyRichTextFragment create() {
            DecorationApplicationApplyRichTextFragment pageFragment = new DecorationApplicationApplyRichTextFragment();
            Bundle argBundle = new Bundle();
            // The string is stored unchanged and is parsed only when the fragment calls
            // getPageArg.
            argBundle.putString(PageArg.ARG_JsonStr,mJsonStr);
            pageFragment.setArguments(argBundle);
            return pageFragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the Parcel constructor below, which reads back this single
            // string.
            dest.writeString(this.mJsonStr);
        }

        protected Builder(Parcel in) {
            this.mJsonStr = in.readString();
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
