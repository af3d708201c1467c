/*
 * Lets staff type a rejection remark and hands it back to the calling activity. The Builder packs
 * a JSON string into the fragment's arguments, and PageArg can read that bundle back through Gson.
 * Views are bound in two steps. onCreateView binds the counter, the editor and the submit button.
 * onViewCreated then binds the animator and the status labels before wiring the listeners. Once
 * the user confirms in a yes/no dialog, the trimmed remark goes into the result intent under
 * EXTRA_Remark with RESULT_OK, and the activity finishes.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;

public class DecorationApplicationRejectFragment extends DecorationApplicationBaseFragment {
    public static final String PAGE_TAG = DecorationApplicationRejectFragment.class.getSimpleName();
    /**
     * Key of the result-intent extra that carries the trimmed remark back to the caller.
     */
    public static final String EXTRA_Remark = "EXTRA_Remark";

    ViewAnimator mViewAnimator;
    TextView mFailTv;
    TextView mEmptyTv;
    TextView mContentCountTv;
    EditTextByBytes mTextContentEt;
    Button mSubmitBtn;

    /**
     * Parcelable so it can travel inside an intent or bundle, but only mJsonStr survives the
     * parcel round trip; the Context given to the public constructor is not written.
     */
    public static class Builder extends DecorationApplicationBaseFragmentBuilder<DecorationApplicationRejectFragment> implements Parcelable {
        private String mJsonStr;

        public Builder(Context context, String jsonStr) {
            super(context);
            mJsonStr = jsonStr;
        }

        @Override
        public DecorationApplicationRejectFragment create() {
            DecorationApplicationRejectFragment decorationApplicationRejectFragment = new DecorationApplicationRejectFragment();
            Bundle args = new Bundle();
            args.putString(PageArg.ARG_JsonStr, mJsonStr);
            decorationApplicationRejectFragment.setArguments(args);
            return decorationApplicationRejectFragment;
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

    private PageArg getPageArg() {
        return PageArg.getPageArg(getArguments());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds only the three views that the editor and submit listeners use; the other three are
        // bound later in findViews.
        View view = inflater.inflate(R.layout.decorationapplication_fragment_reject, container, false);

        mContentCountTv = view.findViewById(R.id.contentCountTv_decorationapplication_fragment_reject);
        mTextContentEt = view.findViewById(R.id.textContentEt_decorationapplication_fragment_reject);
        mSubmitBtn = view.findViewById(R.id.submitBtn_decorationapplication_fragment_reject);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments().getString("ARG_DecorationApplicationId");

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    /**
     * Must run after onCreateView has returned, because findViews reads getView() and initViews
     * uses the fields bound there.
     */
    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        mViewAnimator = view.findViewById(R.id.viewAnimator_decorationapplication_fragment_reject);
        mFailTv = view.findViewById(R.id.failTv_decorationapplication_fragment_reject);
        mEmptyTv = view.findViewById(R.id.emptyTv_decorationapplication_fragment_reject);
    }

    private void initUI() {
        initViews();

        setOnInteractListener();
    }

    private void initViews() {
        // Sets the toolbar title only when a toolbar manager exists and this fragment is not
        // nested inside another fragment.
        if(getToolBarManager() != null && getParentFragment() == null) {
            getToolBarManager().setTitle(R.string.decorationapplication_s_14);
        }

        mTextContentEt.setMode2CalculateStringLength();
        // The limit of 500 is repeated as the denominator of the counter text, so both must change
        // together.
        mTextContentEt.setBytesLimit(500);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int currentBytes) {
                // For example, 37 counted bytes show as "(37/500)".
                String contentCount = "(" + currentBytes + "/500)";
                mContentCountTv.setText(contentCount);

                // Whitespace-only input trims to empty, so submit stays disabled until there is a
                // visible character.
                String remark = mTextContentEt.getText().toString().trim();
                mSubmitBtn.setEnabled(!TextUtils.isEmpty(remark));
            }
        });
    }

    private void setOnInteractListener() {
        mSubmitBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The "no" button has a null listener, so it only dismisses the dialog and keeps
                // the typed text.
                showDialog(new AlertDialog.Builder(getContext())
                    .setTitle(getResourceString(R.string.ecorationapplication_s_18))
                    .setNegativeButton(R.string.util_text_no, null)
                    .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the trimmed remark back with RESULT_OK and then finishes the
                            // hosting activity, which also ends this page.
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_Remark, mTextContentEt.getText().toString().trim());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                    })
                );
            }
        });
    }

    private void initArgs() {
    }

    /**
     * Declares no fields, so getJsonStr yields an empty JSON object and decoding fills nothing.
     */
    public static class PageArg {
        private static final String ARG_JsonStr = "ARG_JsonStr";
        public static PageArg getPageArg(Bundle bundle) {
            // A missing key gives a null string, for which Gson returns null, so callers can
            // receive a null PageArg.
            String argJsonStr = bundle.getString(ARG_JsonStr);
            PageArg pageArg = new Gson().fromJson(argJsonStr, PageArg.class);
            return pageArg;
        }

        public String getJsonStr() {
            return new Gson().toJson(this);
        }
    }
}
