/*
 * Shows a decoration application's category and agreement screen and submits the chosen category
 * with an optional remark. onViewCreated binds the views, wires the listeners, attaches four
 * presenters and starts the category fetch. onResume reloads the application detail, which fills
 * the agreement icons, the category label and the remark. The category dialog, the remark's
 * TextWatcher and the detail callback all call setBtAdd, which enables submit only when a category
 * label is shown, all three agreement marks are set and any required remark is filled. The
 * listeners share SelectedPosition and list, and -1 means the application's stored category is
 * used.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.BasicBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.RichTextBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.DecorationApplicationDetailPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.GetBasicDataPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client.SubmitDRDisclaimerPresenter;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationDetailClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.GetBasicDataView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.SubmitDRDisclaimerView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ElectronicQuestionBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetElectronicQuestionListResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetFitOutApplicationOtherInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.GetElectronicQuestionListPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetElectronicQuestionListView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Each implemented view interface is the callback side of one presenter created in onViewCreated,
 * and results come back through the show...Ui methods below.
 */
public class DecorationApplicationApplyChoiceFragment extends DecorationApplicationBaseClientFragment implements GetBasicDataView, DecorationApplicationDetailClientView, GetElectronicQuestionListView, SubmitDRDisclaimerView {
    public static final String PAGE_TAG = DecorationApplicationApplyChoiceFragment.class.getSimpleName();


    private ViewAnimator viewAnimator;
    private View failTv;

    private Spinner spinner;
    private Button bt_add;
    private TextView tv_spinner;
    private EditText editText;
    private TextView tv_number;
    private ImageView iv_v1;
    private ImageView iv_v2;
    private ImageView iv_v3;
    private LinearLayout ll_view_v1;
    private LinearLayout ll_view_v2;
    private LinearLayout ll_view_v3;
    private LinearLayout ll_view_v4;
    private GetElectronicQuestionListPresenter mGetElectronicQuestionListPresenter;
    private GetBasicDataPresenter getBasicDataPresenter;
    private DecorationApplicationDetailPresenter decorationApplicationDetailPresenter;
    /**
     * Index into list and items of the category picked in this session, written by both the
     * spinner and the dialog; -1 means nothing was picked, so the application's stored category
     * id, name and remark are used instead.
     */
    private int SelectedPosition = -1;
    /**
     * Dialog entries, kept parallel to list by index; until categories arrive it holds one empty
     * entry so the dialog still has something to show.
     */
    String[] items = {""};
    private SubmitDRDisclaimerPresenter presenter;
    /**
     * Categories from GetBasicData, replaced as a whole on each successful fetch; isOthers on an
     * entry decides whether a remark is required.
     */
    List<BasicBean> list = new ArrayList<>();
    /**
     * Stays true until the stored remark has been copied into the edit text once, so later detail
     * reloads (one on every onResume) do not overwrite what the user has typed.
     */
    boolean OthersRemark = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    /**
     * Carries the PageArg JSON string; create stores it in the fragment arguments under
     * ARG_JsonStr, which getPageArg later parses back.
     */
    public static class Builder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationApplyChoiceFragment> implements Parcelable {
        private String mJsonStr;


        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;

        }

        @Override
        public DecorationApplicationApplyChoiceFragment create() {
            DecorationApplicationApplyChoiceFragment decorationApplicationApplyChoiceFragment = new DecorationApplicationApplyChoiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PageArg.ARG_JsonStr, mJsonStr);
            decorationApplicationApplyChoiceFragment.setArguments(bundle);
            return decorationApplicationApplyChoiceFragment;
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
            // Only the JSON string goes into the parcel, and the Parcel constructor reads it back
            // in the same single-field order.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decoration_application_apply_choice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before the presenters exist, because their callbacks write to those
        // views; getView is already set here because onCreateView has returned.
        uiAction();

        mGetElectronicQuestionListPresenter = new GetElectronicQuestionListPresenter();
        mGetElectronicQuestionListPresenter.attachView(this);
        getBasicDataPresenter = new GetBasicDataPresenter();
        getBasicDataPresenter.attachView(this);
        // Starts the category fetch; a success fills list and items through
        // showGetBasicDataSuccUi.
        getBasicDataPresenter.GetBasicData();
        // The detail presenter is bound to the order id taken from the JSON page argument, which
        // is parsed here.
        decorationApplicationDetailPresenter = new DecorationApplicationDetailPresenter(getPageArg().mFtPropertyBean.getDRManageOrdersId());
        decorationApplicationDetailPresenter.attachView(this);
        presenter = new SubmitDRDisclaimerPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on the first display and again on every return to this screen, so the agreement
        // marks shown come from a fresh load each time.
        decorationApplicationDetailPresenter.updateDecorationApplicationDetail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All four presenters are detached together so that no callback reaches views that no
        // longer exist.
        mGetElectronicQuestionListPresenter.detachView(false);
        getBasicDataPresenter.detachView(false);
        decorationApplicationDetailPresenter.detachView(false);
        presenter.detachView(false);
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        spinner = rootView.findViewById(R.id.spinner_view);
        bt_add = rootView.findViewById(R.id.bt_add);

