/*
 * Shows a page with a fixed toolbar title and bound views, with no data request and no listeners
 * set. ClientBuilder puts one id string into the fragment's arguments under
 * ARG_DecorationApplicationId. onAttach runs dataAction, and later onViewCreated runs uiAction,
 * which finds the views by id and sets the title. The views are found only once the fragment's
 * view has been created.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;

/**
 * DecorationApplicationOther 頁面
 */
public class DecorationApplicationOtherClientFragment extends DecorationApplicationBaseClientFragment {

    public static final String PAGE_TAG = DecorationApplicationOtherClientFragment.class.getSimpleName();
    @BindView(R.id.viewAnimator_decorationapplication_client_fragment_decoration_application_other)
    ViewAnimator mViewAnimator;
    @BindView(R.id.failTv_decorationapplication_client_fragment_decoration_application_other)
    TextView     mFailTv;
    @BindView(R.id.emptyTv_decorationapplication_client_fragment_decoration_application_other)
    TextView     mEmptyTv;
    @BindView(R.id.titleTv_decorationapplication_client_fragment_decoration_application_other)
    TextView     mTitleTv;
    @BindView(R.id.iconIv_decorationapplication_client_fragment_decoration_application_other)
    ImageView    mIconIv;

    /**
     * <pre>
     *      1. 使用 public static OOO Builder 來幫同仁產生 OOO Fragment 與其所需的參數(不用再看 bundle 裡放的是什麼 VO) (使用 Builder 一定要 implements Parcelable)
     *      2. 使用者只要 show OOO Fragment 的時候，使用【單一】參數攜帶資料即可
     * </pre>
     */
    public static class ClientBuilder extends DecorationApplicationBaseFragmentClientBuilder<DecorationApplicationOtherClientFragment>
            implements Parcelable {


        /**
         * Holds the id given to the constructor; create writes it to the Bundle and writeToParcel
         * writes it to a Parcel.
         */
        private String mDRManageOrdersId;

        public ClientBuilder(Context context, String ARG_DecorationApplicationId) {
            super(context);

            mDRManageOrdersId = ARG_DecorationApplicationId;
        }

        @Override
        public DecorationApplicationOtherClientFragment create() {

            DecorationApplicationOtherClientFragment fragment = new DecorationApplicationOtherClientFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_DecorationApplicationId", mDRManageOrdersId);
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mDRManageOrdersId);
        }

        /**
         * Rebuilds a builder from a Parcel written by writeToParcel, reading only the id string.
         */
        protected ClientBuilder(Parcel in) {
            mDRManageOrdersId = in.readString();
        }

        /**
         * Parcelable requires this creator so a ClientBuilder can be rebuilt from a Parcel.
         */
        public static final Creator<ClientBuilder> CREATOR = new Creator<ClientBuilder>() {
            @Override
            public ClientBuilder createFromParcel(Parcel in) {
                return new ClientBuilder(in);
            }

            @Override
            public ClientBuilder[] newArray(int size) {
                return new ClientBuilder[size];
            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.decorationapplication_client_fragment_decoration_application_other, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** Fragment 頁面所要的參數 ARG_DecorationApplicationId    */
        getArguments().getString("ARG_DecorationApplicationId");

        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * <pre>
     *     以下為呼叫流程，不可互相呼叫，只能 dataAction() -> uiAction()
     *     dataAction()
     *          抓 bundle 裡面的資料
     *     uiAction()
     *          找 view
     *          客製化 view
     *          設定聯動
     * </pre>
     */
    void dataAction() {
        initArgs();
    }

    void uiAction() {
        // Passes the root view that onCreateView inflated; before that point it would be null.
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        // Each field is looked up again by id, and that lookup replaces whatever the field held
        // before.
        mViewAnimator = rootView.findViewById(R.id.viewAnimator_decorationapplication_client_fragment_decoration_application_other);
        mFailTv = rootView.findViewById(R.id.failTv_decorationapplication_client_fragment_decoration_application_other);
        mEmptyTv = rootView.findViewById(R.id.emptyTv_decorationapplication_client_fragment_decoration_application_other);
        mTitleTv = rootView.findViewById(R.id.titleTv_decorationapplication_client_fragment_decoration_application_other);
        mIconIv = rootView.findViewById(R.id.iconIv_decorationapplication_client_fragment_decoration_application_other);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The title is set only when a toolbar manager exists and this fragment has no parent
        // fragment.
        if (getToolBarManager() != null && getParentFragment() == null) {
            // 這邊開始就是 Activity 的頁面
            getToolBarManager().setTitle("DecorationApplicationOther 頁面");
        }
    }

    private void initArgs() {
    }


    private void setOnInteractListener() {}


}
