/*
 * Shows one decoration document's name, link and remark in editable fields, and lets the user save
 * edits or delete the document. The document arrives as a JSON string in the fragment arguments:
 * Builder.create stores it, and PageArg.getPageArg parses it back with Gson. onViewCreated sets up
 * a detail presenter and an edit presenter, both given the document's DRTenantMaterialFileId, plus
 * a delete presenter that receives the id per call. initViews then seeds the edit presenter's
 * argument from the bean, and text watchers keep that argument in step with the fields. Submit
 * sends the edit and the toolbar delete sends the delete; either success finishes the host
 * activity with RESULT_OK.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.presenter.DecorationDocumentDetailPresenter;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentDetailView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsDelResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsEditResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageGetDocumentsDelPresenter;
import com.welbelia.fun.fittingOutApplication.other.presenter.DRManageGetDocumentsEditPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetDocumentsDelView;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetDocumentsEditView;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationDocumentDetailFragment extends DecorationDocumentBaseFragment
        implements DecorationDocumentDetailView,
        DRManageGetDocumentsDelView,
        DRManageGetDocumentsEditView {
    /**
     * Tag returned by Builder.getPageTag; it is the class's simple name.
     */
    public static final String PAGE_TAG = DecorationDocumentDetailFragment.class.getSimpleName();
    private DecorationDocumentDetailPresenter mDecorationDocumentDetailPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container adds the view itself. The item fields are found
        // here, while the animator, state texts and submit button are found later in findViews.
        View view = inflater.inflate(R.layout.decorationdocument_client_fragment_detail, container, false);
        mDeleteIv = (ImageView) view.findViewById(R.id.deleteIv_decorationdocument_client_fragment_item_list);
        mFileNameEt = (EditText) view.findViewById(R.id.FileNameEt_decorationdocument_client_fragment_item_list);
        mFileNameLl = (LinearLayout) view.findViewById(R.id.FileNameLl_decorationdocument_client_fragment_item_list);
        mFileLinkEt = (EditText) view.findViewById(R.id.FileLinkEt_decorationdocument_client_fragment_item_list);
        mFileLinkLl = (LinearLayout) view.findViewById(R.id.FileLinkLl_decorationdocument_client_fragment_item_list);
        mRemarksEt = (EditText) view.findViewById(R.id.RemarksEt_decorationdocument_client_fragment_item_list);
        mRemarksLl = (LinearLayout) view.findViewById(R.id.RemarksLl_decorationdocument_client_fragment_item_list);
        tvPosition = (TextView) view.findViewById(R.id.tv_position);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getPageArg re-parses the argument JSON on every call. The detail presenter takes the id
        // as a String, while the edit presenter takes the raw value.
        String documentId = String.valueOf(getPageArg().mDecorationDocument.getDRTenantMaterialFileId());
        mDecorationDocumentDetailPresenter = new DecorationDocumentDetailPresenter(documentId);
        mDecorationDocumentDetailPresenter.attachView(this);

        // The edit presenter must exist before uiAction, because initViews writes into
        // mDRManageGetDocumentsEditPresenter.getArg(); swapping these lines would throw a
        // NullPointerException.
        initDRManageGetDocumentsEditPresenter();
        initDRManageGetDocumentsDelPresenter();
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each presenter attached in onViewCreated is detached here, matching the view's lifetime
        // rather than the fragment's.
        detachDRManageGetDocumentsDelPresenter();
        detachDRManageGetDocumentsEditPresenter();
        mDecorationDocumentDetailPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is the view returned from onCreateView, which is already set by the time
        // onViewCreated calls uiAction.
        findViews(getView());
        initUI();
    }

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    View mSubmitBtn;

    private void findViews(View rootView) {
        mViewAnimator = (ViewAnimator) rootView.findViewById(R.id.viewAnimator_decorationdocument_client_fragment_detail);
        mFailTv = (TextView) rootView.findViewById(R.id.failTv_decorationdocument_client_fragment_detail);
        mEmptyTv = (TextView) rootView.findViewById(R.id.emptyTv_decorationdocument_client_fragment_detail);
        mSubmitBtn = rootView.findViewById(R.id.SubmitBtn_decorationdocument_client_fragment_detail);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    ImageView mDeleteIv;
    EditText mFileNameEt;
    LinearLayout mFileNameLl;
    EditText mFileLinkEt;
    LinearLayout mFileLinkLl;
    EditText mRemarksEt;
    LinearLayout mRemarksLl;
    LinearLayout mAddLl;
    RecyclerView mRecyclerView;
    TextView tvPosition;

    private void initViews() {
        // The title and delete action are set only when a toolbar manager exists and the fragment
        // is not nested in another fragment, so a nested instance offers no way to delete.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_client_12))
                    .showDelete(true)
                    .clickDelete(new OnDebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            super.showMethodPathInLogCat();

                            // The id comes from the fragment arguments on each click; the outcome
                            // arrives in showDRManageGetDocumentsDelSuccUi or
                            // showDRManageGetDocumentsDelFailUi.
                            int DRTenantMaterialFileId = getPageArg().mDecorationDocument.getDRTenantMaterialFileId();
                            mDRManageGetDocumentsDelPresenter.DRManageGetDocumentsDel(DRTenantMaterialFileId);

                        }
                    });
        }
        // The format string is filled with an empty string argument.
        tvPosition.setText(String.format(getString(R.string.decorationapplication_client_5), ""));