        ll_view_v1 = rootView.findViewById(R.id.ll_view_v1);
        ll_view_v2 = rootView.findViewById(R.id.ll_view_v2);
        ll_view_v3 = rootView.findViewById(R.id.ll_view_v3);
        ll_view_v4 = rootView.findViewById(R.id.ll_view_v4);//其他说明

        editText = rootView.findViewById(R.id.et_others_works_category);//其他说明
        tv_number = rootView.findViewById(R.id.tv_et_others_works_category_number);//其他说明

        iv_v1 = rootView.findViewById(R.id.iv_v1);
        iv_v2 = rootView.findViewById(R.id.iv_v2);
        iv_v3 = rootView.findViewById(R.id.iv_v3);

        tv_spinner = rootView.findViewById(R.id.tv_spinner);//工程类别
        viewAnimator = rootView.findViewById(R.id.viewAnimator);
        failTv = rootView.findViewById(R.id.failTv);
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when this fragment is hosted directly rather than nested in a
        // parent fragment, and only when a toolbar manager exists.
        if (getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(getString(R.string.decorationapplication_client_str));
        }
    }

    private void setOnInteractListener() {

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length; for example, typing "abc" shows "(3/100)". The counter
                // only reports the length and does not limit it.
                tv_number.setText("(" + s.toString().length() + "/100)");
                // A change to the remark can flip the remark requirement in setBtAdd, so the
                // button state is recomputed while the edit text is visible.
                if (DecorationApplicationApplyChoiceFragment.this.editText.getVisibility() == View.VISIBLE) {
                    setBtAdd();
                }
            }
        };
        editText.addTextChangedListener(watcher);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner selection writes the same shared index as the dialog, so either source
                // decides what setBtAdd and the submit button use.
                SelectedPosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tv_spinner.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DecorationApplicationBean currDecorationApplication = decorationApplicationDetailPresenter.getDecorationApplicationBean();
                // The preselected dialog index defaults to 0 when no list entry matches the stored
                // category.
                int i = 0;
                if (SelectedPosition == -1) {
                    // Preselect the category stored on the application, falling back to the first one
                    for (int j = 0; j < list.size(); j++) {
                        // For example, if the stored category id equals the third entry's id, i
                        // becomes 2 and that entry starts checked.
                        if (list.get(j).getBasicDataId().equals(currDecorationApplication.getBasicDataId())) {
                            i = j;
                            break;
                        }
                    }
                } else {
                    i = SelectedPosition;
                }
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.decorationapplication_client_24)
                        .setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SelectedPosition = which;
                            }
                        })
                        .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With no categories loaded there is nothing to index, so
                                // confirming leaves the label and SelectedPosition untouched.
                                if (list.isEmpty()) {
                                    return;
                                }
                                // Confirming without tapping takes the preselected entry.
                                if (SelectedPosition == -1) {
                                    SelectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                }
                                // The label is the value setBtAdd checks for non-blank text, so
                                // filling it here can enable the button.
                                tv_spinner.setText(items[SelectedPosition]);
                                dialog.dismiss();
                                setBtAdd();
                            }
                        })
                        .setNegativeButton(R.string.util_text_cancel, null)
                        .show();
            }
        });
        ll_view_v1.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DecorationApplicationBean currDecorationApplication = decorationApplicationDetailPresenter.getDecorationApplicationBean();
                // Requests the question list for the application's second template and key; on
                // success showGetElectronicQuestionListSuccUi opens the first question.
                mGetElectronicQuestionListPresenter.GetElectronicQuestionList(getPageArg().mFtPropertyBean, currDecorationApplication.getSecondTemplateId(), currDecorationApplication.getSecondKeyId());
            }
        });
        ll_view_v2.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The type 91 is echoed back in showGetFitOutApplicationOtherInfoSuccUi, where it
                // selects the page title and rich text type 2.
                getGetFitOutApplicationOtherInfoPresenter().GetFitOutApplicationOtherInfo(91);
            }
        });
        ll_view_v3.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The type 92 comes back in the success callback and selects the other title and
                // rich text type 1.
                getGetFitOutApplicationOtherInfoPresenter().GetFitOutApplicationOtherInfo(92);
            }
        });
        bt_add.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // No pick this session: the category id stored on the application is resubmitted,
                // with the remark as edited in its row when it has one.
                if (SelectedPosition == -1) {
                    DecorationApplicationBean currDecorationApplication = decorationApplicationDetailPresenter.getDecorationApplicationBean();
                    // Worked cases for the remark: if the stored remark is empty, that stored
                    // value is sent unchanged; if it is non-empty, the current edit text is sent
                    // instead.
                    presenter.SubmitDRDisclaimer(getPageArg().mFtPropertyBean.getDRManageOrdersId(), 3, currDecorationApplication.getBasicDataId(), TextUtils.isEmpty(currDecorationApplication.getOthersRemark()) ? currDecorationApplication.getOthersRemark() : editText.getText().toString());
                } else {
                    // A picked entry flagged as others sends the typed remark, and any other entry
                    // sends an empty remark.
                    if (list.get(SelectedPosition).isOthers()) {
                        presenter.SubmitDRDisclaimer(getPageArg().mFtPropertyBean.getDRManageOrdersId(), 3, list.get(SelectedPosition).getBasicDataId(), editText.getText().toString());
                    } else {
                        presenter.SubmitDRDisclaimer(getPageArg().mFtPropertyBean.getDRManageOrdersId(), 3, list.get(SelectedPosition).getBasicDataId(), "");
                    }
                }
            }
        });
        failTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                decorationApplicationDetailPresenter.updateDecorationApplicationDetail();
            }
        });
    }



    @Override
    public void showGetBasicDataSuccUi(List<BasicBean> list) {
        // Rebuilds items in the same order as list, so dialog and spinner indexes address the same
        // category; three categories give three items.
        this.list = list;
        items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        // The spinner receives the same names as the dialog, so a spinner selection index also
        // points into list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(SelectedPosition, true);
    }

    /**
     * Recomputes whether the remark row is shown and whether submit is enabled. It needs the
     * detail to have loaded, so before that it returns without changing anything.
     */
    public void setBtAdd() {
        DecorationApplicationBean currDecorationApplication = decorationApplicationDetailPresenter.getDecorationApplicationBean();
        if (currDecorationApplication == null) {
            return;
        }
        // T holds whether the remark requirement is met, and it stays true when no remark is
        // needed.
        boolean T = true;
        // When a category was picked, the remark row is shown, and a remark required, only for
        // entries flagged as others.
        if (SelectedPosition >= 0) {
            if (list.get(SelectedPosition).isOthers()) {
                T = !TextUtils.isEmpty(editText.getText().toString());
                ll_view_v4.setVisibility(View.VISIBLE);
            } else {
                ll_view_v4.setVisibility(View.GONE);
            }

        } else {
            // When nothing was picked, the application's stored remark decides: if one exists, the
            // row is shown and the edit text must not be empty.
            if (!TextUtils.isEmpty(currDecorationApplication.getOthersRemark())) {
                ll_view_v4.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    T = false;
                }

            } else {
                ll_view_v4.setVisibility(View.GONE);
            }
        }
        // For example, label "Painting", all three marks true and no remark required gives an
        // enabled button; an others entry with an empty remark disables it.
        if (!TextUtils.isEmpty(tv_spinner.getText().toString().trim()) && currDecorationApplication.isAgreeMark001() && currDecorationApplication.isAgreeMark010() && currDecorationApplication.isAgreeMark100() && T) {
            // The enabled state uses full opacity and makes the button clickable, so its listener
            // can submit.
            bt_add.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            bt_add.setClickable(true);
            bt_add.setAlpha(1.0f);
        } else {
            // The disabled state dims the button to half opacity and stops clicks from reaching
            // the submit listener.
            bt_add.setBackgroundColor(getResources().getColor(R.color.decorationapplication_colorAccent));
            bt_add.setClickable(false);
            bt_add.setAlpha(0.5f);
        }
    }


    @Override
    public void showGetFitOutApplicationOtherInfoSuccUi(OtherServerInterface.GetFitOutApplicationOtherInfoArg arg, GetFitOutApplicationOtherInfoResultBean resultBean) {
        RichTextBean richTextBean = new RichTextBean();
        richTextBean.setContent(resultBean.getContent());
        richTextBean.setDRManageOrdersId(getPageArg().mFtPropertyBean.getDRManageOrdersId());
        // The type sent by the v2 or v3 row picks the title and rich text type; any other type
        // leaves both unset.
        if (arg.getType() == 91) {
            richTextBean.setTitle(getString(R.string.decorationapplication_client_22));
            richTextBean.setType(2);
        } else if (arg.getType() == 92) {
            richTextBean.setTitle(getString(R.string.decorationapplication_client_23));
            richTextBean.setType(1);
        }

        // The rich text bean travels to the next page as that page's JSON page argument.
        getContainerView().showDecorationApplicationApplyRichTextPage(getActivity(), this, new DecorationApplicationApplyRichTextFragment.PageArg(richTextBean).getJsonStr());
    }

    @Override
    public void showDecorationApplicationDetailUi() {
        // Animator children: 0 is loading, 1 is the content, and 2 is shared by the empty and
        // failed states, where failTv retries the load.
        viewAnimator.setDisplayedChild(1);


        DecorationApplicationBean currDecorationApplication = decorationApplicationDetailPresenter.getDecorationApplicationBean();
        // The icons map crosswise to the marks: iv_v1 shows mark100, iv_v2 shows mark010 and iv_v3
        // shows mark001.
        iv_v3.setBackgroundResource(currDecorationApplication.isAgreeMark001() ? R.drawable.application_form_on : R.drawable.application_form_off);
        iv_v2.setBackgroundResource(currDecorationApplication.isAgreeMark010() ? R.drawable.application_form_on : R.drawable.application_form_off);
        iv_v1.setBackgroundResource(currDecorationApplication.isAgreeMark100() ? R.drawable.application_form_on : R.drawable.application_form_off);
        // The stored category name is shown only when nothing was picked, so a pick made in this
        // session survives later reloads.
        if (SelectedPosition == -1) {
            tv_spinner.setText(currDecorationApplication.getBasicDataName());
        }
        if (!TextUtils.isEmpty(currDecorationApplication.getOthersRemark()) && OthersRemark) {
            OthersRemark = false;
            // Setting the text fires the TextWatcher, which updates the counter and may call
            // setBtAdd before the call below.
            editText.setText(currDecorationApplication.getOthersRemark());
        }
        // Called after every detail load because the agreement marks it checks come from this
        // load.
        setBtAdd();
    }

    @Override
    public void showLoadingDecorationApplicationDetailUi() {
        viewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showEmptyDecorationApplicationDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showFailDecorationApplicationDetailUi() {
        viewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showGetElectronicQuestionListSuccUi(OtherServerInterface.GetElectronicQuestionListArg arg, GetElectronicQuestionListResultBean resultBean) {
        // Only the first question's web content is opened.
        if (resultBean.getElectronicQuestionBeans().isEmpty()) {
            return;
        }
        // Only the web content of index 0 is passed to the page starter, and any further questions
        // are not opened.
        getContainerView().getAppPageStarterPresenter().startAppPage(resultBean.getElectronicQuestionBeans().get(0).getWebContent());
    }

    @Override
    public void showGetElectronicQuestionListFailUi(OtherServerInterface.GetElectronicQuestionListArg arg) {

    }

    @Override
    public void showSubmitDRDisclaimerSuccUi() {
        // Passes the current application bean together with the property bean, so the next page
        // starts from the same order.
        getContainerView().showSubmittedByPage(getActivity(), this, new DecorationApplicationSubmittedByFragment.PageArg(decorationApplicationDetailPresenter.getDecorationApplicationBean(), getPageArg().mFtPropertyBean));
    }

    @Override
    public void showGetBasicDataFailUi(boolean isEmpty) {

    }

    @Override
    public void showSubmitDRDisclaimerFailUi(boolean isNetError) {

    }

    private void initArgs() {

    }

    private PageArg getPageArg() {
        // Parses the arguments again with Gson on every call, and it relies on the Builder having
        // stored the JSON under ARG_JsonStr.
        return PageArg.getPageArg(getArguments());
    }

    public static class PageArg {
        /**
         * This is the only field Gson writes and reads, because Gson skips static fields such as
         * ARG_JsonStr by default.
         */
        private final FtPropertyBean mFtPropertyBean;
        private static final String ARG_JsonStr = "ARG_JsonStr";

        public PageArg(FtPropertyBean ftPropertyBean) {
            this.mFtPropertyBean = ftPropertyBean;
        }


        public static PageArg getPageArg(Bundle args) {
            String jsonStr = args.getString(ARG_JsonStr);
            // Rebuilds a PageArg from the JSON produced by getJsonStr, so the property bean
            // arrives as a new object rather than a shared one.
            return new Gson().fromJson(jsonStr, PageArg.class);
        }


        public String getJsonStr() {
            // Produces the JSON string that the Builder stores in the fragment arguments.
            return new Gson().toJson(this);
        }
    }
}
