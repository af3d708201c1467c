/*
 * Lets staff edit one visitor's name, ID type, ID number and phone in a register record and submit
 * the change. The visitor item arrives as a parcelable argument from Builder.create and fills the
 * fields in initViews. Listeners set up there gate the submit button, check the phone length and
 * toggle the ID type. Confirming the dialog copies the field values back into the item and passes
 * it to a RegisterRecordOperationPresenter, which reports through showEditRegisterRecordSuccUi or
 * showEditRegisterRecordFailUi. On success the activity result is set to OK and the page goes
 * back.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordOperationPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordOperationsView;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

/**
 * 功能描述： 在记录中编辑信息
 */
public class RegisterRecordEditFragment extends RegisterRecordBaseFragment implements RegisterRecordOperationsView {
    public static final String PAGE_TAG = RegisterRecordEditFragment.class.getSimpleName();//标签
    private final static String ARG_VisitorItem = "ARG_VisitorItem";//参数
    TextView mOtherCardTv;
    ImageView mIdCardIv;
    TextView mIdCardTv;
    LinearLayout mVisitorCertificateInformation;
    ImageView mOtherCardIv;
    /**
     * Shown only when a visitor item was passed in, and enabled only while the name field is not
     * empty.
     */
    TextView mSubmitVisitorTv;
    EditTextByBytes mTelPhoneET;
    EditTextByBytes mIDNumbarET;
    EditTextByBytes mUserNameET;
    /**
     * Created and attached in onViewCreated before uiAction, and detached in onDestroyView. It
     * carries the edit argument that req2Comfirm fills.
     */
    private RegisterRecordOperationPresenter operationPresenter;//记录操作界面
    /**
     * Built once on the first submit and reused for later ones.
     */
    private AlertDialog mDialog;
    /**
     * Read from the arguments in initViews. It is null when the builder got no item, e.g. from
     * newAdditionInstance.
     */
    private RegisterRecordBean.VisitorItem mVisitorItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();//获取数据
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitormanagement_edit_staff, container, false);
        mOtherCardTv = (TextView) view.findViewById(R.id.otherCardTv_visitormanagement_edit_staff);
        mIdCardIv = (ImageView) view.findViewById(R.id.IdCardIv_visitormanagement_edit_staff);
        mIdCardTv = (TextView) view.findViewById(R.id.IdCardTv_visitormanagement_edit_staff);
        mVisitorCertificateInformation = (LinearLayout) view.findViewById(R.id.mVisitorCertificateInformation_visitormanagement_edit);
        mOtherCardIv = (ImageView) view.findViewById(R.id.otherCardIv_visitormanagement_edit_staff);
        mSubmitVisitorTv = (TextView) view.findViewById(R.id.submitVisitorTv_visitormanagement_edit_staff);
        mTelPhoneET = (EditTextByBytes) view.findViewById(R.id.TelPhoneET_visitormanagement_edit_staff);
        mIDNumbarET = (EditTextByBytes) view.findViewById(R.id.IDNumbarET_visitormanagement_edit_staff);
        mUserNameET = (EditTextByBytes) view.findViewById(R.id.UserNameET_visitormanagement_edit_staff);
        return view;
    }

    @Override
    public void onViewCreated(@Nullable View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.getArguments().getString(ARG_VisitorItem);

        operationPresenter = new RegisterRecordOperationPresenter();
        operationPresenter.attachView(this);

        uiAction();//设置编辑信息
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        operationPresenter.detachView(false);
    }


    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    /**
     * 显示是否确定提交
     */
    private void showDialog4() {
        // The confirm button calls req2Comfirm, which reads the fields at the moment of
        // confirming, so reusing one dialog still submits the latest input.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.confirm_submit_submit_fragment)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            req2Comfirm();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }
        mDialog.show();
    }

    /**
     * 点击确认执行
     */
    private void req2Comfirm() {
        // The key identifies which record the edit applies to. This line and the setters below
        // dereference mVisitorItem, which is reached only through the submit button, and that
        // button is shown only when the item is not null.
        operationPresenter.getEditRegisterRecordArg().setKeyId(mVisitorItem.getKeyId());//设置key
        mVisitorItem.setUserName(mUserNameET.getText().toString());//设置姓名
        // The ID type is taken from which check icon is visible: the ID card icon means 1,
        // anything else means 2. This matches the toggles set up in initViews.
        if (mIdCardIv.getVisibility() == View.VISIBLE) {//设置证件类型
            mVisitorItem.setIDType(1);
        } else {
            mVisitorItem.setIDType(2);
        }
        mVisitorItem.setIDNumber(mIDNumbarET.getText().toString());//设置证件号
        mVisitorItem.setTelPhone(mTelPhoneET.getText().toString());//设置电话号码
        operationPresenter.getEditRegisterRecordArg().setVisitorItem(mVisitorItem);//将访客参数进行设置
        // The outcome comes back through showEditRegisterRecordSuccUi or
        // showEditRegisterRecordFailUi.
        operationPresenter.editRegisterRecord();//执行对记录的编辑
    }

    /**
     * 设置ToolBar属性
     */
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * 初始化页面组件
     */
    private void initViews() {

        // Fetched at the top of initViews so it is set before the fields and listeners below use
        // it.
        mVisitorItem = getArguments().getParcelable(ARG_VisitorItem);//获取访客信息

        mUserNameET.setMode2CalculateStringLength();
        // The caps passed to setBytesLimit are 100 for name and ID number and 30 for phone.
        mUserNameET.setBytesLimit(100);
        mIDNumbarET.setBytesLimit(100);
        mTelPhoneET.setBytesLimit(30);
        getToolBarManager().setTitle(getString(R.string.visitor_edit_visitor_manager_edit_fragment)).showSubmit(false)
                .showShare(false).showSave(false).showManager(false);//设置工具栏
        getToolBarManager().clickSave(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {//点击事件
                // The toolbar save click only warns about phone length; it does not submit. The
                // check runs when SysRes.isNotNAstring accepts the text, and a length outside 8 to
                // 15 shows the hint: 7 digits warns, 11 does not.
                if (SysRes.isNotNAstring(mTelPhoneET.getText().toString())) {
                    if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15) {//如果不在范围内就进行异常显示
                        showInfo(R.string.current_phone_visitor_manager);
                    }
                }
            }
        });

        if (mVisitorItem != null) {//对发送过来的数据的显示
            // A field holding the literal text "null" is shown as empty. The cursor is then put at
            // the end of each field.
            mUserNameET.setText("null".equals(mVisitorItem.getUserName()) ? "" : mVisitorItem.getUserName());//名字
            mIDNumbarET.setText("null".equals(mVisitorItem.getIDNumber()) ? "" : mVisitorItem.getIDNumber());//证件号
            mTelPhoneET.setText("null".equals(mVisitorItem.getTelPhone()) ? "" : mVisitorItem.getTelPhone());//电话
            mSubmitVisitorTv.setEnabled(true);

            mUserNameET.setSelection(mUserNameET.getText().length());
            mIDNumbarET.setSelection(mIDNumbarET.getText().length());
            mTelPhoneET.setSelection(mTelPhoneET.getText().length());
        }


        mUserNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only while the name has at least one character; clearing the
                // name disables it.
                if (s.length() > 0) {
                    mSubmitVisitorTv.setEnabled(true);
                } else {
                    mSubmitVisitorTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmitVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Unlike the save check, this one also applies when the phone is empty, since
                // length 0 is below 8. Only lengths 8 to 15 reach the confirm dialog.
                if (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15) {
                    showInfo(R.string.current_phone_visitor_manager);
                } else {
                    showDialog4();//提示是否确定提交
                }
            }
        });

        // Without a visitor item there is nothing to edit, so submit is hidden and the ID card
        // type is shown as the default.
        SysRes.setVisibleOrGone(mSubmitVisitorTv, mVisitorItem != null);
        if (mVisitorItem != null) {
            // For types 1 and 2 exactly one check icon is visible. For any other type both are
            // hidden, and req2Comfirm would then send 2.
            SysRes.setVisibleOrGone(mIdCardIv, 1 == mVisitorItem.getIDType());//设置相关的显示内容
            SysRes.setVisibleOrGone(mOtherCardIv, 2 == mVisitorItem.getIDType());
        } else {
            SysRes.setVisibleOrGone(mIdCardIv, true);
            SysRes.setVisibleOrGone(mOtherCardIv, false);
        }

        mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {//当点击证件他类型为1
                // Picking ID card shows its icon and hides the other one, which req2Comfirm later
                // reads as type 1.
                SysRes.setVisibleOrGone(mIdCardIv, true);
                SysRes.setVisibleOrGone(mOtherCardIv, false);
            }
        });

        mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {//当点击其他证件类型变为2
                // Picking another certificate flips the icons, which req2Comfirm later reads as
                // type 2.
                SysRes.setVisibleOrGone(mOtherCardIv, true);
                SysRes.setVisibleOrGone(mIdCardIv, false);
            }
        });

        // Module configuration decides whether the whole certificate block is shown at all.
        boolean isNeededVis = RegisterRecordModule.getInstance().isSubmitCertificateInformation();//获取配置信息

        SysRes.setVisibleOrGone(mVisitorCertificateInformation, isNeededVis);//根据配置信息将证件的界面进行隐藏
    }

    /**
     * 设置各个组件监听事件
     */
    private void setOnInteractListener() {

    }

    private void findViews(View view) {

    }

    /**
     * Carries the visitor item into the fragment's arguments and is itself parcelable, writing and
     * reading only that item.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordEditFragment> implements Parcelable {

        private RegisterRecordBean.VisitorItem mVisitorItem;

        public Builder(Context context, RegisterRecordBean.VisitorItem item) {
            super(context);
            mVisitorItem = item;
        }

        /**
         * Builds with no context and no item, which gives an edit page with submit hidden.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null);
        }

        @Override
        public RegisterRecordEditFragment create() {//创建一个编辑的实体并把实体的内容存放到pack中然后返回到creat
            RegisterRecordEditFragment fragment = new RegisterRecordEditFragment();
            Bundle args = new Bundle();
            args.putParcelable(ARG_VisitorItem, mVisitorItem);
            fragment.setArguments(args);
            return fragment;
        }

        //tag
        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
            // The item's class loader is passed so the nested VisitorItem can be unparcelled.
            this.mVisitorItem = in.readParcelable(RegisterRecordBean.VisitorItem.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mVisitorItem, flags);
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

    /**
     * 编辑界面执行的结果
     * @param arg
     * @param editRegisterRecordResultBean
     */
    @UiThread
    @Override
    public void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, ResultBean editRegisterRecordResultBean) {
        // RESULT_OK tells the opening activity that an edit succeeded before this page is popped.
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    /**
     * 编辑界面失败执行
     * @param arg
     */
    @UiThread
    @Override
    public void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg) {

    }

    /**
     * 参数设置
     */
    private void initArgs() {

    }
}
