/*
 * Staff-side form that collects one or more visitor rows plus a shared visit date, start time and
 * end time, then submits them as one register record. The fragment owns two pieces of state:
 * mRecordBeanList, one RegisterRecordBean per visitor row edited through the nested RecyclerView
 * adapter, and recordBean, the shared record that holds the date and times and finally receives
 * all rows packed into one delimited string. Each edit, add, delete or time choice re-runs
 * checkSubmitBtnClickable to gate the toolbar submit button. Submitting asks for confirmation,
 * checks phone lengths, hands recordBean to the presenter's upload, and on success shows the
 * returned QR code in a dialog that leads to the record's detail page.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.internal.DebouncingOnClickListener;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Implements RegisterRecordCreatorView so the presenter attached in onViewCreated can report back
 * through the show methods below.
 */
public class RegisterRecordCreatorFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView {
    /**
     * Tag returned by Builder.getPageTag; it is the simple class name.
     */
    public static final String PAGE_TAG = RegisterRecordCreatorFragment.class.getSimpleName();
    /**
     * Bundle key under which Builder.create stores the record id.
     */
    private static final String ARG_VisitorItem = "ARG_VisitorItem";

    /**
     * Created and attached in onViewCreated and detached in onDestroyView; the click handlers and
     * req2Comfirm use it, so they must not run outside that window.
     */
    private RegisterRecordCreatorPresenter mRegisterRecordCreatorPresenter;
    TextView mAddVisitorTv;
    RecyclerView mRecyclerView;
    TextView mEndTimeTv;
    TextView mStartTimeTv;
    TextView mDateTv;
    ViewAnimator mViewAnimator;

