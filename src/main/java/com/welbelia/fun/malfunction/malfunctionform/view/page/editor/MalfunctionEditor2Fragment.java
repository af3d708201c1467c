/*
 * Collects a malfunction report's contact details (name, number, email address and salutation) and
 * submits the report. Builder passes an UploadMalfunctionArg through the arguments into the
 * presenter, which holds the values as they are edited. When the view is created, the fragment
 * sets field limits and listeners and then asks the presenter to update the editor.
 * showMalfunctionEditor1Ui then fills the fields from the arg. Every field or salutation change
 * goes to the presenter, then setSubmitBtn asks presenter.isCanSubmitEnable and applies the answer
 * to both submit controls. The toolbar submit starts the upload, and a successful submit leads to
 * the malfunction detail page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor3Presenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionEditor2Fragment extends MalfunctionBaseFragment<MalfunctionEditor3View, MalfunctionEditor3Presenter> implements MalfunctionEditor3View {
    public static final String PAGE_TAG = MalfunctionEditor2Fragment.class.getSimpleName();
    public static final String ARG_UploadMalfunctionArg = "ARG_UploadMalfunctionArg";

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.malfunction_fragment_editor2, container, false);
        return view;
    }

    @Override
    public MalfunctionEditor3Presenter createPresenter() {

        // The fragment must be made through Builder.create, because getArguments() is dereferenced
        // with no null check.
        final MalfunctionServerInterface.UploadMalfunctionArg extra = (MalfunctionServerInterface.UploadMalfunctionArg) getArguments().getSerializable(ARG_UploadMalfunctionArg);
        return new MalfunctionEditor3Presenter(extra);

    }

    @Override
    public void onDestroyView() {
        // One call for each text field, made before super while the fields still exist.
        SysRes.showSoftInputOrNot(mContactNameEt, false);
        SysRes.showSoftInputOrNot(mContactNumberEt, false);
        SysRes.showSoftInputOrNot(mContactEmailAddressEt, false);
        super.onDestroyView();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Comes after initUI, so all listeners are live when showMalfunctionEditor1Ui fills the
        // fields.
        presenter.updateMalfunctionEditor();
    }

    private void findViews(View rootView) {
        mContactNumberEt = (EditTextByBytes) rootView.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2);
        mContactNameEt = (EditTextByBytes) rootView.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2);
        mContactEmailAddressEt = (EditText) rootView.findViewById(R.id.mContactEmailAddressEt_malfunction_fragment_editor2);
        mSirIv = (ImageView) rootView.findViewById(R.id.mSirIv_malfunction_fragment_editor2);
        mMadamIv = (ImageView) rootView.findViewById(R.id.mMadamIv_malfunction_fragment_editor2);
        mSirLl = (LinearLayout) rootView.findViewById(R.id.mSirLl_malfunction_fragment_editor2);
        mMadamLl = (LinearLayout) rootView.findViewById(R.id.mMadamLl_malfunction_fragment_editor2);
        mCommitBtn = (Button) rootView.findViewById(R.id.commitBtn_malfunction_fragment_list);
        mIfNeedReplyLy = (LinearLayout) rootView.findViewById(R.id.if_need_reply_ly_malfunction_fragment_editor2);
        mIfNeedReplyCb = (CheckBox) rootView.findViewById(R.id.if_need_reply_cb_malfunction_fragment_editor2);
    }


    private void initUI() {
        initViews(getView());
        setOnInteractListener();
    }

    private void initViews(final View rootView) {
        getToolBarManager().setTitle(R.string.malfunction_Contact_Info);

        // The name is limited to 40 and the number to 15. The email field is a plain EditText and
        // is not given a limit here.
        mContactNameEt.setBytesLimit(40);

        mContactNumberEt.setBytesLimit(15);

    }

    /**
     * One flag drives both the toolbar submit and mCommitBtn, which keeps the two controls in
     * step. It is computed again after every change to a contact value.
     */
    private void setSubmitBtn() {
        boolean submitEnable = presenter.isCanSubmitEnable();
        mToolBarManager.enableSubmit(submitEnable);
        mCommitBtn.setEnabled(submitEnable);
    }

    EditTextByBytes mContactNameEt;
    EditTextByBytes mContactNumberEt;
    EditText mContactEmailAddressEt;
    ImageView mSirIv;
    ImageView mMadamIv;
    LinearLayout mSirLl;
    LinearLayout mMadamLl;
    Button mCommitBtn;
    LinearLayout mIfNeedReplyLy;
    CheckBox mIfNeedReplyCb;


    /**
     * Unlike the item editor, the toolbar submit listener is set once here and not each time data
     * is shown.
     */
    private void setOnInteractListener() {
        getToolBarManager()
                .showSubmitTv(true)
                .clickSubmitTv(
                        new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View v) {
                                super.showMethodPathInLogCat();
                                presenter.uploadAdditionMalfunction4Gv();

                            }
                        }

                );


        mSirLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The salutation codes are "1" for sir, "2" for madam and "0" for none. The
                // presenter is updated before setSubmitBtn, because isCanSubmitEnable reads the
                // presenter's state.
                presenter.changeContactSalutation("1");//sir
                setSalutationView("1");
                setSubmitBtn();
            }
        });
        mMadamLl.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.changeContactSalutation("2");//madam
                setSalutationView("2");
                setSubmitBtn();
            }
        });

        mContactNameEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int usedSize) {
                // Reads the whole field text instead of using usedSize, so the presenter always
                // holds the current string.
                presenter.changeContactName(mContactNameEt.getText().toString());
                setSubmitBtn();
            }
        });

        mContactNumberEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int usedSize) {
                presenter.changeContactNumber(mContactNumberEt.getText().toString());
                setSubmitBtn();
            }
        });

        mContactEmailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the email text untrimmed, once per change after the edit is applied.
                presenter.changeContactEmailAddress(s.toString());
                setSubmitBtn();
            }
        });

        // Whether the reply option shows comes from a boolean resource, so it can differ by
        // resource configuration. It is set to visible or gone, never just hidden.
        boolean contactDetailsIfNeedReplyShow = getResources().getBoolean(R.bool.if_show_need_reply_ly);
        SysRes.setVisibleOrGone(mIfNeedReplyLy, contactDetailsIfNeedReplyShow);

    }

    @Override
    public boolean onBackPressed() {
        // Every back press returns RESULT_OK with the presenter's current arg, even if nothing
        // changed, so the page that opened this one gets back whatever contact data was entered.
        Intent intent = new Intent();
        intent.putExtra(ARG_UploadMalfunctionArg,presenter.getUploadBuzObjArg());
        getActivity().setResult(Activity.RESULT_OK,intent);
        return super.onBackPressed();
    }

    @Override
    public void showMalfunctionEditor1Ui(MalfunctionServerInterface.UploadMalfunctionArg uploadBuzObjArg) {
        String name = uploadBuzObjArg.getContactName();
        // A field is filled only when its value is non-empty and passes SysRes.isNotNAstring.
        // Otherwise the field keeps what it had. Clearing with setText("") and then appending
        // replaces any earlier text.
        if (!TextUtils.isEmpty(name) && SysRes.isNotNAstring(name)) {
            mContactNameEt.setText("");
            mContactNameEt.append(name);
        }

        String number = uploadBuzObjArg.getContactNumber();
        if (!TextUtils.isEmpty(number) && SysRes.isNotNAstring(number)) {
            mContactNumberEt.setText("");
            mContactNumberEt.append(number);
        }
        String salutationStr = uploadBuzObjArg.getContactSalutation();
        // no salutation selected by default
        if (TextUtils.isEmpty(salutationStr)) {
            // An empty salutation becomes "0", which selects neither icon, and the value is
            // written back into the arg so the presenter sees "0" and not an empty value.
            salutationStr = "0";
            uploadBuzObjArg.setContactSalutation(salutationStr);
        }
        setSalutationView(salutationStr);

        String emailAddress = uploadBuzObjArg.getContactEmailAddress();
        if (!TextUtils.isEmpty(emailAddress) && SysRes.isNotNAstring(emailAddress)) {
            // Both setText and append fire the email watcher, so the presenter gets the loaded
            // address back and the submit state is computed again.
            mContactEmailAddressEt.setText("");
            mContactEmailAddressEt.append(emailAddress);
        }

    }

    /**
     * Any value other than "1" or "2", including "0", clears both icons. Only one icon can be
     * selected at a time.
     */
    private void setSalutationView(String selectedIndex) {
        boolean sirSelected = "1".equals(selectedIndex);
        mSirIv.setSelected(sirSelected);
        boolean madamSelected = "2".equals(selectedIndex);
        mMadamIv.setSelected(madamSelected);
    }


    @Override
    public void closePage() {
        // Builds the state-list page for the current staff role and shows it through
        // backIfExistInstack.
        MalfunctionStateListFragment.Builder builder = new MalfunctionStateListFragment.Builder(getActivity(), getAppStaffRole());
        builder.backIfExistInstack().display();
    }

    @Override
    public void action4submitSucc(ResultBean resultBean) {
        String malfunctionId = resultBean.getMalfunctionId();
        // Leaves the malfunction module first, then opens the detail page for the id in the submit
        // result.
        getContainerView().exsitMalfunctionModule();
        getContainerView().showMalfunctionDetailPage(getActivity(),this,malfunctionId,getAppStaffRole());
    }

    @Override
    public void updateMalItemListUi() {

    }

    @Override
    public void showPickMultiPictureUi(int currentPicNum, final MalItemListView.AddPictureListener listener) {

    }

    @Override
    public void showPictureEditUi(final String showDataBean) {

    }

    @Override
    public void showMalItemAdditionUi(boolean pageCanClose) {

    }

    @Override
    public void action4saveSucc() {

    }

    @Override
    public void showEditor2Page(String malfunctionId) {

    }

    @Override
    public void showItemEditionUi(int adapterPosition, MalfunctionBean.MalItemBean oldData) {

    }


    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * Carries only the upload arg. The arg goes into the fragment arguments when create is called
     * and is what createPresenter reads back.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditor2Fragment> implements Parcelable {

        private MalfunctionServerInterface.UploadMalfunctionArg mArg;

        public Builder(Context context, MalfunctionServerInterface.UploadMalfunctionArg malfunction) {
            super(context);
            this.mArg = malfunction;
        }

        @Override
        public MalfunctionEditor2Fragment create() {
            MalfunctionEditor2Fragment fragment = new MalfunctionEditor2Fragment();

            final Bundle argument = new Bundle();
            argument.putSerializable(ARG_UploadMalfunctionArg, mArg);

            fragment.setArguments(argument);
            return fragment;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one Serializable, which Builder(Parcel) reads back in the same position.
            dest.writeSerializable(this.mArg);
        }

        protected Builder(Parcel in) {
            this.mArg = (MalfunctionServerInterface.UploadMalfunctionArg) in.readSerializable();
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
    }
}
