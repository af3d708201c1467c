/*
 * Lets the user pick downloadable forms and enter up to five email addresses, then asks a
 * presenter to mail the chosen forms. onCreate sets up the views and two RecyclerView adapters,
 * then attaches DecorationApplicationFormMailPresenter and requests the form list. The success
 * callback flattens the grouped forms into listForm, which FormAdapter shows. Addresses come from
 * the main ev_email field plus the extra rows in listEmail, which EmailAdapter edits. Each address
 * edit, row delete or form toggle calls setIssue, which enables bt_issue only when there is at
 * least one address and one selected form. Pressing bt_issue checks the addresses and sends
 * comma-joined form ids and addresses.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.appPage.model.AppPageUrls;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DownloadFormBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DownloadFormListBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.DecorationApplicationFormMailPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationFormMailView;
import com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base.InboxMsgTitleBarManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class FormMailActivity extends AppBaseActivity implements DecorationApplicationFormMailView {

    private InboxMsgTitleBarManager mToolBarManager;

    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;


    private EditText ev_email;
    private View iv_add;
    private View bt_issue;
    private RecyclerView rv_view_email;
    private RecyclerView rv_view_form;

    private EmailAdapter emailAdapter;
    private FormAdapter formAdapter;

    /**
     * Extra address rows, capped at four by the add button. Each bean's name holds the typed
     * address, not a form name.
     */
    private List<DownloadFormListBean> listEmail = new ArrayList<>();
    /**
     * Flattened form list, passed by reference to FormAdapter. Each bean's is() flag marks a form
     * chosen for mailing, and its type name drives the section headers.
     */
    private List<DownloadFormListBean> listForm = new ArrayList<>();

    private DecorationApplicationFormMailPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_mail);
        ButterKnife.bind(this);
        // Views and adapters are built before the presenter is attached and the list is requested,
        // so the presenter's callbacks find formAdapter and the views ready.
        initView();
        AfterViews();
        presenter = new DecorationApplicationFormMailPresenter();
        presenter.attachView(this);
        presenter.GetDownloadFormList();

    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_inbox_msg_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_inbox_msg_activity_main);

        ev_email =(EditText) findViewById(R.id.ev_email);
        iv_add = findViewById(R.id.iv_add);
        bt_issue = findViewById(R.id.bt_issue);
        rv_view_email =(RecyclerView) findViewById(R.id.rv_view_email);
        rv_view_form =(RecyclerView) findViewById(R.id.rv_view_form);
    }

    void AfterViews() {
        mToolBarManager = new InboxMsgTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(R.string.home_fragment_handover_tab3);
        // 设置工具栏开关
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        // EmailAdapter holds the same listEmail reference, so adds and removes on the field show
        // up after notifyDataSetChanged.
        emailAdapter = new EmailAdapter(this,listEmail);
        rv_view_email.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_view_email.setNestedScrollingEnabled(false);
        rv_view_email.setAdapter(emailAdapter);

        iv_add.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Caps the extra rows at four. Adding the row that makes the size 4 sets the add
                // button INVISIBLE, which hides it but keeps its layout space.
                if (listEmail.size()>=4) return;
                listEmail.add(new DownloadFormListBean());
                if (listEmail.size()>=4){
                    iv_add.setVisibility(View.INVISIBLE);
                }else{
                    iv_add.setVisibility(View.VISIBLE);
                }
                emailAdapter.notifyDataSetChanged();
            }
        });

        formAdapter = new FormAdapter(this,listForm);
        rv_view_form.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_view_form.setNestedScrollingEnabled(false);
        rv_view_form.setAdapter(formAdapter);

        ev_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks the send button on each change to the main address field.
                setIssue();
            }
        });

        bt_issue.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Joins the ids of flagged forms with commas. The first match creates the buffer
                // and later ones add a comma first, so ids 3 and 7 give "3,7". The buffer stays
                // null when no form is flagged.
                StringBuffer stringBuffer_id = null;
                for (DownloadFormListBean downloadFormListBean:listForm){
                    if (downloadFormListBean.is()){
                        if (stringBuffer_id==null)
                            stringBuffer_id = new StringBuffer();
                        else stringBuffer_id.append(",");
                        stringBuffer_id.append(downloadFormListBean.getDownloadFormId());
                    }
                }
                StringBuffer stringBuffer = null;
                // The main field goes first in the address list. An invalid entry shows the email
                // warning and returns without sending.
                if (!TextUtils.isEmpty(ev_email.getText().toString().trim())){
                    stringBuffer = new StringBuffer();
                    if (!SysRes.isEmailStrValid(ev_email.getText().toString().trim())){
                        showInfo(com.welbelia.basic.R.string.utils_Please_enter_a_valid_Email_Address);
                        return;
                    }
                    stringBuffer.append(ev_email.getText().toString().trim());
                }

                for (DownloadFormListBean downloadFormListBean:listEmail){
                    if (!TextUtils.isEmpty(downloadFormListBean.getName().trim())){
                        if (!SysRes.isEmailStrValid(downloadFormListBean.getName().trim())){
                            showInfo(com.welbelia.basic.R.string.utils_Please_enter_a_valid_Email_Address);
                            return;
                        }
                        if (stringBuffer==null)
                            stringBuffer = new StringBuffer();
                        else stringBuffer.append(",");
                        stringBuffer.append(downloadFormListBean.getName().trim());
                    }
                }

                // Sends the id list and the address list as two comma-separated strings.
                presenter.SendEmailForDownloadForm(stringBuffer_id.toString(),stringBuffer.toString());

            }
        });
        setIssue();
    }

    /**
     * v1 is set by a non-blank main field or, failing that, by any non-blank extra row. v2 is set
     * by any form whose is() flag is set. The button is clickable with the first fixed color only
     * when both hold, and unclickable with the second otherwise. AfterViews calls this once at the
     * end, while listForm is still empty, so the button starts disabled.
     */
    public void setIssue(){
        boolean v1 = false;
        boolean v2 = false;
        if (TextUtils.isEmpty(ev_email.getText().toString().trim())){
            for (DownloadFormListBean emailB:listEmail){
                if (!TextUtils.isEmpty(emailB.getName().trim())){
                    v1 = true;
                    break;
                }
            }
        }else
            v1 = true;


        for (DownloadFormListBean downloadFormListBean:listForm){
            if (downloadFormListBean.is()){
                v2 = true;
                break;
            }
        }
        if (v1&&v2){
            bt_issue.setBackgroundColor(0xFFAF2A47);
            bt_issue.setClickable(true);
        }else{
            bt_issue.setBackgroundColor(0xFF8F8F8F);
            bt_issue.setClickable(false);
        }

    }


    /**
     * Each form is stamped with its group's name as type name before being appended, so
     * FormAdapter can draw a header where the type changes. Groups A[f1, f2] and B[f3] become [f1,
     * f2, f3], with headers at positions 0 and 2. Results are added to listForm, not put in its
     * place.
     */
    @Override
    public void showGetDownloadFormListSuccUi(List<DownloadFormBean> list) {
        for (DownloadFormBean downloadFormBean:list){
            for (DownloadFormListBean mList:downloadFormBean.getDownloadForm()){
                mList.setTypeName(downloadFormBean.getName());
            }
            listForm.addAll(downloadFormBean.getDownloadForm());
        }
        // listForm is already FormAdapter's list, so this only triggers a redraw.
        formAdapter.setList(listForm);
    }

    @Override
    public void showGetDownloadFormListFailUi(boolean show) {

    }

    @Override
    public void showSendEmailForDownloadFormSuccUi() {
        // Closes the screen once the presenter reports the mail sent.
        finish();
    }

    @Override
    public void showSendEmailForDownloadFormFailUi() {

    }

    /**
     * Adapter for the extra address rows. Each row edits the name of its bean in listEmail and can
     * remove that bean.
     */
    public class EmailAdapter extends RecyclerView.Adapter<EmailAdapter.ViewHolder> {

        private LayoutInflater mLayoutInflater;
        private Context mContext;
        /**
         * Swaps in a new backing list and redraws every row.
         */
        public void setList(List<DownloadFormListBean>furudata) {
            this.list = furudata;
            notifyDataSetChanged();

        }
        private List<DownloadFormListBean> list;

        public EmailAdapter(Context context, List<DownloadFormListBean> list) {
            mLayoutInflater = LayoutInflater.from(context);
            mContext = context;
            this.list=list;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.icem_form_mail_email, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // A recycled row's EditText still carries the watcher from its previous binding, kept
            // in the view tag. It is removed before setText so the new text is not written into
            // the old position's bean.
            if (holder.ev_email.getTag() instanceof TextWatcher) {
                holder.ev_email.removeTextChangedListener((TextWatcher) holder.ev_email.getTag());
            }

            holder.ev_email.setText(list.get(position).getName());

            // Added only after setText, so filling the field here does not fire it. Later typing
            // writes the text into this position's bean and rechecks the send button.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.e("---->",position+":"+s.toString());
                    list.get(position).setName(s.toString());
                    setIssue();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.ev_email.addTextChangedListener(textWatcher);
            holder.ev_email.setTag(textWatcher);

            holder.iv_delete.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Removes the row and redraws the whole list so the remaining rows rebind with
                    // their new positions. It then rechecks the send button and shows the add
                    // button again, since the count is now below four.
                    list.remove(position);
                    notifyDataSetChanged();
                    setIssue();

                    if (listEmail.size()>=4){
                        iv_add.setVisibility(View.INVISIBLE);
                    }else{
                        iv_add.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            EditText ev_email;
            ImageView iv_delete;
            ViewHolder(View itemView) {
                super(itemView);
                this.ev_email = (EditText) itemView.findViewById(R.id.ev_email);
                this.iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

            }
        }
    }

    /**
     * Adapter for the selectable forms, grouped under type-name headers. Tapping the tick toggles
     * a form's selection, and tapping the row opens the form as a PDF page.
     */
    public class FormAdapter extends RecyclerView.Adapter<FormAdapter.ViewHolder> {

        private LayoutInflater mLayoutInflater;
        private Context mContext;
        public void setList(List<DownloadFormListBean>furudata) {
            this.list = furudata;
            notifyDataSetChanged();

        }
        private List<DownloadFormListBean> list;

        public FormAdapter(Context context, List<DownloadFormListBean> list) {
            mLayoutInflater = LayoutInflater.from(context);
            mContext = context;
            this.list=list;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.icem_form_mail, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The header shows on the first row and wherever the type name differs from the
            // previous row, so type names A, A, B give headers on rows 0 and 2 only. Both branches
            // set visibility explicitly because holders are recycled.
            if (position == 0) {
                holder.ll_name_type.setVisibility(View.VISIBLE);
                holder.tv_name_type.setText(list.get(position).getTypeName());
            } else {
                if (list.get(position).getTypeName().equals(list.get(position - 1).getTypeName())) {
                    holder.ll_name_type.setVisibility(View.GONE);
                } else {
                    holder.ll_name_type.setVisibility(View.VISIBLE);
                    holder.tv_name_type.setText(list.get(position).getTypeName());
                }
            }

            holder.tv_name.setText(list.get(position).getName());
            // The tick image follows the is() flag: the on drawable when set, the off drawable
            // otherwise.
            if (list.get(position).is()){
                holder.iv_ok.setBackgroundResource(R.drawable.application_form_on);
            }else{
                holder.iv_ok.setBackgroundResource(R.drawable.application_form_off);
            }

            holder.iv_ok.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Flips the flag, rechecks the send button, then redraws so the tick image
                    // changes.
                    list.get(position).setIs(!list.get(position).is());
                    setIssue();
                    notifyDataSetChanged();
                }
            });

            holder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Opens an app page with the form's name and file URL through the base
                    // activity's page starter.
                    getAppPageStarterPresenter().startAppPage(AppPageUrls.Common.Pdf.newAppLocalInstance(
                            list.get(position).getName(),
                            list.get(position).getFileUrl()));
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            ImageView iv_ok;
            TextView tv_name_type;
            View ll_name_type;
            ViewHolder(View itemView) {
                super(itemView);
                this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                this.iv_ok = (ImageView) itemView.findViewById(R.id.iv_ok);
                this.tv_name_type = (TextView) itemView.findViewById(R.id.tv_name_type);
                this.ll_name_type = itemView.findViewById(R.id.ll_name_type);

            }
        }
    }

}
