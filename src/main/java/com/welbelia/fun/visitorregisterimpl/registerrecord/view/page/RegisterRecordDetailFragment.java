/*
 * Shows the details of one register record. The fragment's arguments, written by the nested
 * Builder, give a record id, a from-submit flag and an application type. The record id goes to a
 * detail presenter, which answers through the show*Ui callbacks that switch a ViewAnimator between
 * content, loading, empty and failure children. When content arrives, the header fields, QR code
 * and CODE_128 barcode are filled, and an inner adapter lists the record's visitor items by
 * reading the presenter's current bean directly. A second presenter handles cancelling, and static
 * helpers show an enlarged code dialog or share the record's link as plain text.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCancelPresenter;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordDetailPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCancelView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.helper.Helper_Address;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

/**
 * RegisterRecord详情 Fragment.
 */
public class RegisterRecordDetailFragment extends RegisterRecordBaseFragment implements
        RegisterRecordDetailView,RegisterRecordCancelView {
    /**
     * Returned by Builder.getPageTag, so the page is identified by this class's simple name.
     */
    public final static String PAGE_TAG = RegisterRecordDetailFragment.class.getSimpleName();
    /**
     * View references are assigned by findViews during onViewCreated and are null before that
     * point.
     */
    LinearLayout mCodeLl;
    ImageView mBarcode;
    LinearLayout mPurposeLL;
    TextView mPurposeTv;
    LinearLayout mVisitorsLL;
    TextView mVisitorsTv;
    LinearLayout mPropertyLL;
    TextView mPropertyTv;
    LinearLayout mStatusLL;
    TextView mStatusTv;
    ImageView mQrcodeIv;
    TextView mOutTimeTv;
    TextView mAddTimeTv;
    TextView mVisitorRegisterNoTv;
    TextView mTimeTv;
    RecyclerView mRecyclerView;
    ViewAnimator viewAnimator;
    View mCancelBtn;

    /**
     * Created fresh in each onViewCreated from the record id; its getRegisterRecordBean is the
     * single data source for the header, the adapter and the cancel button.
     */
    private RegisterRecordDetailPresenter mRegisterRecordDetailPresenter;
    private LayoutInflater mLayoutInflater;
    /**
     * Created lazily on the first content display and reused by later ones.
     */
    private RegisterDetailListAdapter mAdapter;
    /**
     * Snapshot taken in showRegisterRecordDetailUi; the toolbar share click reads it, so it holds
     * null until the first content callback.
     */
    private RegisterRecordBean recordBean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.visitor_register_fragment_record_detial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one Builder.create writes.
        String recordId = getArguments().getString("ARG_RegisterRecordId");

        mRegisterRecordDetailPresenter = new RegisterRecordDetailPresenter(recordId);
        mRegisterRecordDetailPresenter.attachView(this);

        // The cancel presenter is set up alongside the detail presenter so the two share one
        // attach and detach cycle.
        initRegisterRecordOperationPresenter();

        // Views are looked up before the update request so viewAnimator and the text fields exist
        // whenever the presenter calls a show*Ui method.
        uiAction();
        mRegisterRecordDetailPresenter.updateRegisterRecordDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the attach in onViewCreated; a recreated view gets a new detail presenter
        // instead of reusing this one.
        mRegisterRecordDetailPresenter.detachView(false);

        detachRegisterRecordOperationPresenter();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // getView() is non-null here because uiAction runs only from onViewCreated, after
        // onCreateView has returned the layout.
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mCodeLl = (LinearLayout) view.findViewById(R.id.CodeLl_registerRecord_detial_fragment);
        mBarcode = (ImageView) view.findViewById(R.id.barcode_registerRecord_detial_fragment);
        mPurposeLL = (LinearLayout) view.findViewById(R.id.PurposeLL_visitor_register_fragment_record_detial);
        mPurposeTv = (TextView) view.findViewById(R.id.PurposeTv_visitor_register_fragment_record_detial);
        mVisitorsLL = (LinearLayout) view.findViewById(R.id.VisitorsLL_visitor_register_fragment_record_detial);
        mVisitorsTv = (TextView) view.findViewById(R.id.VisitorsTv_visitor_register_fragment_record_detial);
        mPropertyLL = (LinearLayout) view.findViewById(R.id.PropertyLL_visitor_register_fragment_record_detial);
        mPropertyTv = (TextView) view.findViewById(R.id.PropertyTv_visitor_register_fragment_record_detial);
        mStatusLL = (LinearLayout) view.findViewById(R.id.StatusLL_visitor_register_fragment_record_detial);
        mStatusTv = (TextView) view.findViewById(R.id.StatusTv_visitor_register_fragment_record_detial);
        mQrcodeIv = (ImageView) view.findViewById(R.id.qrcode_visitor_register_fragment_detail);
        mOutTimeTv = (TextView) view.findViewById(R.id.outtimeTv_detail_fragment);
        mAddTimeTv = (TextView) view.findViewById(R.id.addTimeTv_visitor_register_fragment_detail);
        mVisitorRegisterNoTv = (TextView) view.findViewById(R.id.VisitorRegisterNoTv_visitor_register_fragment_detail);
        mTimeTv = (TextView) view.findViewById(R.id.timeTv_visitor_register_fragment_record_detial);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_registerRecord_detial_fragment);
        viewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator);
        mCancelBtn = view.findViewById(R.id.cancelBtn_visitor_register_fragment_record_detial);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {

        // Of the toolbar actions, only share gets a listener, and it starts hidden because
        // showRegisterRecordDetailUi turns it on per record. The click opens the enlarged dialog
        // from recordBean with isCloseActivity false, so dismissing it leaves the activity open.
        getToolBarManager()
                .setTitle(getString(R.string.Record_Details_visitor_detail_fragment))
                .showSubmit(false)
                .showManager(false)
                .showSave(false)
                .showShare(false)
                .clickShare(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        showQrLargerDialog(getActivity(),
                                recordBean.getQRCodeStr(),
                                recordBean.getQRCodeWebURL(),
                                recordBean.getBarCode(),
                                recordBean.getUserName(),
                                false);
                    }
                });
        // For the visitor-register type the purpose, property and visitor-count rows show and the
        // status row hides; for every other type it is the reverse.
        boolean applicationTypeAsVisitorRegister = isApplicationTypeAsVisitorRegister();

        SysRes.setVisibleOrGone(mPurposeLL, applicationTypeAsVisitorRegister);
        SysRes.setVisibleOrGone(mPropertyLL, applicationTypeAsVisitorRegister);
        SysRes.setVisibleOrGone(mVisitorsLL, applicationTypeAsVisitorRegister);
        SysRes.setVisibleOrGone(mStatusLL, !applicationTypeAsVisitorRegister);
    }

    private boolean isApplicationTypeAsVisitorRegister() {
        // Passes the whole arguments bundle, where Builder stored ARG_ApplicationType.
        return VisitorRegisterModule.isApplicationTypeAsVisitorRegister(getArguments());
    }

    /**
     * Takes all its data as parameters and touches no fragment state, so any FragmentActivity can
     * open it. Screen brightness is forced to full first and is reset to none on both dismiss
     * paths below.
     */
    public static void showQrLargerDialog(final FragmentActivity activity, String qrCodeStr,
                                          final String qrCodeWebURL, String barCode, String userName, final boolean isCloseActivity) {
        SysRes.setWindowBrightnessOverrideFull(activity);
        final View weChatView = LayoutInflater.from(activity).inflate(R.layout.visitor_register_dialog_show_qrcode_larger, null, false);
        ImageView qrCodeLarger = (ImageView) weChatView.findViewById(R.id.qr_code_larger_iv);
        LinearLayout linearLayout = (LinearLayout) weChatView.findViewById(R.id.dismiss_ll_dialog_time_select);
        TextView userNameTv = (TextView) weChatView.findViewById(R.id.userNameTv_visitor_register_dialog_show_qrcode_larger);
        userNameTv.setText(userName);
        TextView whatsAppTv = (TextView) weChatView.findViewById(R.id.whatsAppTv_share_dialog);
        ImageView barCodeIv = (ImageView) weChatView.findViewById(R.id.barcode_visitor_register_dialog_show_qrcode_larger);

        try {
            // A null or empty barcode, or one that cannot be encoded as CODE_128, hides the
            // barcode image instead of leaving an empty slot in the dialog.
            if (!TextUtils.isEmpty(barCode)) {
                Bitmap barcodeBitmap = QrHelper.createBarcodeBitmap(barCode, BarcodeFormat.CODE_128);

                barCodeIv.setImageBitmap(barcodeBitmap);
            } else {
                SysRes.setVisibleOrGone(barCodeIv, false);
            }
        } catch (WriterException e) {
            SysRes.setVisibleOrGone(barCodeIv, false);
        }

        // Any QR encoding failure is only printed; the dialog still opens with the QR image as the
        // layout left it.
        try {
            Bitmap bitmap = QrHelper.createQrBitmap(qrCodeStr);

            qrCodeLarger.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Not cancelable, so the back key does not close it; only the two listeners below dismiss
        // it, and each also resets brightness.
        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(weChatView)
                .show();
        whatsAppTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The share chooser is started before the dialog is dismissed. This path never
                // finishes the activity.
                shareWhatsApp(activity, qrCodeWebURL);
                alertDialog.dismiss();
                SysRes.setWindowBrightnessOverrideNone(activity);
            }
        });
        linearLayout.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                alertDialog.dismiss();
                SysRes.setWindowBrightnessOverrideNone(activity);
                // Only the plain dismiss path honours isCloseActivity; when it is true, the host
                // activity is finished as well.
                if (isCloseActivity) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Sends a fixed text prefix followed by the URL. A null URL is concatenated as the text
     * "null", so the message is still sent.
     */
    public static void shareWhatsApp(FragmentActivity activity, String qrCodeWebURL) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\u8a2a\u5ba2\u78bc Visitor QR Code " + qrCodeWebURL);
        // The chooser shows an app picker on every call, titled by the visitor_qrcode_dialog
        // string.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.visitor_qrcode_dialog)));
    }

    private void setOnInteractListener() {
        // Cached for the adapter's onCreateViewHolder, which runs only after
        // showRegisterRecordDetailUi creates the adapter later on.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The layout manager refuses vertical scrolling and nested scrolling is off, so the list
        // never scrolls by itself and moves only with whatever contains it.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mCancelBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The key id is read from the presenter's bean at click time, not from the
                // recordBean snapshot.
                String id = mRegisterRecordDetailPresenter.getRegisterRecordBean().getKeyId();
                mRegisterRecordCancelPresenter.CancelVisitorRegister(id);
            }
        });

    }


    @Override
    public void showRegisterRecordDetailUi() {
        // Child indexes are fixed by the layout: 0 is content, 1 loading, 2 empty and 3 failure.
        // The layout's child order must keep matching these calls.
        viewAnimator.setDisplayedChild(0);
        recordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();

        mTimeTv.setText(recordBean.getVisitorStart_EndTime());
        mVisitorRegisterNoTv.setText(recordBean.getVisitorRegisterNo());
        mAddTimeTv.setText(recordBean.getAddTime());

        // Building, floor and unit are combined into one address string by Helper_Address.
        String addressFormatString = Helper_Address.getAddressFormatString(getActivity(), recordBean.getBuilding(), recordBean.getFloor(), recordBean.getUnit());
        mPropertyTv.setText(addressFormatString);

        // Appending an empty string turns the value from getVisitors into text before it reaches
        // setText.
        mVisitorsTv.setText(recordBean.getVisitors() + "");
        mPurposeTv.setText(recordBean.getPurpose());

        // Unlike the dialog helper, a QR encoding failure here is not caught.
        Bitmap bitmap = QrHelper.createQrBitmap(recordBean.getQRCodeStr());

        mQrcodeIv.setImageBitmap(bitmap);

        try {
            String barCode = recordBean.getBarCode();

            // An empty barcode leaves the barcode image untouched rather than hiding it, unlike in
            // the dialog.
            if (!TextUtils.isEmpty(barCode)) {
                Bitmap barcodeBitmap = QrHelper.createBarcodeBitmap(barCode, BarcodeFormat.CODE_128);

                mBarcode.setImageBitmap(barcodeBitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        boolean showQrCodeOrShare = recordBean.isShowQrCodeOrShare();
        // The share action is shown or hidden on each content display, following the record's own
        // flag.
        getToolBarManager().showShare(showQrCodeOrShare);
        // An expired record shows the out-time label and dims both codes to 30% opacity. The
        // non-expired branch hides the label but does not reset the opacity.
        if (recordBean.isExpired()) {
            SysRes.setVisibleOrGone(mOutTimeTv, true);
            mQrcodeIv.setAlpha(0.3f);
            mBarcode.setAlpha(0.3f);
        } else {
            SysRes.setVisibleOrGone(mOutTimeTv, false);
        }


        // The first display creates and sets the adapter. Later displays, such as after a reload,
        // notify it of the change and scroll to the last visitor item.
        if (mAdapter == null || mRecyclerView.getAdapter() == null) {
            mAdapter = new RegisterDetailListAdapter();

            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }

        // When the page was opened from the submit page, the enlarged code dialog opens
        // automatically on every content display.
        boolean isFromSubmitPage = getArguments().getBoolean("ARG_IsFromSubmitPage");

        if (isFromSubmitPage) {
            showQrLargerDialog(getActivity(),
                    recordBean.getQRCodeStr(),
                    recordBean.getQRCodeWebURL(),
                    recordBean.getBarCode(),
                    recordBean.getUserName(),
                    false);
        }

        boolean applicationTypeAsVisitorRegister = isApplicationTypeAsVisitorRegister();
        if (!applicationTypeAsVisitorRegister) {
            mStatusTv.setText(recordBean.getCurrentStatusDesc(getActivity()));
        }
        // The cancel button shows only for types other than visitor-register, and only when the
        // record's data status is 1.
        SysRes.setVisibleOrGone(mCancelBtn, !applicationTypeAsVisitorRegister && recordBean.getDataStatus() == 1);

    }

    @Override
    public void showDateFailDetailUi() {
    }

    @Override
    public void showLoadingRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailRegisterRecordDetailUi() {
        viewAnimator.setDisplayedChild(3);
    }




    //--撤销---
    private RegisterRecordCancelPresenter mRegisterRecordCancelPresenter;


    private void initRegisterRecordOperationPresenter() {
        mRegisterRecordCancelPresenter = new RegisterRecordCancelPresenter();
        mRegisterRecordCancelPresenter.attachView(this);
    }

    private void detachRegisterRecordOperationPresenter() {
        mRegisterRecordCancelPresenter.detachView(false);
    }

    /**
     * Sets RESULT_OK on the host activity so its starter sees that result once it finishes, then
     * leaves this page.
     */
    @Override
    public void showCancelVisitorRegisterSuccUi(RegisterRecordServerInterface.CancelVisitorRegisterArg arg, ResultBean resultBean) {
        getActivity().setResult(Activity.RESULT_OK);
        getContainerView().pageBack();
    }

    private void initArgs() {
    }

    @Override
    public void showCancelVisitorRegisterFailUi(RegisterRecordServerInterface.CancelVisitorRegisterArg arg) {

    }

    /**
     * Holds no list of its own: every count and bind reads the presenter's current bean, so
     * notifyDataSetChanged after a reload shows the new items.
     */
    public class RegisterDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            boolean applicationTypeAsVisitorRegister = isApplicationTypeAsVisitorRegister();
            // Both branches build the same holder type, so every row uses one layout.
            return applicationTypeAsVisitorRegister ? RegisterDetailVh.newHolder(mLayoutInflater, parent) : RegisterDetailVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RegisterDetailVh vh = (RegisterDetailVh) holder;
            RegisterRecordBean registerRecordBean = mRegisterRecordDetailPresenter.getRegisterRecordBean();
            // The item is looked up by the holder's adapter position in the bean's visitor list.
            RegisterRecordBean.VisitorItem record = registerRecordBean.getVisitorItem().get(vh.getAdapterPosition());

            vh.mNameTv.setText(record.getUserName());


            boolean expired = registerRecordBean.isExpired();

            // Status text and colour depend both on the item and on whether the whole record has
            // expired.
            vh.mStatusTv.setText(record.getCurrentStatusDesc(getActivity(), expired));
            vh.mStatusTv.setTextColor(record.getDataStatusColor(expired));

            // An IDType of 1 gets the ID card label; any other value gets the Hong
            // Kong/Macau/other label.
            vh.mTypeTv.setText(record.getIDType() == 1 ? getString(R.string.visitor_idcard_submit_item_fragment) : getString(R.string.visitor_HK_Macau_other_item_submit_fragment));

            // Masked ID: first 4 characters followed by ****
            String IDNumber = record.getIDNumber();
            // Keeps at most the first four characters. For example, "A1234567" gives "A123", then
            // "A123****"; "AB" gives "AB****"; and null gives "****".
            String subStringIDNumber = IDNumber == null ? "" : IDNumber.substring(0, IDNumber.length() <= 4 ? IDNumber.length() : 4);

            String formatId = subStringIDNumber + "****";

            boolean applicationTypeAsVisitorRegister = isApplicationTypeAsVisitorRegister();
            // The number counts as present only when isNotNAstring accepts it and it is not the
            // literal "null". A present number is masked for the visitor-register type and shown
            // in full for other types; otherwise the Not_Provided text is shown.
            vh.mNumberTv.setText(SysRes.isNotNAstring(record.getIDNumber()) && !"null".equals(record.getIDNumber()) ? (applicationTypeAsVisitorRegister ?
                    formatId : record.getIDNumber()) : getString(R.string.Not_Provided_visitor_manager));
            // The phone number uses the same presence check but is never masked.
            vh.mPhoneTv.setText(SysRes.isNotNAstring(record.getTelPhone()) && !"null".equals(record.getTelPhone()) ? record.getTelPhone() : getString(R.string.Not_Provided_visitor_manager));

            boolean visitorRegister = isApplicationTypeAsVisitorRegister();

            SysRes.setVisibleOrGone(vh.mTravelDocumentLl, visitorRegister);
            SysRes.setVisibleOrGone(vh.mStatusLl, visitorRegister);

            // The title for the number row depends on the application type.
            vh.mIDNoTitleTv.setText(visitorRegister ? R.string.visitor_id_info_detail_item_fragment : R.string.registerrecord_31);

            // Module-wide switches are read again on every bind and show or hide the optional
            // rows.
            boolean submitCertificateInformation = RegisterRecordModule.getInstance().isSubmitCertificateInformation();
            boolean showArrivalPlace = RegisterRecordModule.getInstance().isShowArrivalPlace();
            boolean showColleagueNum = RegisterRecordModule.getInstance().isShowColleagueNum();
            boolean showLicensePlate = RegisterRecordModule.getInstance().isShowLicensePlate();



            SysRes.setVisibleOrGone(vh.mVisitorCertificateInformation, submitCertificateInformation);
            SysRes.setVisibleOrGone(vh.mArrivalPlaceLL, showArrivalPlace);
            SysRes.setVisibleOrGone(vh.mShowColleagueNumLl, showColleagueNum);
            SysRes.setVisibleOrGone(vh.mShowLicensePlateLl, showLicensePlate);
        }

        @Override
        public int getItemCount() {
            // Sized by the bean's visitor item list.
            return mRegisterRecordDetailPresenter.getRegisterRecordBean().getVisitorItem().size();
        }
    }

    /**
     * Looks up each row view once when the holder is created, so binds only set values.
     */
    static class RegisterDetailVh extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mStatusTv;
        TextView mTypeTv;
        TextView mNumberTv;
        TextView mPhoneTv;
        LinearLayout mStatusLl;
        LinearLayout mTravelDocumentLl;
        TextView mIDNoTitleTv;
        LinearLayout mVisitorCertificateInformation;
        LinearLayout mArrivalPlaceLL;
        LinearLayout mShowColleagueNumLl;
        LinearLayout mShowLicensePlateLl;

        RegisterDetailVh(View itemView) {
            super(itemView);

            mVisitorCertificateInformation = (LinearLayout) itemView.findViewById(R.id.mVisitorCertificateInformation_visitor_register_fragment_detail_list_item);
            mPhoneTv = (TextView) itemView.findViewById(R.id.phoneTv_visitor_register_fragment_detail_list_item);
            mNumberTv = (TextView) itemView.findViewById(R.id.numberTv_visitor_register_fragment_detail_list_item);
            mIDNoTitleTv = (TextView) itemView.findViewById(R.id.IDNoTitleTv_visitor_register_fragment_detail_list_item);
            mTypeTv = (TextView) itemView.findViewById(R.id.typeTv_visitor_register_fragment_detail_list_item);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_visitor_register_fragment_detail_list_item);
            mStatusTv = (TextView) itemView.findViewById(R.id.StatusTv_visitor_register_fragment_detail_list_item);
            mStatusLl = (LinearLayout) itemView.findViewById(R.id.StatusLl_visitor_register_fragment_detail_list_item);
            mArrivalPlaceLL = (LinearLayout) itemView.findViewById(R.id.ArrivalPlaceLL_visitor_register_fragment_submit_item);
            mShowColleagueNumLl = (LinearLayout) itemView.findViewById(R.id.ColleagueNumLL_visitor_register_fragment_detail_list_item);
            mShowLicensePlateLl = (LinearLayout) itemView.findViewById(R.id.LicensePlateLL_visitor_register_fragment_detail_list_item);
            mTravelDocumentLl = (LinearLayout) itemView.findViewById(R.id.TravelDocumentLl_visitor_register_fragment_detail_list_item);

        }

        /**
         * Inflates the row layout without attaching it; the RecyclerView adds the row itself.
         */
        private static RegisterDetailVh newHolder(
                LayoutInflater inflater, ViewGroup parent) {
            return new RegisterDetailVh(inflater.inflate(R.layout.visitor_register_fragment_detail_list_item, parent, false));
        }
    }

    /**
     * Carries the record id, the from-submit flag and the application type. Being Parcelable, it
     * can be passed in a Bundle or Intent and rebuilt before create() makes the fragment.
     */
    public static class Builder
            extends BaseRegisterRecordFragmentBuilder<RegisterRecordDetailFragment>
            implements Parcelable {
        private String mKeyId;
        private boolean mIsFromSubmitPage;
        private int mApplicationType;

        public Builder(Context context, String KeyId, boolean isFromSubmitPage, int applicationType) {
            super(context);
            mKeyId = KeyId;
            mIsFromSubmitPage = isFromSubmitPage;
            mApplicationType = applicationType;
        }

        @Override
        public RegisterRecordDetailFragment create() {
            final RegisterRecordDetailFragment f = new RegisterRecordDetailFragment();
            Bundle args = new Bundle();
            // These keys are read back by onViewCreated, showRegisterRecordDetailUi and
            // isApplicationTypeAsVisitorRegister, so all of them must stay in step.
            args.putString("ARG_RegisterRecordId", mKeyId);
            args.putBoolean("ARG_IsFromSubmitPage", mIsFromSubmitPage);
            args.putInt("ARG_ApplicationType", mApplicationType);
            f.setArguments(args);
            return f;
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
            // Write order must match the read order in the Parcel constructor; the boolean travels
            // as a byte, 1 for true and 0 for false.
            dest.writeString(mKeyId);
            dest.writeByte(mIsFromSubmitPage ? (byte) 1 : (byte) 0);
            dest.writeInt(mApplicationType);
        }

        protected Builder(Parcel in) {
            mKeyId = in.readString();
            // Any non-zero byte reads back as true.
            mIsFromSubmitPage = in.readByte() != 0;
            mApplicationType = in.readInt();
        }

        /**
         * Android looks up this static field by the name CREATOR to rebuild a Builder from a
         * Parcel.
         */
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

    }


}
