/*
 * Collects a rejection remark for one visitor record and submits the record with a rejected
 * status. Two presenters work side by side. VisitorManagementListPresenter loads preset entries
 * whose names become tappable tags that append to the remark, and RegisterRecordCreatorPresenter
 * uploads the edited record. The toolbar's submit button is enabled only while the remark is
 * non-empty and a visitor item came in the arguments; pressing it asks for confirmation before
 * req2Comfirm fills the upload argument and uploads. On upload success the activity result is set
 * to RESULT_OK and the page goes back.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementListPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class RegisterRecordRejectInfoFragment extends RegisterRecordBaseFragment
 implements RegisterRecordCreatorView,
        VisitorManagementListView  {


    public static final String PAGE_TAG = RegisterRecordRejectInfoFragment.class.getSimpleName();

    EditTextByBytes remarkEt;
    TextView mUserNameTv;
    TextView infoCountTv;
    private RegisterRecordCreatorPresenter operationPresenter;

    private TagFlowLayout mFlowLayout;

    private VisitorManagementListPresenter listPresenter;

    /**
     * Read from the "ARG_VisitorItem" argument in initViews; it stays null for a builder made by
     * newAdditionInstance.
     */
    private RegisterRecordBean.VisitorItem mVisitorItem;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitor_reject_info_staff, container, false);
        remarkEt = (EditTextByBytes) view.findViewById(R.id.remarkEt_visitor_reject_info_staff);
        mUserNameTv = (TextView) view.findViewById(R.id.UserNameTv_visitor_reject_info_staff);
        infoCountTv = (TextView) view.findViewById(R.id.infoCountTv_visitor_reject_info_staff);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each presenter is attached here and detached in onDestroyView.
        operationPresenter = new RegisterRecordCreatorPresenter();
        operationPresenter.attachView(this);

        listPresenter = new VisitorManagementListPresenter();
        listPresenter.attachView(this);
        // Starts loading the preset list; showVisitorManagementListUi later fills the tag layout
        // that findViews finds in uiAction.
        listPresenter.updateVisitorManagementList();

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        operationPresenter.detachView(false);
        listPresenter.detachView(false);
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
    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg, ResultBean result) {
        // Sets RESULT_OK on the hosting activity before leaving the page, so a caller that started
        // it for a result can react.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    /**
     * Upload failure and the editor callback leave the page as it is.
     */
    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg) {

    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg) {

    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime estimatedDoneTime) {
        // do nothing
    }

    @Override
    public void showVisitorManagementListUi() {
        final List<VisitorManagementBean> visitorManagementBeanList = listPresenter.getVisitorManagementBeanList();

        // Copies only the names, in list order, so a tag's position indexes both datas and the
        // bean list.
        List<String> datas=new ArrayList<>();

        for (VisitorManagementBean visitorManagementBean:visitorManagementBeanList){
            datas.add(visitorManagementBean.getName());
        }
        mFlowLayout.setAdapter(new TagAdapter<String>(datas)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.visitor_rejectinfo_flowbox_tv_staff,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        // Tapping a preset reason appends it to the remark
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Appends the tag text with no separator, so several taps run together in the
                // remark.
                remarkEt.append(datas.get(position));

                return true;
            }
        });
    }
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordRejectInfoFragment> implements Parcelable {


        private RegisterRecordBean.VisitorItem mVisitorItem;

        public Builder(Context context,
                       RegisterRecordBean.VisitorItem visitorArg) {
            super(context);

            mVisitorItem = visitorArg;
        }


        /**
         * Both the context and the visitor item are null, so the fragment it builds has no visitor
         * item and the text watcher never enables submit.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);

        }

        @Override
        public RegisterRecordRejectInfoFragment create() {
            RegisterRecordRejectInfoFragment fragment = new RegisterRecordRejectInfoFragment();
            Bundle args = new Bundle();
            // initViews reads the item back from this same key.
            args.putParcelable("ARG_VisitorItem", mVisitorItem);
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

            // Writes only the visitor item. Reading it back needs VisitorItem's class loader so
            // the platform can find its CREATOR.
            dest.writeParcelable(mVisitorItem, flags);
        }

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

        protected Builder(Parcel in) {

            mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
        }
    }
    private void findViews(View parent) {
        mFlowLayout = (TagFlowLayout) parent.findViewById(R.id.id_flowlayout);

    }
    private void initArgs() {

    }
    private AlertDialog mDialog;
    private void showDialog4(){
        // Only the positive button uploads; cancel just closes the dialog.
        mDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                req2Comfirm();

                            }
                        }).setNegativeButton(R.string.util_text_cancel, null).create();

        mDialog.show();
    }
    private void req2Comfirm() {

        // Copies the typed remark into the visitor item. It then marks the upload argument with
        // data status 3, which the list fragment's status mapping shows as Rejected, and ID type
        // 1. mVisitorItem must be non-null here; this fragment enables submit only when it is.
        mVisitorItem.setRemark(remarkEt.getText().toString());
        operationPresenter.getUploadBuzObjArg().setVisitorItem(mVisitorItem);
        operationPresenter.getUploadBuzObjArg().setDataStatus(3);
        operationPresenter.getUploadBuzObjArg().setIDType(1);

        operationPresenter.uploadEditedRegisterRecord();

    }
    private void initViews() {

        mVisitorItem = getArguments().getParcelable("ARG_VisitorItem");

        remarkEt.setMode2CalculateStringLength();
        remarkEt.setBytesLimit(100);

        getToolBarManager()
                .setTitle(getString(R.string.refuse_remark))
                .showSubmit(true)
                .showShare(false)
                .showSave(false)
                .showManager(false)
        ;
        // Enables submit at once when an item exists, but the setText("") below runs the watcher
        // and disables it again until a remark is typed.
        if (mVisitorItem != null){
            mUserNameTv.setText(mVisitorItem.getUserName());
            getToolBarManager().getSubmitBtn().setEnabled(true);

        }

        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submit stays enabled only while the remark has at least one character and a visitor
            // item is present.
            if(s.length()>0 && mVisitorItem != null){
                getToolBarManager().getSubmitBtn().setEnabled(true);
    }else {
                getToolBarManager().getSubmitBtn().setEnabled(false);

            }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text after the watcher is attached runs the watcher with an empty string.
        remarkEt.setText("");

        remarkEt.setMode2CalculateStringLength();

        // The counter below hard-codes "/500", so it must change together with this limit.
        remarkEt.setBytesLimit(500);

        remarkEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int length) {
                // A length of 42 shows "(42/500)".
                String infoCount = "(" + length + "/500" + ")";
                infoCountTv.setText(infoCount);
            }
        });
        // Submit goes through a confirmation dialog rather than uploading directly.
        getToolBarManager().getSubmitBtn().setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showDialog4();
            }
        });

    }
    private void setOnInteractListener() {


    }

    /**
     * The list presenter's loading, empty, failure and selection callbacks need no UI here; only
     * showVisitorManagementListUi does work.
     */
    @Override
    public void showLoadingVisitorManagementListUi() {

    }

    @Override
    public void showEmptyVisitorManagementListUi() {

    }

    @Override
    public void showFailVisitorManagementListUi() {

    }


    @Override
    public void showSelectedVisitorManagementUiAction(VisitorManagementBean selectedItem) {

    }


}
