/*
 * Shows the details of one follow-up item. Builder.create stores the item in the fragment
 * arguments, and uiAction reads it back once the view exists. It then fills a ViewAnimator whose
 * first child holds the picture, the content text and two class-name labels, and whose second
 * child holds a plain text message. The presenter is made and attached in onViewCreated and
 * detached in onDestroyView. The toolbar gets a title and an owner report list button, shown only
 * when the item has after-malfunction image remarks.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Fragment Item页面
 */
public class FulItemDetailFragment extends FulBaseFragment implements FulItemDetailView {
    /**
     * Simple class name of the fragment, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = FulItemDetailFragment.class.getSimpleName();
    /**
     * 架构部分
     */
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;

    /**
     * View fields are filled by findViews from onViewCreated, so they are still null while
     * onAttach runs.
     */
    private TextView mTextContentTv;
    private ViewAnimator mViewAnimator;
    private ImageView mPicIv;
    private TextView mContentTv;
    private LinearLayout mContentLl;
    private LinearLayout mTextContentLl;
    private View mPicLl;
    TextView mWorkTrayTv;
    TextView mWorkIssueTv;
    TextView mWorkTrayTv1;
    TextView mWorkIssueTv1;
    public static final String ARG_ITEM_INDEX = "argItemIndex";//下标
    /**
     * Key under which Builder.create puts the serializable item and uiAction reads it back.
     */
    public static final String ARG_FulItem = "ARG_FulItem";//FulItem

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ful_creator_fragment_item_detail, container, false);
        return contentView;
    }

    /**
     * 当当前页面被加载到父Activity中时,就会回调到此方法
     * 如果onAttach方法回调了,就说明该Fragment类的构建工作都已经完成了
     * 所以这里在此方法中开始数据的加载工作
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs from onAttach, before onCreateView, so nothing reached from dataAction may use the
        // view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view lifetime and attached before uiAction fills the
        // screen.
        mFulItemDetailViewFulItemDetailPresenter = new FulItemDetailPresenter<>("", 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the attachView call in onViewCreated, so a detached view is not kept by the
        // presenter.
        mFulItemDetailViewFulItemDetailPresenter.detachView(false);
    }


    void uiAction() {
        // getView returns the layout from onCreateView here, and findViews must run before
        // showPictureItemUi writes into the fields.
        findViews(getView());
        initUI();
        // Needs arguments set by Builder.create; a fragment made any other way has no item under
        // ARG_FulItem.
        FulItem bundle=(FulItem)getArguments().getSerializable(ARG_FulItem);
        showPictureItemUi(bundle);
    }

    private void findViews(View view) {
        mTextContentTv = (TextView) view.findViewById(R.id.textContentTv_ful_fragment_item_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.ViewAnimator_ful_fragment_item_detail);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_ful_fragment_item_detail);
        mContentTv = (TextView) view.findViewById(R.id.contentTv_ful_fragment_item_detail);
        mContentLl = (LinearLayout) view.findViewById(R.id.ContentLl_ful_fragment_item_detail);
        mTextContentLl = (LinearLayout) view.findViewById(R.id.TextContentLl_ful_fragment_item_detail);
        mPicLl = view.findViewById(R.id.picLl_ful_fragment_item_detail);
        mWorkTrayTv = (TextView) view.findViewById(R.id.WorkTrayTv_ful_fragment_item_detail);
        mWorkIssueTv = (TextView) view.findViewById(R.id.WorkIssueTv_ful_fragment_item_detail);
        mWorkTrayTv1 = (TextView) view.findViewById(R.id.WorkTrayTv1_ful_fragment_item_detail);
        mWorkIssueTv1 = (TextView) view.findViewById(R.id.WorkIssueTv1_ful_fragment_item_detail);

    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews(){
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);
    }

    private void setOnInteractListener() {
        // Tapping the toolbar's owner report list button opens the report list for this item.
        getToolBarManager().clickOwnerReportList(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showFulOwnerReportList();
            }
        });
    }

    /**
     * 跳转到报修列表页面
     */
    private void showFulOwnerReportList() {
        FulItem FulItem=getFulItem();
        // The container opens the list page and returns an observable; only the result code is
        // read, and errors are printed.
        getContainerView().showFulOwnerReportList(getActivity(),
                this, getAppStaffRole(), FulItem)
                .subscribe(new Action1<Result<FulItemDetailFragment>>() {
                    @Override
                    public void call(Result<FulItemDetailFragment> result) {
                        result.resultCode();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 加载及初始化参数
     */
    private void initArgs() {

    }

    @Override
    public void showPictureItemUi(FulItem fulItem) {
        ArrayList<FulItem.AfterCSMalfunctionImageRemark> afterMalfunctionImageRemarkList=
                fulItem.getAfterMalfunctionImageRemark();
        // True only for a non-null, non-empty list. For example, a null list or a size of 0 hides
        // the toolbar button.
        boolean hasOwnerReportList = !(afterMalfunctionImageRemarkList == null ||
                afterMalfunctionImageRemarkList.size() <= 0);
        getToolBarManager().showOwnerReportList(hasOwnerReportList);
        // Final so that the picture click listener below can capture it.
        final String imageUrl=fulItem.getImageUrl();
        ImageBuilder imageBuilder=new ImageBuilder();
        // Loads the image into mPicIv with a default drawable and center crop scaling.
        imageBuilder.setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//居中+CROP
                .display(mPicIv,imageUrl);
        String contentTv=fulItem.getContentStr();
        boolean isShowPic=fulItem.isPictureItemType();
        // The picture area shows only for picture-type items. The content block hides when the
        // text is null or empty, since TextUtils.isEmpty covers both.
        SysRes.setVisibleOrGone(mPicLl,isShowPic);
        mContentTv.setText(contentTv);
        SysRes.setVisibleOrGone(mContentLl,!(TextUtils.isEmpty(contentTv)));
        mWorkTrayTv.setText(fulItem.getWorkTrayMalfunctionClassName());
        mWorkIssueTv.setText(fulItem.getIssueMalfunctionClassNameList());
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The preview gets a one-element list and starts at index 0, the only image.
                ArrayList<String> imgs=new ArrayList<String>();
                imgs.add(imageUrl);
                ImageModule.getInstance().showMultiImagePreviewPage(getActivity(),
                        imgs, 0);
            }
        });
        // Child 0 is the picture layout; showTextItemUi switches to child 1.
        mViewAnimator.setDisplayedChild(0);
    }

    /**
     * 为接口 FulItemDetailView
     * 加载纯文字Item类型数据
     *
     * @param message
     */
    @Override
    public void showTextItemUi(String message) {
        // Switches the animator to the text-only child before setting its message.
        mViewAnimator.setDisplayedChild(1);
        mTextContentTv.setText(message);
    }

    /**
     * 请求部分数据
     */
    private void reqDatas() {
    }

    @Override
    public void showEmptyUI() {

    }

    @Override
    public void closePage() {

    }

    /**
     * Holds the item so a fragment can be built later. Being Parcelable, the builder itself can be
     * put into a Bundle or Intent.
     */
    public static class Builder extends FulFragmentBuilder<FulItemDetailFragment>
            implements Parcelable {

        private FulItem mFulItem;

        public Builder(Context context, FulItem fulItem) {
            super(context);
            mFulItem=fulItem;
        }

        @Override
        public FulItemDetailFragment create() {
            FulItemDetailFragment mFulItemDetailFragment = new FulItemDetailFragment();
            Bundle b = new Bundle();
            // Stored as Serializable, so FulItem must be Serializable; uiAction casts it back.
            b.putSerializable(ARG_FulItem, mFulItem);
            mFulItemDetailFragment.setArguments(b);
            return mFulItemDetailFragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the item is written. The Parcel constructor below reads it back, so both must
            // stay in step.
            dest.writeSerializable(mFulItem);
        }

        /**
         * Rebuilds the builder from a parcel written by writeToParcel, without a Context.
         */
        protected Builder(Parcel in) {
            mFulItem=(FulItem) in.readSerializable();
        }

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

        @Override
        public int describeContents() {
            // No special objects such as file descriptors are in the parcel, so the flags are 0.
            return 0;
        }
    }

}
