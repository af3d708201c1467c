/*
 * Shows one malfunction item read-only: its text, its image and a loading state, and tapping the
 * image opens a full-screen preview. A Parcelable Builder puts the item into the fragment's
 * arguments, and createPresenter reads it back for MalItemDetailPresenter. After the view is
 * created, uiAction binds the widgets and then calls presenter.updateMalItemDetail. The
 * MalItemDetailView callbacks switch the ViewAnimator between content (child 0) and loading (child
 * 1), while the empty and fail callbacks leave the page through back navigation.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.detail;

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
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.MalItemDetailPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalItemDetailView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class MalItemDetailFragment extends
        MalfunctionBaseFragment<MalItemDetailView, MalItemDetailPresenter> implements MalItemDetailView {

    /**
     * Bundle key that Builder.create writes the item under and createPresenter reads it from; both
     * sides must use this same key.
     */
    public static final String ARG_MalItemBean = "ARG_MalItemBean";
    public static final String PAGE_TAG = MalItemDetailFragment.class.getSimpleName();
    // -------------------------------------

    // ************************************* inner Builder
    public static class Builder extends MalfunctionFragmentBuilder<MalItemDetailFragment> implements Parcelable {

        /**
         * Only stores the item; it reaches the fragment when create copies it into the argument
         * Bundle.
         */
        public Builder(Context context, MalfunctionBean.MalItemBean malItemBean) {
            super(context);
            mMalItemBean = malItemBean;
        }

        /**
         * Must be Serializable, since it goes into both the argument Bundle and the Parcel.
         */
        private MalfunctionBean.MalItemBean mMalItemBean;

        @Override
        public MalItemDetailFragment create() {
            // Each call builds a new fragment with its own Bundle; passing the item through
            // arguments lets the system recreate the fragment with the item intact.
            MalItemDetailFragment fragment = new MalItemDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable(ARG_MalItemBean, mMalItemBean);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }


        /**
         * Parcelable creator so the Builder itself can travel in a Bundle or Intent; each instance
         * is rebuilt through Builder(Parcel).
         */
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

        /**
         * Reads the single item field in the same order writeToParcel writes it; no Context is
         * written to the Parcel, so none is restored here.
         */
        protected Builder(Parcel in) {
            mMalItemBean = (MalfunctionBean.MalItemBean) in.readSerializable();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(mMalItemBean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.malfunction_fragment_malitem_detail, container, false);
    }

    // ====================================================================================================================== life cycle
    @Override
    public MalItemDetailPresenter createPresenter() {
        // getArguments must be non-null here, so the fragment has to come from Builder.create; a
        // missing key gives a null item, which showMalItemDetailUi ignores.
        MalfunctionBean.MalItemBean item = (MalfunctionBean.MalItemBean) getArguments().getSerializable(ARG_MalItemBean);
        return new MalItemDetailPresenter(item);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach, before onViewCreated, so nothing in this path may touch the views.
        dataAction();
    }

    /**
     * initialize data
     */

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is only non-null from here on, which uiAction relies on.
        uiAction();
    }

    /**
     * initialize UI
     */
    void uiAction() {
        // Views must be bound before listeners are set, and the presenter update comes last
        // because the show callbacks below write into these widgets.
        findViews(getView());
        initUI();
        presenter.updateMalItemDetail();
    }


    /**
     * Null until findViews runs in onViewCreated.
     */
    ImageView mPicIv;
    TextView mContentTv;
    ViewAnimator mViewAnimator;

    private void findViews(View view) {
        mContentTv = (TextView) view.findViewById(R.id.contentTv_malfunction_fragment_malitem_detail);
        mPicIv = (ImageView) view.findViewById(R.id.picIv_malfunction_fragment_malitem_detail);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_malfunction_fragment_malitem_detail);
    }

    private void initUI() {
        initViews(getView());
        setOnInteractListener();
    }

    private void initViews(View view) {
        getToolBarManager().setTitle(R.string.malfunction_item_detail);
    }

    private void setOnInteractListener() {
        mPicIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // Only the remote image URL is previewed; if it is empty the tap does nothing,
                // even when showMalItemDetailUi showed a local image instead.
                MalfunctionBean.MalItemBean malItemBean = presenter.getMalItemBean();
                String contentUrl = malItemBean.getImageUrl();
                if (TextUtils.isEmpty(contentUrl)) {
                    return;
                }
                // The preview takes a list and a start index, so the single URL is wrapped in a
                // one-element list and opened at index 0.
                ImageModule imageModule = ImageModule.getInstance();
                ArrayList<String> imagePathList = new ArrayList<String>();
                imagePathList.add(contentUrl);
                imageModule.showMultiImagePreviewPage(getActivity(), imagePathList, 0);
            }
        });
    }

    /**
     * initialize Data
     */
    private void initArgs() {
    }

    private void reqDatas() {

    }

    // ********************************************************************************* implements MalItemDetailView
    @Override
    public void showMalItemDetailUi(MalfunctionBean.MalItemBean malItemBean) {
        // A null item leaves the whole UI as it was, including the displayed ViewAnimator child.
        if (malItemBean == null) {
            return;
        }
        String contentStr = malItemBean.getContentStr();
        // Null or empty text falls back to a placeholder string.
        if (TextUtils.isEmpty(contentStr)) {
            contentStr = getString(R.string.malfunction_no_description_information);
        }
        if (!TextUtils.isEmpty(contentStr)) {
            // Clearing with an empty string and then appending replaces any text left from an
            // earlier call.
            mContentTv.setText("");
            mContentTv.append(contentStr);
        }
        // Prefers the remote URL and falls back to the local path: an item with an empty imageUrl
        // and a local path shows the local file. ImageBuilder gets whichever is chosen, even if
        // both are empty.
        String urlImageStr = malItemBean.getImageUrl();
        if (TextUtils.isEmpty(urlImageStr)) {
            urlImageStr = malItemBean.getLocalImageUrl();
        }
        new ImageBuilder().display(mPicIv, urlImageStr);
        // Child 0 holds the content and replaces the loading child set by
        // showLoadingMalItemDetailUi.
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showLoadingMalItemDetailUi() {
        // Stays on child 1 until showMalItemDetailUi switches back to child 0.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyMalItemDetailUi() {
        // With no item to show, the page is left through the activity's back handling instead of
        // showing an empty state.
        getActivity().onBackPressed();
    }

    @Override
    public void showFailMalItemDetailUi() {
        // A failed load is handled the same way as an empty one.
        getActivity().onBackPressed();
    }

}
