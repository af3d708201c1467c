/*
 * Shows the bike parking disclaimer as HTML in a web view and, when opened in continue mode, lets
 * the user agree and move on to creating an application. The nested Builder stores a hasNext flag
 * in the fragment arguments, and initViews reads it back to show or hide the next button.
 * onViewCreated attaches a GetBikeParkingDisclaimPresenter and starts the fetch, whose success
 * callback loads the returned content into the web view. The next button leads through a
 * confirmation dialog to the creator page, and onDestroyView detaches the presenter and dismisses
 * that dialog.
 */
package com.welbelia.fun.bikeparking.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragment;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragmentBuilder;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.fun.other.presenter.GetBikeParkingDisclaimPresenter;
import com.welbelia.fun.other.view.inter.GetBikeParkingDisclaimerView;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class BikeParkingDisclaimerFragment extends BikeParkingBaseFragment
        implements GetBikeParkingDisclaimerView{

    public final static String PAGE_TAG = BikeParkingDisclaimerFragment.class.getSimpleName();

    /**
     * Created and attached in each onViewCreated and detached in onDestroyView.
     */
    private GetBikeParkingDisclaimPresenter mGetBikeParkingDisclaimPresenter;

    /**
     * Built lazily by showDialog4 and cleared in onDestroyView, so a new view gets a fresh dialog.
     */
    private AlertDialog mDialog;

    //ButterKnife >>>
    private AppPageWebviewX5 mWebView;
    private TextView mNextbtn;


    //ButterKnife <<<

    public static class Builder extends BikeParkingBaseFragmentBuilder<BikeParkingDisclaimerFragment> implements Parcelable
    {
        /**
         * True when the page should offer the next step; the detail page passes true from its
         * resubmit confirmation and false from its disclaimer link.
         */
        private boolean hasNext;

        public Builder(Context context, boolean next) {
            super(context);
            hasNext = next;
        }

        @Override
        public BikeParkingDisclaimerFragment create() {
            BikeParkingDisclaimerFragment fragment = new BikeParkingDisclaimerFragment();
            Bundle args = new Bundle();
            // Read back under the same "hasNext" key in initViews.
            args.putBoolean("hasNext",hasNext);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        protected Builder(Parcel in) {
            // A boolean travels through the Parcel as one byte, 1 or 0, matching what
            // writeToParcel writes.
            hasNext = in.readByte() != 0;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (hasNext ? 1 : 0));
        }
    }

    /*
    FRAGMENT
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bikeparking_fragment_disclaimer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments().getString("ARG_BikeParkingId");
        //关键：创建Presenter，并绑定!!!
        mGetBikeParkingDisclaimPresenter = new GetBikeParkingDisclaimPresenter();
        mGetBikeParkingDisclaimPresenter.attachView(this);
        //执行
        mGetBikeParkingDisclaimPresenter.GetBikeParkingDisclaim();

        uiAction();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mGetBikeParkingDisclaimPresenter.detachView(false);
        // Dismisses any open dialog and drops it, so the dialog does not outlive this view and the
        // next showDialog4 call builds a new one.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    void dataAction(){
        initArgs();
    }

    void uiAction(){
        // getView() is available because this runs from onViewCreated.
        findViews(getView());
        initUI();
    }

    /*
    InitData
     */
    private void initArgs() {

    }

    /*
    InitView
     */
    private void findViews(View view){
        mWebView = (AppPageWebviewX5) view.findViewById(R.id.webviewx5_bikeparking_fragment_disclaimer);
        mNextbtn = (TextView) view.findViewById(R.id.nextTv_bikeparking_fragment_disclaimer);
        ButterKnife.bind(this, view);
    }

    private void initUI(){
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        getToolBarManager().setTitle(getResourceString(R.string.bikeparking_application));
        // A missing "hasNext" key reads as false, so the next button is hidden.
        boolean next = getArguments().getBoolean("hasNext");
        SysRes.setVisibleOrGone(mNextbtn,next);
    }

    private void setOnInteractListener(){
        mNextbtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showDialog4();
            }
        });
    }

    private void showDialog4(){
        // The dialog is built once per view and then reused for repeated taps on the next button.
        if (mDialog==null) {
            mDialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.agreen_disclaimer_bikeparking_string)
                    .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Agreeing leads to the page where a new application is created.
                            BikeParkingActivity.startBikeParkingCreatorPage(getContext());
                            mDialog.dismiss();
                        }
                    })
                    .setNegativeButton(com.welbelia.basic.fun.R.string.util_text_cancel, null).create();
        }
        mDialog.show();
    }

    /*
    UI
     */
    public void showGetBikeParkingDisclaimerSuccUi(OtherServerInterface.GetBicycleBerthPeriodArg arg, ResultBean success) {

        // The HTML returned by the presenter is shown as given; the argument object passed
        // alongside it is not used here.
        mWebView.loadHtmlContent(success.getContent());

    }

    public void showGetBikeParkingDisclaimerFailUi(OtherServerInterface.GetBicycleBerthPeriodArg arg)  {

    }

}
