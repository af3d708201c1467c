/*
 * Shows a handover home page with two text entries, each opening another app page, and a toolbar
 * title set from a string resource. A fragment is made through the nested Builder, which stores a
 * repair id in the arguments bundle, and createPresenter reads that id back to build the
 * presenter. Attaching runs the non-UI setup; view creation runs the UI setup, which finds the
 * views first and then sets the title and click listeners. The editor view callbacks required by
 * the interface are left empty, so presenter calls to them change nothing on this page.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.RepairEditorPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairEditorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class HandoverDefectHomeFragment extends RepairBaseFragment<RepairEditorView, RepairEditorPresenter>
        implements RepairEditorView {

    /**
     * Simple class name, which the Builder's getPageTag returns as this page's tag.
     */
    public static final String PAGE_TAG = HandoverDefectHomeFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.handover_defect_fragment_home, container, false);
    }

    @Override
    public RepairEditorPresenter createPresenter() {
        // Arguments are set only by Builder.create, so a fragment built any other way has null
        // arguments and this call throws. The key string matches Builder.ARG_RepairId, and the id
        // is null when the Builder came from newAdditionInstance.
        String repairId = getArguments().getString("ARG_RepairId");
        return new RepairEditorPresenter(repairId);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        /**
         * 进行非UI参数设置
         */
        dataAction();
    }

    /**
     * 数据初始化
     */
    void dataAction() {
        // initArgs is empty, so attaching does no data setup beyond what the base class does.
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 进行UI设置
         */
        uiAction();
    }

    /**
     * UI初始化
     */
    void uiAction() {
        // getView() is the layout inflated in onCreateView, which is already in place when
        // onViewCreated runs. findViews must run before initUI because the listeners are set on
        // the views it finds.
        findViews(getView());
        initUI();
    }

    private void findViews(View v){
        mFollowUpTv = (TextView) v.findViewById(R.id.follow_up_handover_defect_fragment_home);
        mFittingOutApplicationTv = (TextView) v.findViewById(R.id.FittingOutApplicationTv_handover_defect_fragment_home);
        // The two text views are looked up by id above; ButterKnife then binds this fragment to
        // the same root view.
        ButterKnife.bind(this,v);
    }
    TextView mFollowUpTv;
    TextView mFittingOutApplicationTv;
    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    @SuppressWarnings({"ConstantConditions"})
    private void initViews() {
        int RepairTitleResId = R.string.strings_handover_server;
        // mToolBarManager comes from the base class. setTitle returns an object whose title view
        // is switched to all caps, so the title shows in upper case whatever the case of the
        // resource text.
        mToolBarManager.setTitle(getString(RepairTitleResId)).getTitleView().setAllCaps(true);
    }

    private void initArgs() {
    }

    private void setOnInteractListener() {

        // Each handler builds a URI from the container's app URI builder with two fixed path
        // segments, then starts that page with the "appLocal" argument.
        mFollowUpTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                Uri uri = getContainerView().getAppPageStarterPresenter().getAppUriBuilder()
                        .appendPath("wheelockFollowUpList")
                        .appendPath("CSPropertyList")
                        .build();
                getContainerView().getAppPageStarterPresenter().startAppPage(uri, "appLocal");
            }
        });
        // Follows the same pattern as the follow-up entry, but the URI's two segments name the
        // fitting-out application list.
        mFittingOutApplicationTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                Uri uri = getContainerView().getAppPageStarterPresenter().getAppUriBuilder()
                        .appendPath("FittingOutApplication")
                        .appendPath("FittingOutApplicationList")
                        .build();
                getContainerView().getAppPageStarterPresenter().startAppPage(uri, "appLocal");
            }
        });
    }

    /**
     * 展示工程填空界面
     */
    @Override
    public void showMatterListUi8Position() {

    }

    /**
     * 展示存储数据修改界面的处理
     *
     * @param uploadRepairArg 上传结构数据
     */
    @Override
    public void showRepairModificationUi(DefectServerInterface.UploadRepairArg uploadRepairArg) {

    }

    /**
     * 关闭界面
     */
    @Override
    public void closePage() {

    }

    /**
     * 展示空白
     */
    @Override
    public void showEmptyRepairDetailUi() {

    }

    /**
     * 展示加载
     */
    @Override
    public void showLoadingRepairDetailUi() {

    }

    /**
     * 展示内容数据
     */
    @Override
    public void showRepairDetailUi() {

    }

    /**
     * 展示失败
     */
    @Override
    public void showFailRepairDetailUi() {

    }

    /**
     * 新建工单任务
     */
    @Override
    public void showRepairAdditionUi() {

    }

    /**
     * 展示选中规则项界面
     *
     * @param selectedFulMatter 选中的规则项
     */
    @Override
    public void showSelectedDefectUiAction(FulMatter selectedFulMatter) {

    }

    /**
     * Carries a repair id into the fragment's arguments. Because the builder is Parcelable, it can
     * be written to a Parcel and rebuilt through CREATOR.
     */
    public static class Builder extends RepairFragmentBuilder<HandoverDefectHomeFragment> implements Parcelable {

        private String mRepairId;

        /**
         * 无参构造函数-作用于创建
         *
         * @return Builder
         */
        public static Builder newAdditionInstance() {
            // With a single argument this call resolves to the Parcel constructor, whose null
            // check leaves mRepairId null, so create() stores a null repair id.
            return new Builder(null);
        }

        public Builder(Context context, String repairId) {
            super(context);
            this.mRepairId = repairId;
        }

        @Override
        public HandoverDefectHomeFragment create() {
            HandoverDefectHomeFragment fragment = new HandoverDefectHomeFragment();
            Bundle args = new Bundle();
            // The key is the same string that createPresenter reads back.
            args.putString(ARG_RepairId, mRepairId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public static final String ARG_RepairId = "ARG_RepairId";

        /**
         * The repair id is read back from the Parcel in the order writeToParcel wrote it.
         */
        protected Builder(Parcel in) {
            // A null Parcel, as passed by newAdditionInstance, yields a null id instead of failing
            // on a dereference.
            mRepairId = in != null ? in.readString() : null;
        }

        @Override
        public int describeContents() {
            // Nothing written here needs special content flags such as file descriptors, so this
            // returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the repair id is written here, so a Builder rebuilt from the Parcel carries
            // just that id.
            dest.writeString(mRepairId);
        }

        /**
         * Android rebuilds Builder instances from a Parcel through CREATOR, which calls the
         * protected Parcel constructor.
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
    }

}