//        ImageView图标以及其他控件设置
        SysRes.setVisibleOrGone(mDeleteIv, false);

        DecorationDocumentBean decorationDocumentBean = getPageArg().mDecorationDocument;
        //        名称：String
        String fileName = decorationDocumentBean.getFileName();
        // Each field is filled and its value copied into the edit argument, so submitting without
        // typing resends the bean's values unchanged. The watchers are added after these resets,
        // so filling the fields does not fire them.
        SysRes.resetEtText(mFileNameEt, fileName);
        // The seeded value is untrimmed, but the watchers store trimmed text. For a bean name " a
        // ", an untouched submit sends " a ", while any edit to the field makes it send "a".
        mDRManageGetDocumentsEditPresenter.getArg().setFileName(fileName);
        //        链接：String
        String fileLink = decorationDocumentBean.getFileLink();
        SysRes.resetEtText(mFileLinkEt, fileLink);
        mDRManageGetDocumentsEditPresenter.getArg().setFileLink(fileLink);
        //        备注：String
        String remark = decorationDocumentBean.getRemark();
        SysRes.resetEtText(mRemarksEt, remark);
        mDRManageGetDocumentsEditPresenter.getArg().setRemark(remark);


        TextWatcher fileNamewatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s and trims it, so spaces stay visible in the
                // field but are dropped from the argument sent to the server.
                String value = mFileNameEt.getText().toString().trim();
                mDRManageGetDocumentsEditPresenter.getArg().setFileName(value);
            }
        };
        mFileNameEt.addTextChangedListener(fileNamewatcher);
        TextWatcher fileLinkwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = mFileLinkEt.getText().toString().trim();
                mDRManageGetDocumentsEditPresenter.getArg().setFileLink(value);
            }
        };
        mFileLinkEt.addTextChangedListener(fileLinkwatcher);
        TextWatcher remarkswatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = mRemarksEt.getText().toString().trim();
                mDRManageGetDocumentsEditPresenter.getArg().setRemark(value);
            }
        };
        mRemarksEt.addTextChangedListener(remarkswatcher);


    }


    private void setOnInteractListener() {
        // Debounced, so rapid repeat taps do not fire several edit requests.
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Sends whatever the edit argument holds at this moment; no check on empty fields
                // is made here.
                mDRManageGetDocumentsEditPresenter.DRManageGetDocumentsEdit();
            }
        });
    }


    @Override
    public void showLoadingDecorationDocumentDetailUi() {
    }

    @Override
    public void showFailDecorationDocumentDetailUi() {
    }

    @Override
    public void showEmptyDecorationDocumentDetailUi() {
    }

    @Override
    public void showDecorationDocumentDetailUi() {
    }

    /**
     * Returns a fresh PageArg parsed from the arguments each time; the fragment holds no cached
     * copy.
     */
    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    /**
     * Wraps the document bean so it can travel as one JSON string. Gson skips static fields, so
     * only mDecorationDocument is serialized, and the JSON passed to Builder must use that field
     * name for parsing to succeed.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        private final DecorationDocumentBean mDecorationDocument;

        public PageArg(DecorationDocumentBean decorationDocument) {
            mDecorationDocument = decorationDocument;
        }

        /**
         * Produces the string a caller passes to Builder, pairing with getPageArg on the receiving
         * side.
         */
        public String getJsonStr() {
            return new Gson().toJson(this);
        }

        public static PageArg getPageArg(Bundle fragmentArg) {
            final String jsonStr = fragmentArg.getString(ARG_JsonStr);
            return new Gson().fromJson(jsonStr, PageArg.class);
        }
    }

    /**
     * Holds only the JSON string, and is Parcelable, so it can be passed on and later create the
     * fragment. The Context given to the public constructor is not written to the parcel.
     */
    public static class Builder extends DecorationDocumentBaseFragmentBuilder<DecorationDocumentDetailFragment>
            implements Parcelable {

        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationDocumentDetailFragment create() {
            DecorationDocumentDetailFragment fragment = new DecorationDocumentDetailFragment();
            final Bundle args = new Bundle();
            // Stored under the same key that getPageArg reads, which is how the document reaches
            // onViewCreated and initViews.
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel holds just this one string; the Parcel constructor must read it back in
            // the same order.
            dest.writeString(mJsonStr);
        }

        @Override
        public int describeContents() {
            // Zero because the parcel carries no file descriptors.
            return 0;
        }

        protected Builder(Parcel in) {
            mJsonStr = in.readString();

        }

    }

    private void initDRManageGetDocumentsEditPresenter() {
        mDRManageGetDocumentsEditPresenter = new DRManageGetDocumentsEditPresenter(
                getPageArg().mDecorationDocument.getDRTenantMaterialFileId());
        mDRManageGetDocumentsEditPresenter.attachView(this);
    }

    private void detachDRManageGetDocumentsEditPresenter(){
        mDRManageGetDocumentsEditPresenter.detachView(false);
    }

    private DRManageGetDocumentsEditPresenter mDRManageGetDocumentsEditPresenter;

    @Override
    public void showDRManageGetDocumentsEditFailUi(OtherServerInterface.DRManageGetDocumentsEditArg arg) {

    }

    /**
     * Success of either the edit or the delete closes the page the same way.
     */
    @Override
    public void showDRManageGetDocumentsEditSuccUi(OtherServerInterface.DRManageGetDocumentsEditArg arg, DRManageGetDocumentsEditResultBean resultBean) {
        // The result is set before finish so the launching activity receives RESULT_OK; this
        // closes the whole host activity, not just the fragment.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void initDRManageGetDocumentsDelPresenter() {
        mDRManageGetDocumentsDelPresenter = new DRManageGetDocumentsDelPresenter();
        mDRManageGetDocumentsDelPresenter.attachView(this);
    }

    private void detachDRManageGetDocumentsDelPresenter(){
        mDRManageGetDocumentsDelPresenter.detachView(false);
    }

    private DRManageGetDocumentsDelPresenter mDRManageGetDocumentsDelPresenter;

    /**
     * On failure nothing changes on screen: the page stays open and the fields keep the user's
     * input.
     */
    @Override
    public void showDRManageGetDocumentsDelFailUi(OtherServerInterface.DRManageGetDocumentsDelArg arg) {

    }

    @Override
    public void showDRManageGetDocumentsDelSuccUi(OtherServerInterface.DRManageGetDocumentsDelArg arg, DRManageGetDocumentsDelResultBean resultBean) {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void initArgs() {
    }

}
