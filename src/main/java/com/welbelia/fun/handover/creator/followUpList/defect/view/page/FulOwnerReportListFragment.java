/*
 * Lists the remarks with images stored on a follow-up item. Each remark becomes a card with staff,
 * time, remark text and a three-column image grid that opens a multi-image preview. The nested
 * Builder places the item and the staff role in the argument bundle. onViewCreated builds the
 * report-owner and item-detail presenters from getMatterId() and getAppStaffRole(), looks up the
 * views, and fills the list straight from the item's remarks, with no request. The show...Ui
 * methods switch a ViewAnimator among children 0 to 3. Toolbar actions open container pages and
 * act on RESULT_OK, and both presenters are detached in onDestroyView.
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter.FulReportOwnerOpsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.RvImageInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemDetailPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Serves as the view for both presenters created in onViewCreated; several of the callbacks from
 * their interfaces have empty bodies.
 */
public class FulOwnerReportListFragment extends FulBaseFragment implements FulItemDetailView,
        FulReportOwnerOpsView {

    //————————————————————————————————————————Bind View————————————————————————————————————————
    RecyclerView mRecyclerView;

    TextView mEmptyTv;
    TextView mFailTv;
    /**
     * Child 0 holds the list, 2 is shown for an empty list, and the loading, text and fail
     * callbacks pick 1 or 3.
     */
    ViewAnimator mViewAnimator;
    //————————————————————————————————————————Field————————————————————————————————————————
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";

    /**
     * Created in onViewCreated and detached in onDestroyView; commitReportOwnerSucc clears its
     * cache, so that path relies on the view existing.
     */
    private FulReportOwnerOpsPresenter mFulReportOwnerOpsPresenter;
    /**
     * Created with the same matter id and 0, with this fragment attached as its FulItemDetailView.
     */
    private FulItemDetailPresenter<FulItemDetailView> mFulItemDetailViewFulItemDetailPresenter;

    public static final String PAGE_TAG = FulOwnerReportListFragment.class.getSimpleName();
    public static final String ARG_FulItem = "ARG_FulItem";

    public FulOwnerReportListFragment() {
    }

    //————————————————————————————————————————life circle————————————————————————————————————————————————
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_owner_report_list, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs at attach time, before any view exists; initArgs and reqDatas have empty bodies, so
        // nothing is fetched here.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once and shared by both presenters, so they work on the same matter.
        String matterId = getMatterId();
        mFulReportOwnerOpsPresenter = new FulReportOwnerOpsPresenter(
                getAppStaffRole(), matterId);
        mFulReportOwnerOpsPresenter.attachView(this);

        mFulItemDetailViewFulItemDetailPresenter = new FulItemDetailPresenter<>(matterId, 0);
        mFulItemDetailViewFulItemDetailPresenter.attachView(this);
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the attachView calls in onViewCreated, so the presenters stop reporting to
        // views that have been torn down.
        mFulItemDetailViewFulItemDetailPresenter.detachView(false);
        mFulReportOwnerOpsPresenter.detachView(false);
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(
                R.id.list_rv_ful_fragment_owner_report_list);
        mEmptyTv = (TextView) contentView.findViewById(R.id.emptyTv_ful_fragment_owner_report_list);
        mFailTv = (TextView) contentView.findViewById(R.id.failTv_ful_fragment_owner_report_list);
        mViewAnimator = (ViewAnimator) contentView.findViewById(
                R.id.ViewAnimator_ful_fragment_owner_report_list);
        // The binding made here is the one released by ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, contentView);
    }

    //————————————————————————————————————————UI————————————————————————————————————————

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager()
                .setTitle(R.string.ful_defect_matter_detail_Item_Update)
                .showSubmitTv(false)//todo 已接受才有提交按钮,根据之前的数据判断
                .clickSubmitTv(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();
                        showFulReportOwner();
                    }
                });
        // RemarkListAdapter inflates its holders with this inflater, so it has to be set before
        // showOwnerReportListUi creates the adapter a few lines below.
        mLayoutInflater = LayoutInflater.from(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The list comes from the FulItem argument and not from a request; a null or empty list
        // goes to child 2, for example an item with zero remarks shows the empty page.
        ArrayList<FulItem.AfterCSMalfunctionImageRemark> afterMalfunctionImageRemark = getFulItem()
                .getAfterMalfunctionImageRemark();
        if (afterMalfunctionImageRemark != null && afterMalfunctionImageRemark.size() > 0) {
            showOwnerReportListUi(afterMalfunctionImageRemark);
        } else {
            showEmptyOwnerReportListUi();
        }
    }

    private void showFulReportOwner() {
        // Takes the matter id from the item itself, while showFulReportOwnerOps uses
        // getMatterId().
        String matterId = getFulItem().getMatterId();
        getContainerView().showFulReportOwnerPicSelect(getActivity(), this,
                getAppStaffRole(), matterId)
                .subscribe(new Action1<Result<FulOwnerReportListFragment>>() {
                    @Override
                    public void call(Result<FulOwnerReportListFragment> fmodReportOwnerFragmentResult) {
                        // targetUI() gives the fragment the result is delivered to, so the success
                        // call goes to that instance; any other result code does nothing, and
                        // errors are only printed.
                        if (fmodReportOwnerFragmentResult.resultCode() == Activity.RESULT_OK) {
                            fmodReportOwnerFragmentResult.targetUI().showSubmitMatterRemarkSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showSubmitMatterRemarkSuccUi() {

    }

    private void setOnInteractListener() {

        // A save click only logs the method path.
        getToolBarManager().clickSave(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
            }
        });
    }

    private void showFulReportOwnerOps() {
        String matterId = getMatterId();
        getContainerView().showFulReportOwnerOps(getActivity(), this, getAppStaffRole(),
                matterId).subscribe(new Action1<Result<FulOwnerReportListFragment>>() {
            @Override
            public void call(Result<FulOwnerReportListFragment> result) {
                // Only RESULT_OK from the ops page leads to commitReportOwnerSucc; other codes
                // leave the page as it is.
                if (result.resultCode() == Activity.RESULT_OK) {
                    result.targetUI().commitReportOwnerSucc();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void commitReportOwnerSucc() {
        // Marks the host activity's result OK before leaving, clears the ops presenter's cache,
        // then goes back one page through the container.
        getActivity().setResult(Activity.RESULT_OK);
        mFulReportOwnerOpsPresenter.clearCache();
        getContainerView().pageBack();

    }


    //————————————————————————————————————————FulItemDetailView————————————————————————————————————————————————


    @Override
    public void closePage() {

    }


    public void showFailOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(3);
    }

    @Override
    public void showTextItemUi(String textItem) {
        // The text argument is not shown; this switches to the same child as the loading state.
        mViewAnimator.setDisplayedChild(1);
    }


    public void showLoadingOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(1);
    }

    private RemarkListAdapter mRemarkListAdapter;


    /**
     * Once an adapter is set, later calls only run notifyDataSetChanged and ignore remarkList. The
     * adapter keeps the list from its first call, so new data shows only if that same list was
     * changed in place.
     */
    public void showOwnerReportListUi(ArrayList<FulItem.AfterCSMalfunctionImageRemark> remarkList) {
        if (mRemarkListAdapter != null && mRecyclerView.getAdapter() != null) {
            mRemarkListAdapter.notifyDataSetChanged();
        } else {
            mRemarkListAdapter = new RemarkListAdapter(remarkList);
            mRecyclerView.setAdapter(mRemarkListAdapter);
        }
        mViewAnimator.setDisplayedChild(0);
    }

    public void showEmptyOwnerReportListUi() {
        mViewAnimator.setDisplayedChild(2);
    }


    //————————————————————————————————————————别的东西—————————————————————————————————————————————————————

    private void initArgs() {
    }

    private void reqDatas() {
    }

    private LayoutInflater mLayoutInflater;


    /**
     * Holds one remark card, with every view lookup done once in the constructor.
     */
    static class RemarkVh extends RecyclerView.ViewHolder {

        TextView mStaffRoleNameTv;
        TextView mStaffNumTv;
        TextView mAddTimeTv;
        TextView mTitleTv;

        RecyclerView mImgRv;

        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {
            View itemView = inflater.inflate(
                    R.layout.ful_creator_defect_item_owner_report,
                    parent, false);
            return new RemarkVh(itemView);
        }


        public RemarkVh(View itemView) {
            super(itemView);
            mStaffNumTv = (TextView) itemView.findViewById(R.id.staffNumTv_ful_defect_item_owner_report);
            mStaffRoleNameTv = (TextView) itemView.findViewById(R.id.staffRoleNameTv_ful_defect_item_owner_report);
            mAddTimeTv = (TextView) itemView.findViewById(R.id.addTimeTv_ful_defect_item_owner_report);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_ful_defect_item_owner_report);
            mImgRv = (RecyclerView) itemView.findViewById(R.id.ImgRv_ful_defect_item_owner_report);

        }
    }

    private class RemarkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<FulItem.AfterCSMalfunctionImageRemark> mAfterMalfunctionImageRemark;

        private RemarkListAdapter(ArrayList<FulItem.AfterCSMalfunctionImageRemark> AfterMalfunctionImageRemark) {
            mAfterMalfunctionImageRemark = AfterMalfunctionImageRemark;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return RemarkVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only returns RemarkVh.
            RemarkVh fmdrHolder = (RemarkVh) holder;

            FulItem.AfterCSMalfunctionImageRemark afterMalfunctionImageRemark = mAfterMalfunctionImageRemark.get(position);
            fmdrHolder.mTitleTv.setText(afterMalfunctionImageRemark.getRemark());
            String staff = afterMalfunctionImageRemark.getStaff();
            // The same staff string fills both the role name field and the number field.
            fmdrHolder.mStaffRoleNameTv.setText(staff);
            fmdrHolder.mStaffNumTv.setText(staff);
            // The pattern gives year/month/day and then the 24-hour time with minutes, without
            // seconds. A remark without an add time shows no time.
            fmdrHolder.mAddTimeTv.setText(afterMalfunctionImageRemark.getAddTime() == null ? ""
                    : afterMalfunctionImageRemark.getAddTime().toString("yyyy/MM/dd HH:mm"));

            ArrayList<RvImageInterface> rvImageList = afterMalfunctionImageRemark.getRvImageList();
            // A three-column grid, so five images lay out as rows of 3 and 2. Nested scrolling is
            // off so that scrolling is handled by the outer list.
            fmdrHolder.mImgRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            fmdrHolder.mImgRv.setNestedScrollingEnabled(false);

            // At click time the remark is read again from the holder's current adapter position
            // rather than the bound position. The preview is built from getAfterMalfunctionImage
            // URLs, while the grid shows getRvImageList, and the clicked grid index becomes the
            // preview's start index. Both lists must therefore be in the same order.
            onImageListRvItemClickListener o = new onImageListRvItemClickListener() {

                @Override
                public void onImageItemClick(RvImageInterface object, int position) {
                    final int adapterPosition = holder.getAdapterPosition();

                    FulItem.AfterCSMalfunctionImageRemark detailRemark = mAfterMalfunctionImageRemark.get(adapterPosition);

                    ArrayList<FulItem.AfterCSMalfunctionImage> AfterMalfunctionImage = detailRemark.getAfterMalfunctionImage();
                    ArrayList<String> strings = new ArrayList<>();

                    for (FulItem.AfterCSMalfunctionImage CSMalfunctionImage : AfterMalfunctionImage) {
                        strings.add(CSMalfunctionImage.getImageUrl());
                    }
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), strings, position);
                }
            };
            // A new image adapter is made on every bind, so a recycled card never keeps the
            // previous remark's images.
            RvImgAdapter rvImgAdapter = new RvImgAdapter(
                    getActivity(), rvImageList, o);
            fmdrHolder.mImgRv.setAdapter(rvImgAdapter);
        }

        @Override
        public int getItemCount() {
            // The count is the size of the list passed at construction.
            return mAfterMalfunctionImageRemark.size();
        }
    }

    /**
     * Shows each image's high-resolution URL, using the same placeholder drawable while loading,
     * on failure and for an empty URL.
     */
    public class RvImgAdapter extends RecyclerView.Adapter {

        private final ArrayList<RvImageInterface> mImageBeans;
        private onImageListRvItemClickListener mListener;
        private Context mContext;

        public RvImgAdapter(Context context, ArrayList<RvImageInterface> imageBeans, onImageListRvItemClickListener listener) {
            mContext = context;
            mImageBeans = imageBeans;
            mListener = listener;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return NmMessageImgHolder.newNmMessageImgHolder(parent, mContext);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            NmMessageImgHolder rvHolder = (NmMessageImgHolder) holder;
            String highImageUrl = mImageBeans.get(position).getHighImageUrl();

            ImageBuilder imageBuilder = new ImageBuilder();
            imageBuilder.setImageResOnLoading(R.drawable.loading_bg_cn_1_1)
                    .setImageResOnFail(R.drawable.loading_bg_cn_1_1)
                    .setImageResForEmptyUri(R.drawable.loading_bg_cn_1_1)
                    .display(rvHolder.mNmMessageImg, highImageUrl);

            // The listener is set again on every bind and replaces the old one, so the captured
            // position always matches the current binding.
            rvHolder.mNmMessageImg.setOnClickListener(new OnDebouncedClickListener() {

                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // No listener is required; without one a click only logs.
                    if (mListener != null) {
                        mListener.onImageItemClick(mImageBeans.get(position), position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mImageBeans.size();
        }
    }

    private static class NmMessageImgHolder extends RecyclerView.ViewHolder {

        private final ImageView mNmMessageImg;

        private static NmMessageImgHolder newNmMessageImgHolder(ViewGroup parent, Context context) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.ful_creator_item_report_list_rv_img, parent, false);
            return new NmMessageImgHolder(context, rootView);
        }

        public NmMessageImgHolder(Context context, View itemView) {
            super(itemView);
            mNmMessageImg = (ImageView) itemView.findViewById(R.id.iv_ful_item_report_list_rv_img);
        }
    }

    /**
     * Receives the clicked image and its index in the grid; the remark adapter uses that index as
     * the preview's starting image.
     */
    public interface onImageListRvItemClickListener {
        void onImageItemClick(RvImageInterface object, int position);
    }

    //————————————————————————————————————————Inner Class—————————————————————————————————————————————————————
    public static class Builder extends FulFragmentBuilder<FulOwnerReportListFragment> implements Parcelable {

        /**
         * Both values go into the fragment's arguments in create, and they are written to and read
         * from a Parcel in the same order.
         */
        private FulItem mFulItem;
        private String mAppStaffRole;

        public Builder(Context context, String appStaffRole, FulItem fulItem) {
            super(context);
            mAppStaffRole = appStaffRole;
            mFulItem = fulItem;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public FulOwnerReportListFragment create() {
            FulOwnerReportListFragment fragment = new FulOwnerReportListFragment();
            Bundle args = new Bundle();
            // The item is stored as Serializable, so FulItem and the remark and image objects it
            // holds must all serialize for the bundle and the Parcel to work.
            args.putSerializable(ARG_FulItem, mFulItem);
            args.putString(ARG_AppStaffRole, mAppStaffRole);

            fragment.setArguments(args);
            return fragment;
        }

        //——————————————————————————————————————对象序列化——————————————————————————————————————
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The writes must match the reads in Builder(Parcel): the item first, then the role.
            dest.writeSerializable(mFulItem);
            dest.writeString(mAppStaffRole);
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

        protected Builder(Parcel in) {
            mFulItem = (FulItem) in.readSerializable();
            mAppStaffRole = in.readString();
        }
    }

    @Override
    public void showReportOwnerFailUi() {

    }

    @Override
    public void showReportOwnerSuccUi() {
        // todo 提交新备注成功，重新加载页面
    }

    @Override
    public void showEmptyUI() {
    }

    @Override
    public void showPictureItemUi(FulItem item) {

    }
}