    private LayoutInflater mLayoutInflater;
    private RegisterSubmitListAdapter mRegisterSubmitListAdapter;
    /**
     * One entry per visitor row, in display order; the adapter reads and writes it by adapter
     * position, and its size is the adapter's item count.
     */
    private ArrayList<RegisterRecordBean> mRecordBeanList;
    /**
     * Shared record for the whole submission: it carries the visit date, start and end time, the
     * N/A building, floor and unit, and at submit time the packed visitor string. Distinct from
     * the per-row beans in mRecordBeanList.
     */
    private RegisterRecordBean recordBean;
    /**
     * Holds the last confirmation dialog built by showDialog4.
     */
    private AlertDialog mDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so nothing reached from here may touch a view.
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.visitor_register_fragment_submit_staff, container, false);
        mAddVisitorTv = (TextView) view.findViewById(R.id.addVisitorTv_visitor_register_fragment_submit_staff);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_visitor_register_fragment_submit_staff);
        mEndTimeTv = (TextView) view.findViewById(R.id.endTimeTv_visitor_register_fragment_submit_staff);
        mStartTimeTv = (TextView) view.findViewById(R.id.startTimeTv_visitor_register_fragment_submit_staff);
        mDateTv = (TextView) view.findViewById(R.id.dateTv_visitor_register_fragment_submit_staff);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString(ARG_VisitorItem);
        // A fresh shared record is built on every view creation, so a date or time chosen earlier
        // is not carried over a view rebuild.
        recordBean = new RegisterRecordBean();
        recordBean.setBuilding("N/A");
        recordBean.setFLOOR("N/A");
        recordBean.setUnit("N/A");
        // The presenter gets recordBean before attachView, and uiAction runs last because the list
        // setup and click handlers it installs read both the presenter and recordBean.
        mRegisterRecordCreatorPresenter = new RegisterRecordCreatorPresenter();
        mRegisterRecordCreatorPresenter.setRecordBean(recordBean);
        mRegisterRecordCreatorPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter's hold on this view.
        mRegisterRecordCreatorPresenter.detachView(false);
    }

    /**
     * 加载数据
     */
    void dataAction() {
        initArgs();
    }

    /**
     * 加载界面
     */
    void uiAction() {
        // findViews must run before initUI: it creates mRecordBeanList, which the adapter created
        // in initViews reads from its first layout.
        findViews(getView());
        initUI();
    }

    /**
     * 初始化访客列表
     */
    private void findViews(View root) {
        // No views are looked up here; it seeds the list with one blank row of ID type 1 so the
        // form opens with a row to fill. The local recordBean below is that row and shadows the
        // shared field.
        mRecordBeanList = new ArrayList<>();
        RegisterRecordBean recordBean = new RegisterRecordBean();
        recordBean.setIDType(1);
        mRecordBeanList.add(recordBean);
        // The seeded row has no name yet, so this disables submit from the start.
        checkSubmitBtnClickable();
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        RegisterRecordTitleBarView toolBarManager = getToolBarManager();
        toolBarManager.setTitle(R.string.visitor_record_main_register);
        // Only the submit action is shown; its click goes through a confirmation dialog before
        // anything is uploaded.
        toolBarManager.showManager(false).showSave(false).showShare(false);
        toolBarManager.showSubmit(true).clickSubmit(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                showDialog4();
            }
        });

        mLayoutInflater = LayoutInflater.from(getActivity());
        // Nested scrolling is off and the layout manager below refuses vertical scrolling, so the
        // list never scrolls by itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager btnLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        btnLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(btnLayoutManager);
        // First call, so this creates and attaches the adapter rather than notifying it.
        updateSubmitListUi();
    }

    private void showDialog4() {

        // Only the positive button uploads; the negative button has no listener, so it just closes
        // the dialog.
        mDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.confirm_submit_submit_fragment)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        req2Comfirm();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null)
                .create();
        mDialog.show();
    }

    private void req2Comfirm() {
        // Rows are packed as name,IDType,idCard,phone and joined with |; for two rows the result
        // looks like A,1,id1,tel1|B,2,id2,tel2 once the trailing | is cut below. A null field is
        // appended by StringBuilder as the text null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            RegisterRecordBean registerRecordBean = mRecordBeanList.get(i);
            String userName = registerRecordBean.getUserName();
            String idCardNumber = registerRecordBean.getIdCardNumber();
            String telPhone = registerRecordBean.getTelPhone();
            // When SysRes.isNotNAstring accepts the phone, its length must be 8 to 15 characters;
            // a 7-character phone shows the phone message and returns at once, so nothing is
            // packed or uploaded even if the other rows pass.
            if (SysRes.isNotNAstring(telPhone)){
                if (telPhone.length() < 8 || telPhone.length() > 15) {
                    showInfo(R.string.current_phone_visitor_manager);
                    return;
                }
            }
                sb.append(userName);
                sb.append(",");
                sb.append(mRecordBeanList.get(i).getIDType());
                sb.append(",");
                sb.append(idCardNumber);
                sb.append(",");
                sb.append(telPhone);
                sb.append("|");
            }
        // Drops the final | added after the last row; at least one row is needed, as an empty
        // builder leaves no character to drop.
        String substring = sb.toString().substring(0, sb.toString().length() - 1);
        recordBean.setVisitorItemStr(substring);
        // The presenter uploads its own argument object, so recordBean must be placed on it before
        // uploadEditedRegisterRecord is called.
        mRegisterRecordCreatorPresenter.getUploadBuzObjArg().setRegisterRecordArg(recordBean);
        mRegisterRecordCreatorPresenter.uploadEditedRegisterRecord();
    }

    private void setOnInteractListener() {

        mDateTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The picked date is expected back through showEstimatedDoneTimeUi, which stores
                // it on recordBean and re-checks submit.
                mRegisterRecordCreatorPresenter.pickEstimatedCompletionTime();
            }
        });
        mStartTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // A start time needs a date first, because its lower bound below depends on
                // whether that date is today.
                if (recordBean.getVisitorDate() == null) {

                    showInfo(R.string.select_date_first_visitor_submit_fragment);

                    return;
                }

                DateTime minTime = null;

                // Times earlier than now are blocked only when the chosen date falls on today's
                // date. Any other date has no lower bound.
                if (recordBean.getVisitorDate() == null || !recordBean.getVisitorDate().toLocalDate().equals(DateTime.now().toLocalDate())) {

                    minTime = null;

                } else {

                    minTime = DateTime.now();

                }

                // The picker opens on the existing start time, or on now if none is set yet; the
                // current end time is passed as the third argument.
                DateTime selectedTime = recordBean.getVisitorStartTime() == null ? DateTime.now() : recordBean.getVisitorStartTime();
                showTimePickerUiAction(selectedTime, minTime, recordBean.getVisitorEndTime())
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime dateTime) {

                                // Only the time part is shown, but the whole DateTime from the
                                // picker is stored on recordBean.
                                mStartTimeTv.setText(dateTime.toString("HH:mm"));
                                recordBean.setVisitorStartTime(dateTime);
                                checkSubmitBtnClickable();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        mEndTimeTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Unlike the start picker, no date is required here; the lower bound is the chosen
                // start time, or now when no start time exists yet, and null is passed as the
                // third argument.
                DateTime selectedTime = recordBean.getVisitorEndTime() == null ? DateTime.now() : recordBean.getVisitorEndTime();
                DateTime minTime = recordBean.getVisitorStartTime() == null ? DateTime.now() : recordBean.getVisitorStartTime();
                showTimePickerUiAction(selectedTime,minTime,null)
                        .subscribe(new Action1<DateTime>() {
                            @Override
                            public void call(DateTime dateTime) {

                                mEndTimeTv.setText(dateTime.toString("HH:mm"));
                                recordBean.setVisitorEndTime(dateTime);
                                checkSubmitBtnClickable();

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });

            }
        });
        mAddVisitorTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Each added row starts blank with ID type 1, like the seeded row, so adding one
                // disables submit until its name is filled.
                RegisterRecordBean recordBean = new RegisterRecordBean();
                recordBean.setIDType(1);
                mRecordBeanList.add(recordBean);
                updateSubmitListUi();
                checkSubmitBtnClickable();
            }
        });

    }

    /**
     * The submit button is enabled only when every row has a name and the shared date, start time
     * and end time are set. It is called after every edit, add or delete that can change any of
     * them.
     */
    private void checkSubmitBtnClickable() {
        // Worked case with two rows and date, start and end all set: a named first row enables
        // submit, then a blank second row disables it and returns. With an empty list the loop
        // body never runs and the button keeps its previous state.
        for (int i = 0; i < mRecordBeanList.size(); i++) {
            if (mRecordBeanList.get(i).getUserName() == null
                    || "".equals(mRecordBeanList.get(i).getUserName())) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
                return;
            } else if (recordBean.getVisitorDate() == null) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
            } else if (recordBean.getVisitorStartTime() == null) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
            } else if (recordBean.getVisitorEndTime() == null) {
                getToolBarManager().getSubmitBtn().setEnabled(false);
            } else {
                getToolBarManager().getSubmitBtn().setEnabled(true);
            }
        }
    }

    @Override
    public void showEstimatedDoneTimeUi(DateTime dateTime) {
        // Shown as yyyy-MM-dd; the full DateTime is kept on recordBean and is also what the
        // start-time handler compares with today.
        mDateTv.setText(dateTime.toString("yyyy-MM-dd"));
        recordBean.setVisitorDate(dateTime);
        checkSubmitBtnClickable();
    }
    public void updateSubmitListUi() {
        // The adapter is created once; later calls refresh every row and scroll to the last index
        // so a newly added row comes into view.
        if (mRegisterSubmitListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRegisterSubmitListAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(mRegisterSubmitListAdapter.getItemCount() - 1);
        } else {
            mRegisterSubmitListAdapter = new RegisterSubmitListAdapter();
            mRecyclerView.setAdapter(mRegisterSubmitListAdapter);
        }
    }
    /**
     * Binds each entry of mRecordBeanList to a row holder; each field edit is written straight
     * back into the bean at the holder's current adapter position.
     */
    public class RegisterSubmitListAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
        /**
         * One field per kind of watcher, shared by all rows; each keeps only the watcher made by
         * the most recent bind.
         */
        private TextWatcher userNameTextWatcher;
        private TextWatcher telPhoneTextWatcher;
        private TextWatcher idCardNumberTextWatcher;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RegisterRecordCreatorFragment.RegisterSubmitVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final RegisterSubmitVh itemHolder = (RegisterSubmitVh) holder;
            // The first row has no delete icon or divider line, so it cannot be removed from its
            // own row.
            if (itemHolder.getAdapterPosition() == 0) {
                itemHolder.mDeleteIv.setVisibility(View.GONE);
                itemHolder.mBuleLine.setVisibility(View.GONE);
            } else {
                itemHolder.mDeleteIv.setVisibility(View.VISIBLE);
                itemHolder.mBuleLine.setVisibility(View.VISIBLE);
            }

            // The name limit set here is replaced by 100 further down after its length mode
            // changes; the ID number keeps 40 and the phone 30.
            itemHolder.mNameTv.setBytesLimit(50);
            itemHolder.mIdCardNumber.setBytesLimit(40);
            itemHolder.mTelPhoneTv.setBytesLimit(30);


            itemHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // Uses the holder's current position rather than the bound position, since
                    // rows above it may have been added or removed since binding.
                    mRecordBeanList.remove(mRecordBeanList.get(itemHolder.getAdapterPosition()));
                    updateSubmitListUi();
                    checkSubmitBtnClickable();
                }
            });
            final RegisterRecordBean registerRecordBean;
            // Captured once per bind; the ID type clicks below change this same bean object.
            registerRecordBean = mRecordBeanList.get(itemHolder.getAdapterPosition());

            String userName = registerRecordBean.getUserName();
            // Each field is cleared and refilled from the bean before this bind's new watcher is
            // added, so loading the stored text does not pass through the new watcher. An empty or
            // null value leaves the field empty.
            itemHolder.mNameTv.setText("");
            if (!TextUtils.isEmpty(userName)) {
                itemHolder.mNameTv.append(userName);
            }
            String idCardNumber = registerRecordBean.getIdCardNumber();
            itemHolder.mIdCardNumber.setText("");
            if (!TextUtils.isEmpty(idCardNumber)) {
                itemHolder.mIdCardNumber.append(idCardNumber);
            }
            String telPhone = registerRecordBean.getTelPhone();
            itemHolder.mTelPhoneTv.setText("");
            if (!TextUtils.isEmpty(telPhone)) {
                itemHolder.mTelPhoneTv.append(telPhone);
            }

            // Removes the watcher kept from the previous bind from this field, if it is attached
            // here, before a new one is made.
            itemHolder.mNameTv.removeTextChangedListener(userNameTextWatcher);
            userNameTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change writes the whole current text into the row's bean, so the bean
                    // follows the field.
                    mRecordBeanList.get(itemHolder.getAdapterPosition()).setUserName(s.toString());
                    checkSubmitBtnClickable();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            itemHolder.mNameTv.addTextChangedListener(userNameTextWatcher);
            // Switches the name field's length mode and then sets its limit to 100, overriding the
            // 50 set above.
            itemHolder.mNameTv.setMode2CalculateStringLength();
            itemHolder.mNameTv.setBytesLimit(100);//指定字节数

            itemHolder.mIdCardNumber.removeTextChangedListener(idCardNumberTextWatcher);
            idCardNumberTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Same write-back as the name, but for the ID number; submit is re-checked
                    // although only the name among the row fields gates it.
                    mRecordBeanList.get(itemHolder.getAdapterPosition()).setIdCardNumber(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            };
            itemHolder.mIdCardNumber.addTextChangedListener(idCardNumberTextWatcher);
            itemHolder.mTelPhoneTv.removeTextChangedListener(telPhoneTextWatcher);
            telPhoneTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Phone text is stored as typed; its 8 to 15 length rule is applied only at
                    // submit time in req2Comfirm.
                    mRecordBeanList.get(itemHolder.getAdapterPosition()).setTelPhone(s.toString());
                    checkSubmitBtnClickable();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            itemHolder.mTelPhoneTv.addTextChangedListener(telPhoneTextWatcher);
            itemHolder.mVisitorManager.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    // Opens a multi-select visitor page and waits for its result; the list changes
                    // only when it returns RESULT_OK.
                    getContainerView().showVisitorSelectMultiListFragmentPage(getActivity(), RegisterRecordCreatorFragment.this,getApplicationType())
                            .subscribe(new Action1<Result<RegisterRecordCreatorFragment>>() {
                                @Override
                                public void call(Result<RegisterRecordCreatorFragment> registerRecordDetailFragmentResult) {
                                    if (registerRecordDetailFragmentResult.resultCode() == Activity.RESULT_OK) {
                                        Bundle registerRecordDetailBundle = registerRecordDetailFragmentResult.data().getBundleExtra("Bundle");
                                        // Each picked VisitorManagementBean is copied into a new
                                        // RegisterRecordBean; its string ID type goes through
                                        // Integer.parseInt, which throws NumberFormatException on
                                        // non-numeric text.
                                        ArrayList<VisitorManagementBean> selectRegisterRecordBeans = registerRecordDetailBundle.getParcelableArrayList("VisitorManagementBean");
                                        for (int i = 0; i < selectRegisterRecordBeans.size(); i++) {
                                            RegisterRecordBean selectRegisterRecordBean = new RegisterRecordBean();
                                            selectRegisterRecordBean.setUserName(selectRegisterRecordBeans.get(i).getUserName());
                                            selectRegisterRecordBean.setIdCardNumber(selectRegisterRecordBeans.get(i).getIDNumber());
                                            selectRegisterRecordBean.setTelPhone(selectRegisterRecordBeans.get(i).getTelPhone());
                                            selectRegisterRecordBean.setIDType(Integer.parseInt(selectRegisterRecordBeans.get(i).getIDType()));
                                            // The first selected visitor replaces the tapped row
                                            // and the others are inserted after it.
                                            if (i == 0) {
                                                // Example: tapping the row at position 2 and picking
                                                // three visitors sets index 2 to the first and
                                                // inserts the others at 3 and 4, pushing later rows
                                                // down by two.
                                                mRecordBeanList.set(itemHolder.getAdapterPosition(), selectRegisterRecordBean);
                                            } else {
                                                mRecordBeanList.add(itemHolder.getAdapterPosition() + i, selectRegisterRecordBean);
                                            }
                                        }
                                        updateSubmitListUi();
                                    }
                                }
                            });

                }
            });
            // ID type 1 shows the ID-card mark and 2 the other-card mark; any other value shows
            // neither.
            SysRes.setVisibleOrGone(itemHolder.mIdCardIv, registerRecordBean.getIDType() == 1);
            SysRes.setVisibleOrGone(itemHolder.mOtherCardIv, registerRecordBean.getIDType() == 2);
            itemHolder.mIdCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Changes only the bean and the two marks; the row is not rebound and submit
                    // is not re-checked, since the ID type does not gate it.
                    registerRecordBean.setIDType(1);
                    SysRes.setVisibleOrGone(itemHolder.mIdCardIv, true);
                    SysRes.setVisibleOrGone(itemHolder.mOtherCardIv, false);
                }
            });
            itemHolder.mOtherCardTv.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    registerRecordBean.setIDType(2);
                    SysRes.setVisibleOrGone(itemHolder.mOtherCardIv, true);
                    SysRes.setVisibleOrGone(itemHolder.mIdCardIv, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows mRecordBeanList directly, so the list must be changed before any
            // notify call.
            return mRecordBeanList.size();
        }
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg) {

    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadActivityBulletinArg, ResultBean resultBean) {

        // Success leads straight to the QR dialog built from the returned ResultBean.
        showQrLargerDialog(resultBean);
    }

    private void showQrLargerDialog(final ResultBean resultBean) {
                        View qrLargerView = LayoutInflater.from(getActivity()).inflate(R.layout.visitor_register_dialog_show_qrcode_larger_staff, null, false);
                        ImageView qrCodeLargerIv = (ImageView) qrLargerView.findViewById(R.id.qr_code_larger_iv_visitor_register_dialog_show_qrcode_larger_staff);
                        LinearLayout dismisslLayout = (LinearLayout) qrLargerView.findViewById(R.id.dismiss_ll_visitor_register_dialog_show_qrcode_larger_staff);
                        // QrHelper renders the QR text from the result into the bitmap shown in
                        // the dialog.
                        Bitmap qrBitmap = QrHelper.createQrBitmap(resultBean.getQRCodeStr());
                        qrCodeLargerIv.setImageBitmap(qrBitmap);
                        // Not cancelable, so back presses and outside taps do not close it; the
                        // dismiss area below is the way out.
                        final AlertDialog lShow = new AlertDialog.Builder(getActivity())

                                .setCancelable(false)
                                .setView(qrLargerView)
                                .show();
                        dismisslLayout.setOnClickListener(new OnDebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {

                                // Opens the detail page for the new record's key id, then closes
                                // the dialog.
                                getContainerView().showRegisterRecordDetailPage(getActivity(), RegisterRecordCreatorFragment.this,
                                        resultBean.getKeyId(), getApplicationType());
                                lShow.dismiss();

                            }
                        });
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg) {

    }

    /**
     * Holds the views of one visitor row: name, ID number and phone inputs, the two ID-type
     * choices with their marks, the visitor picker link, the delete icon and the divider line.
     */
    static class RegisterSubmitVh extends RecyclerView.ViewHolder {

        ImageView mOtherCardIv;
        TextView mOtherCardTv;
        ImageView mIdCardIv;
        TextView mIdCardTv;
        TextView mVisitorManager;
        EditTextByBytes mTelPhoneTv;
        EditTextByBytes mIdCardNumber;
        EditTextByBytes mNameTv;
        View mBuleLine;
        ImageView mDeleteIv;

        RegisterSubmitVh(View itemView) {
            super(itemView);
            mOtherCardIv = (ImageView) itemView.findViewById(R.id.otherCardIv_visitor_register_fragment_submit_item_staff);
            mOtherCardTv = (TextView) itemView.findViewById(R.id.otherCardTv_visitor_register_fragment_submit_item_staff);
            mIdCardIv = (ImageView) itemView.findViewById(R.id.IdCardIv_visitor_register_fragment_submit_item_staff);
            mIdCardTv = (TextView) itemView.findViewById(R.id.IdCardTv_visitor_register_fragment_submit_item_staff);
            mVisitorManager = (TextView) itemView.findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_staff);
            mTelPhoneTv = (EditTextByBytes) itemView.findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item_staff);
            mIdCardNumber = (EditTextByBytes) itemView.findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item_staff);
            mNameTv = (EditTextByBytes) itemView.findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_staff);
            mBuleLine = itemView.findViewById(R.id.view);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_visitor_register_fragment_submit_item_staff);
        }

        private static RegisterSubmitVh
        newHolder(LayoutInflater inflater, ViewGroup container) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View root = inflater.inflate(R.layout.visitor_register_fragment_submit_item_staff, container, false);
            RegisterSubmitVh vh = new RegisterSubmitVh(root);
            return vh;
        }

    }

    private void initArgs() {

    }

    /**
     * Creates this fragment with its argument bundle and supplies its page tag; it also implements
     * Parcelable.
     */
    public static class Builder extends BaseRegisterRecordFragmentBuilder<RegisterRecordCreatorFragment> implements Parcelable {
        private String mRegisterRecordId;

        /**
         * The id passed here is what create stores under ARG_VisitorItem.
         */
        public Builder(Context context, String id) {
            super(context);
            mRegisterRecordId = id;
        }

        protected Builder(Parcel in) {
        }

        public static Builder newAdditionInstance() {
            // Builds a fragment for a new record with no context and a null id, so the stored
            // argument is null.
            return new Builder(null, null);
        }

        @Override
        public RegisterRecordCreatorFragment create() {

            RegisterRecordCreatorFragment fragment = new RegisterRecordCreatorFragment();
            Bundle bundle = new Bundle();
            // Each call makes a new fragment whose bundle holds the current id.
            bundle.putString(ARG_VisitorItem, mRegisterRecordId);
            fragment.setArguments(bundle);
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

        }

        /**
         * Required by Parcelable; createFromParcel goes through the Parcel constructor.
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
