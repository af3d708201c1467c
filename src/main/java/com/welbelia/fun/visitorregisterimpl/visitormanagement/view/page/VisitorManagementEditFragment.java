/*
 * Shows a form for adding a new visitor or editing an existing one, and sends the result to
 * VisitorManagementOperationPresenter. The nested Builder puts the bean to edit (null when adding)
 * and an application type into the fragment's arguments, and the fragment reads them again
 * throughout its life. onViewCreated attaches the presenter and then runs initViews. initViews
 * fills the fields, decides which rows are shown from RegisterRecordModule flags, and wires a
 * shared submit listener. That listener checks the phone, asks for confirmation, copies the fields
 * into the bean, and calls editVisitorManagement. On success the activity result is set to OK and
 * the page goes back.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.presenter.VisitorManagementOperationPresenter;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementOperationsView;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.BaseVisitorManagementFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base.VisitorManagementBaseFragment;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import skin.support.content.res.SkinCompatResources;

public class VisitorManagementEditFragment extends VisitorManagementBaseFragment implements VisitorManagementOperationsView {
    /**
     * Tag returned by Builder.getPageTag, so the container can identify this page.
     */
    public static final String PAGE_TAG = VisitorManagementEditFragment.class.getSimpleName();
    /**
     * Byte-limited inputs; each limit is set in initViews.
     */
    EditTextByBytes mUserNameET, mIDNumbarET, mTelPhoneET, LicensePlateTv, ColleagueNumTv;
    LinearLayout ArrivalPlaceLL, ColleagueNumLL;
    TextView unitTv, ParkingTv;
    /**
     * Created and attached in onViewCreated and detached in onDestroyView, so it is only usable
     * while the view exists.
     */
    private VisitorManagementOperationPresenter operationPresenter;
    /**
     * Kept only so the confirmation dialog built in showDialog4 can be shown; a new one replaces
     * it on each submit.
     */
    private AlertDialog mDialog;

    TextView mCarPlateNoTv;
    EditTextByBytes mCarPlateNoET;
    LinearLayout mCarPlateNoLl;
    /**
     * mSubmitVisitorTv is the bottom submit button used in add mode; in edit mode the toolbar save
     * button takes its place.
     */
    TextView mSubmitVisitorTv, mIdCardTv, mOtherCardTv;
    /**
     * The visibility of these two check images is the only record of the chosen ID kind, and
     * req2Comfirm reads mIdCardIv's visibility to pick the ID type.
     */
    ImageView mIdCardIv, mOtherCardIv;
    LinearLayout mVisitorCertificateInformation;
    LinearLayout mLicensePlateLL;

    /**
     * Only runs dataAction, whose initArgs does nothing, so attaching does no setup work yet.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Inflates the layout and binds every widget the rest of the class uses; any view it doesn't
     * bind stays null and would throw when initViews touches it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visitormanagement_edit, container, false);
        mCarPlateNoLl = (LinearLayout) view.findViewById(R.id.CarPlateNoLl_visitormanagement_edit_fragment);
        mCarPlateNoTv = (TextView) view.findViewById(R.id.CarPlateNoTv_visitormanagement_edit);
        mCarPlateNoET = (EditTextByBytes) view.findViewById(R.id.CarPlateNoET_visitormanagement_edit_fragment);
        mVisitorCertificateInformation = (LinearLayout) view.findViewById(R.id.visitorCertificateInformation_visitor_register_fragment_detail_list_item);
        mLicensePlateLL = (LinearLayout) view.findViewById(R.id.LicensePlateLL_visitor_register_fragment_submit_item);
        LicensePlateTv = (EditTextByBytes) view.findViewById(R.id.LicensePlateTv_visitor_register_fragment_submit_item);
        mOtherCardTv = (TextView) view.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
        mOtherCardTv = (TextView) view.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item);
        mIdCardIv = (ImageView) view.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item);
        mIdCardTv = (TextView) view.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item);
        mOtherCardIv = (ImageView) view.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item);
        mSubmitVisitorTv = (TextView) view.findViewById(R.id.submitVisitorTv_visitor_register_fragment);
        mTelPhoneET = (EditTextByBytes) view.findViewById(R.id.TelPhoneET_visitormanagement_edit_fragment);
        mIDNumbarET = (EditTextByBytes) view.findViewById(R.id.IDNumbarET_visitormanagement_edit_fragment);
        mUserNameET = (EditTextByBytes) view.findViewById(R.id.UserNameET_visitormanagement_edit_fragment);
        ArrivalPlaceLL = (LinearLayout) view.findViewById(R.id.ArrivalPlaceLL_visitor_register_fragment_submit_item);
        unitTv = (TextView) view.findViewById(R.id.unitTv_visitor_register_fragment_submit_item);
        ParkingTv = (TextView) view.findViewById(R.id.ParkingTv_visitor_register_fragment_submit_item);
        ColleagueNumLL = (LinearLayout) view.findViewById(R.id.ColleagueNumLL_visitor_register_fragment_submit_item);
        ColleagueNumTv = (EditTextByBytes) view.findViewById(R.id.ColleagueNumTv_visitor_register_fragment_submit_item);
        return view;
    }

    /**
     * Relies on arguments set by Builder.create; if there are none, getArguments() returns null
     * and the calls here and in initViews throw.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_VisitorManagementId");
        operationPresenter = new VisitorManagementOperationPresenter();
        operationPresenter.attachView(this);
        uiAction();
    }

    /**
     * Pairs with the attachView call in onViewCreated, so the presenter stops reporting to a
     * fragment whose views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        operationPresenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }


    /**
     * Runs after onCreateView has bound the widgets, since getView() is only non-null from
     * onViewCreated on.
     */
    void uiAction() {
        View _view = getView();
        findViews(_view);
        initUI();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    /**
     * The bean argument decides the mode: null means add and non-null means edit. That choice sets
     * the title, which submit control is shown, and whether the fields are prefilled.
     */
    private void initViews() {
        VisitorManagementBean visitorManagementBean = getArguments().getParcelable("ARG_VisitorManagementBean");
        // Limits are counted in bytes by EditTextByBytes; for example the phone field holds at
        // most 15.
        mUserNameET.setMode2CalculateStringLength();
        mUserNameET.setBytesLimit(50);
        mIDNumbarET.setBytesLimit(100);
        mCarPlateNoET.setBytesLimit(100);
        mTelPhoneET.setBytesLimit(15);
        LicensePlateTv.setBytesLimit(20);
        ColleagueNumTv.setBytesLimit(20);
        boolean isEditPage = visitorManagementBean != null;
        getToolBarManager().setTitle(isEditPage ? getString(R.string.visitor_edit_visitor_manager_edit_fragment) :
                getResourceString(R.string.visitor_add_new_visitor_submit_fragment));
        // A single listener serves both the bottom button and the toolbar save, so both paths
        // validate and confirm in the same way.
        OnDebouncedClickListener submitListener = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //验证格式
                if (SysRes.isNotNAstring(mTelPhoneET.getText().toString()) && (mTelPhoneET.length() < 8 || mTelPhoneET.length() > 15)) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
                // Reads the bean again at click time. In add mode a new empty bean is made on
                // every click, so nothing carries over from an earlier cancelled attempt.
                VisitorManagementBean visitorManagementBean = getArguments().getParcelable("ARG_VisitorManagementBean");
                if (visitorManagementBean == null) {
                    visitorManagementBean = new VisitorManagementBean();
                }
                showDialog4(visitorManagementBean);
            }
        };
        mSubmitVisitorTv.setOnClickListener(submitListener);
        // The bottom button is shown only in add mode, and the toolbar save only in edit mode.
        SysRes.setVisibleOrGone(mSubmitVisitorTv, !isEditPage);
        getToolBarManager().showSave(isEditPage).showManager(false).clickSave(submitListener);
        if (isEditPage) {
            // A stored literal "null" string is shown as an empty field rather than as the word.
            mUserNameET.setText("null".equals(visitorManagementBean.getUserName()) ? "" : visitorManagementBean.getUserName());
            String IDNumber = "null".equals(visitorManagementBean.getIDNumber()) ? "" : visitorManagementBean.getIDNumber();
            SysRes.resetEtText(mIDNumbarET, IDNumber);
            SysRes.resetEtText(mCarPlateNoET, IDNumber);
            mTelPhoneET.setText("null".equals(visitorManagementBean.getTelPhone()) ? "" : visitorManagementBean.getTelPhone());
            LicensePlateTv.setText(!"null".equals(visitorManagementBean.getLicensePlate()) ? visitorManagementBean.getLicensePlate() : "");
            // Moves the cursor to the end of the prefilled text so typing appends.
            mUserNameET.setSelection(mUserNameET.getText().length());
            mTelPhoneET.setSelection(mTelPhoneET.getText().length());
            LicensePlateTv.setText(visitorManagementBean.getLicensePlate());
            LicensePlateTv.setSelection(LicensePlateTv.getText().length());
            ColleagueNumTv.setText(visitorManagementBean.getColleagueNum());
            ColleagueNumTv.setSelection(ColleagueNumTv.getText().length());
            unitTv.setSelected(visitorManagementBean.getArrivalPlace() == 1);
            ParkingTv.setSelected(visitorManagementBean.getArrivalPlace() == 2);

        }
        // Unit and parking behave as a two-way choice: selecting one clears the other, and
        // req2Comfirm maps unit to 1 and anything else to 2.
        unitTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                unitTv.setSelected(true);
                ParkingTv.setSelected(false);

            }
        });
        ParkingTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                unitTv.setSelected(false);
                ParkingTv.setSelected(true);
            }
        });

        // Only onTextChanged acts; it re-evaluates whether submit is allowed on each edit of the
        // watched fields.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mUserNameET.addTextChangedListener(textWatcher);
        mCarPlateNoET.addTextChangedListener(textWatcher);
        // Edit mode restores the ID kind and arrival place from the bean; add mode defaults to ID
        // card and unit.
        if (isEditPage) {
            SysRes.setVisibleOrGone(mIdCardIv, "1".equals(visitorManagementBean.getIDType()));
            SysRes.setVisibleOrGone(mOtherCardIv, "2".equals(visitorManagementBean.getIDType()));
            unitTv.setSelected(visitorManagementBean.getArrivalPlace() == 1);
            ParkingTv.setSelected(visitorManagementBean.getArrivalPlace() == 2);
            // A stored arrival place other than 1 or 2, such as 0, falls back to unit, so a later
            // submit sends 1.
            if (!unitTv.isSelected() && !ParkingTv.isSelected()) {
                unitTv.setSelected(true);
            }
        } else {
            SysRes.setVisibleOrGone(mIdCardIv, true);
            SysRes.setVisibleOrGone(mOtherCardIv, false);
            unitTv.setSelected(true);
            ParkingTv.setSelected(false);

        }
        // Chooses the ID card kind by showing its check image and tinting its label with the skin
        // accent colour; the other label gets a fixed colour.
        mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SysRes.setVisibleOrGone(mIdCardIv, true);
                SysRes.setVisibleOrGone(mOtherCardIv, false);
                int color = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
                mIdCardTv.setTextColor(color);
                mOtherCardTv.setTextColor(Color.parseColor("#4B4B4B"));
            }
        });
        mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                SysRes.setVisibleOrGone(mOtherCardIv, true);
                SysRes.setVisibleOrGone(mIdCardIv, false);
                int color = SkinCompatResources.getColor(getContext(), R.color.colorAccent);
                mOtherCardTv.setTextColor(color);
                mIdCardTv.setTextColor(Color.parseColor("#4B4B4B"));
            }
        });
        // Non-visitor-register applications show the car plate row instead of the certificate
        // block, and req2Comfirm then sends the car plate as the ID number with type "3".
        boolean isAsVisitorRegister = isApplicationTypeAsVisitorRegister();
        SysRes.setVisibleOrGone(mCarPlateNoLl, !isAsVisitorRegister);
        boolean isSubmitCertificateInformation = isAsVisitorRegister && RegisterRecordModule.getInstance().isSubmitCertificateInformation();
        SysRes.setVisibleOrGone(mVisitorCertificateInformation, isSubmitCertificateInformation);
        // These module flags are checked again in req2Comfirm, so a hidden row never writes its
        // value into the bean.
        boolean isShowLicensePlate = RegisterRecordModule.getInstance().isShowLicensePlate();
        SysRes.setVisibleOrGone(mLicensePlateLL, isShowLicensePlate);
        boolean isShowArrivalPlace2 = RegisterRecordModule.getInstance().isShowArrivalPlace();
        SysRes.setVisibleOrGone(ArrivalPlaceLL, isShowArrivalPlace2);
        boolean showColleagueNum = RegisterRecordModule.getInstance().isShowColleagueNum();
        SysRes.setVisibleOrGone(ColleagueNumLL, showColleagueNum);
        // Sets the initial enabled state before any typing; in add mode the empty name leaves both
        // submit controls disabled.
        setSubmitBtnEnable();
    }

    /**
     * Submit is allowed only when the name is non-empty; the toolbar save and bottom button are
     * always switched together.
     */
    public void setSubmitBtnEnable() {
        boolean enableUserName = mUserNameET.getText().length() > 0;
        isApplicationTypeAsVisitorRegister();
        boolean enableSubmit = enableUserName;
        if (enableSubmit) {
            mSubmitVisitorTv.setEnabled(true);
            getToolBarManager().getSave().setEnabled(true);
        } else {
            getToolBarManager().getSave().setEnabled(false);
            mSubmitVisitorTv.setEnabled(false);
        }
    }



    private void setOnInteractListener() {

    }

    /**
     * The positive button sends the bean. The negative button has no listener, so it only closes
     * the dialog and the bean is left unchanged.
     */
    private void showDialog4(final VisitorManagementBean visitorManagementBean) {
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2Comfirm(visitorManagementBean);
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();
    }


    /**
     * Copies the visible form values into the given bean, which may be the edited one or a new
     * one, then asks the presenter to save it.
     */
    private void req2Comfirm(VisitorManagementBean visitorManagementBean) {
        visitorManagementBean.setUserName(mUserNameET.getText().toString());
        if (isApplicationTypeAsVisitorRegister()) {
            // Type "1" means the ID card image was the visible one; otherwise "2" is sent for the
            // other card.
            if (mIdCardIv.getVisibility() == View.VISIBLE) {
                visitorManagementBean.setIDType("1");
            } else {
                visitorManagementBean.setIDType("2");
            }
            visitorManagementBean.setIDNumber(mIDNumbarET.getText().toString());
        } else {
            visitorManagementBean.setIDType("3");
            visitorManagementBean.setIDNumber(mCarPlateNoET.getText().toString());
        }
        visitorManagementBean.setTelPhone(mTelPhoneET.getText().toString());
        if (RegisterRecordModule.getInstance().isShowLicensePlate()) {
            visitorManagementBean.setLicensePlate(LicensePlateTv.getText().toString());
        }
        if (RegisterRecordModule.getInstance().isShowColleagueNum()) {
            // An empty colleague count is sent as "1"; for example "3" stays "3".
            String ColleagueNum = ColleagueNumTv.getText().toString();
            visitorManagementBean.setColleagueNum(TextUtils.isEmpty(ColleagueNum) ? "1" : ColleagueNum);
        }
        if (RegisterRecordModule.getInstance().isShowArrivalPlace()) {
            visitorManagementBean.setArrivalPlace(unitTv.isSelected() ? 1 : 2);
        }
        operationPresenter.editVisitorManagement(visitorManagementBean);
    }

    /**
     * Reports OK to the hosting activity before leaving, so the caller can see that a record was
     * saved.
     */
    @Override
    public void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg, ResultBean resultBean) {

        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    @Override
    public void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg editVisitorManagementArg) {

    }

    @Override
    public void showDeleteVisitorManagementFailUi() {

    }

    @Override
    public void showDeleteVisitorManagementSuccUi() {

    }

    private void findViews(View _view) {

    }


    private void initArgs() {

    }

    /**
     * Reads the application type that Builder.create stored under "ARG_ApplicationType".
     */
    private boolean isApplicationTypeAsVisitorRegister() {
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    // Builds the fragment with the bean to edit (null when adding) and the application type as arguments
    public static class Builder extends BaseVisitorManagementFragmentBuilder<VisitorManagementEditFragment> implements Parcelable {
        /**
         * Standard Parcelable factory that rebuilds a Builder through the Parcel constructor
         * below.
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
        private VisitorManagementBean mVisitorManagementBean;
        private int mApplicationType;

        public Builder(Context context, VisitorManagementBean visitorManagementBean, int applicationType) {
            super(context);
            this.mVisitorManagementBean = visitorManagementBean;
            this.mApplicationType = applicationType;
        }

        /**
         * Passes a null bean, so the created fragment opens in add mode with application type 0.
         */
        public static Builder newAdditionInstance() {
            return new Builder(null, null, 0);
        }

        /**
         * Puts both values into the argument keys that initViews and
         * isApplicationTypeAsVisitorRegister read, under the same names.
         */
        @Override
        public VisitorManagementEditFragment create() {
            VisitorManagementEditFragment fragment = new VisitorManagementEditFragment();
            Bundle args = new Bundle();
            args.putParcelable("ARG_VisitorManagementBean", mVisitorManagementBean);
            args.putInt("ARG_ApplicationType", mApplicationType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return VisitorManagementEditFragment.PAGE_TAG;
        }

        /**
         * Writes the bean and then the type; the Parcel constructor must read them back in this
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mVisitorManagementBean, flags);
            dest.writeInt(mApplicationType);
        }

        protected Builder(Parcel in) {
            mVisitorManagementBean = (VisitorManagementBean) in.readParcelable(VisitorManagementBean.class.getClassLoader());
            mApplicationType = in.readInt();
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
