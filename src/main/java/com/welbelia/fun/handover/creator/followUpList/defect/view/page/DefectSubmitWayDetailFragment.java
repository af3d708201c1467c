/*
 * Shows the follow-up method page as HTML in a web view, with the HTML supplied by the other-info
 * presenter. When the view is created, the fragment looks up the web view, sets the toolbar title
 * and then asks the presenter for content type 9. When the presenter reports success through
 * showOtherInfoUi, the content of its other-info bean is loaded into the web view. The empty, fail
 * and loading callbacks do nothing, so the web view stays as it was in those cases. The nested
 * Builder creates the fragment with an empty argument bundle and carries no state through a
 * Parcel.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.GetOtherInfoPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * The generic parameters tie the base fragment to GetOtherInfoView and GetOtherInfoPresenter, and
 * this fragment is itself the view that the presenter reports back to.
 */
public class DefectSubmitWayDetailFragment extends RepairBaseFragment<GetOtherInfoView, GetOtherInfoPresenter> implements GetOtherInfoView {

    public static final String EXTRA_InboxMsgBean = "EXTRA_InboxMsgBean";

    /**
     * Set in findViews once the layout exists and null before that, so it must be looked up before
     * any presenter result can arrive.
     */
    CaBaseWebview mMsgWv;

    public DefectSubmitWayDetailFragment() {

    }

    //————————————————————————————————————————————————life circle————————————————————————————————————————————————
    public static final String PAGE_TAG = DefectSubmitWayDetailFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fua_creator_fragment_submit_way_detail, container, false);
    }

    @Override
    public GetOtherInfoPresenter createPresenter() {
        return new GetOtherInfoPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /**
         * do some Data work
         */
        dataAction();
    }

    void dataAction() {
        initArgs();

    }


    /**
     * UI setup runs before the content request so that mMsgWv is already assigned by the time
     * showOtherInfoUi can be called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * do some UI work
         */
        uiAction();

        // content type of the follow-up method page
        presenter.getOtherInfo(9);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    void uiAction() {
        // getView() returns the layout inflated in onCreateView, which has already returned when
        // onViewCreated runs.
        findViews(getView());
        initUI();
    }

    private void findViews(View contentView) {
        mMsgWv = (CaBaseWebview) contentView.findViewById(R.id.ContentWv_fua_fragment_submit_way_detail);
    }

    //——————————————————————————————————————————UI——————————————————————————————————————————

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mToolBarManager
                .setTitle(getString(R.string.fua_Follow_up_Method));
    }

    @Override
    public void showOtherInfoUi(int ContentType) {
        // The ContentType argument is not used; the HTML is always read from the presenter's
        // current bean, so the presenter must have stored the bean before it calls back.
        String content = presenter.getOtherInfoBean().getContent();
        mMsgWv.loadHtmlContent(content);
    }

    /**
     * An empty, failed or loading state leaves the web view unchanged.
     */
    @Override
    public void showEmptyOtherInfoUi(int ContentType) {

    }

    @Override
    public void showFailOtherInfoUi(int ContentType) {

    }

    @Override
    public void showLoadingOtherInfoUi(int ContentType) {

    }

    //————————————————————————————————————————别的东西—————————————————————————————————————————————————————

    private void initArgs() {

    }

    private void setOnInteractListener() {

    }

    //————————————————————————————————————————Builder—————————————————————————————————————————————————————

    public static class Builder extends RepairFragmentBuilder<DefectSubmitWayDetailFragment> implements Parcelable {

        public Builder(Context context) {
            super(context);

        }

        @Override
        public String getPageTag() {
            // Same tag as the fragment's PAGE_TAG, which is the fragment's simple class name.
            return PAGE_TAG;
        }

        @Override
        public DefectSubmitWayDetailFragment create() {
            DefectSubmitWayDetailFragment fragment = new DefectSubmitWayDetailFragment();
            // The bundle stays empty because the fragment takes no inputs; initArgs has an empty
            // body to match.
            Bundle args = new Bundle();

            fragment.setArguments(args);
            return fragment;
        }

        //——————————————————————————————————————对象序列化——————————————————————————————————————
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, and the Parcel constructor reads nothing, so writing and reading
         * stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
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

        protected Builder(Parcel in) {

        }
    }
}
