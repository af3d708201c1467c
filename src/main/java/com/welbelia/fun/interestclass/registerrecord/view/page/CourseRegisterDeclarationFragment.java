/*
 * Shows the registration declaration and, when a registration is being filled in, a confirm button
 * that submits it. The page has no presenter of its own: it takes the newest
 * RegisterRecordCreatorPresenter, attaches itself as that presenter's view on click, and detaches
 * again when its view is destroyed. The declaration text is fetched separately as HTML from
 * GetOtherInfo with Type 351 and shown in a scrolling text view. A successful submission opens the
 * registration list and closes the activity; the failure callbacks leave the page unchanged while
 * the presenter shows any message.
 */
package com.welbelia.fun.interestclass.registerrecord.view.page;

import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.welbelia.basic.fun.model.FunRequest;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.presenter.RegisterRecordCreatorPresenter;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragment;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordBaseFragmentBuilder;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The registration declaration (GetOtherInfo Type 351); agreeing submits the registration being filled in.
 */
public class CourseRegisterDeclarationFragment extends RegisterRecordBaseFragment implements RegisterRecordCreatorView {
    public static final String PAGE_TAG = CourseRegisterDeclarationFragment.class.getSimpleName();

    private TextView mContentTv;
    private Subscription mSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(getContext());
        mContentTv = new TextView(getContext());
        scrollView.addView(mContentTv);
        // Width -1 is MATCH_PARENT, and height 0 with weight 1 makes the scroll view fill the
        // space left over, so the button stays below it.
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1));
        final RegisterRecordCreatorPresenter presenter = RegisterRecordCreatorPresenter.getLast();
        // Without a presenter that holds an upload argument, the page shows only the text and
        // offers no button.
        if (presenter != null && presenter.getUploadBuzObjArg() != null) {
            Button submit = new Button(getContext());
            submit.setText(R.string.util_text_confirm);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Attaching at click time means the presenter's loading dialog, messages and
                    // result callbacks reach this page while the upload runs.
                    presenter.attachView(CourseRegisterDeclarationFragment.this);
                    presenter.uploadEditedRegisterRecord();
                }
            });
            root.addView(submit);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(getString(R.string.enrollment_interestclass));
        RegisterRecordModule m = RegisterRecordModule.getInstance();
        mSubscription = new ModelSource<>(m.getContext(), m.getBgServerOption(), new FunRequest(m, "GetOtherInfo", null, false).put("Type", 351),
                new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // The response must be a JSON object with a string Content field that
                        // holds the HTML; anything else throws during this parse.
                        return new JsonParser().parse(s).getAsJsonObject().get("Content").getAsString();
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String html) {
                        // Html.fromHtml turns the markup into styled text.
                        mContentTv.setText(Html.fromHtml(html));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // A failed load leaves the text empty and shows a message, while the
                        // confirm button stays usable.
                        showInfo(R.string.util_toast_failed_get_data);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // This is set in onViewCreated, which runs before the view can be destroyed.
        mSubscription.unsubscribe();
        RegisterRecordCreatorPresenter presenter = RegisterRecordCreatorPresenter.getLast();
        // Detaches only if this page is still the presenter's view, so a presenter attached
        // elsewhere in the meantime keeps that view.
        if (presenter != null && presenter.getView() == this) presenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
    }

    @Override
    public void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean bean) {
        // Opening the list and finishing the activity ends the registration flow, so back does not
        // return to the filled-in form.
        RegisterRecordActivity.startRegisterRecordListPage(getContext());
        getActivity().finish();
    }

    @Override
    public void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg) {
    }

    /**
     * The builder has no state: writeToParcel writes nothing, and CREATOR rebuilds it with a null
     * context.
     */
    public static class Builder extends RegisterRecordBaseFragmentBuilder<CourseRegisterDeclarationFragment> implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public CourseRegisterDeclarationFragment create() {
            return new CourseRegisterDeclarationFragment();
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

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(null);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
