/*
 * Edits the repair check details of one malfunction: a remark text box with a byte-limited
 * counter, a list of picture items and a submit button. Both presenters are keyed by the
 * malfunction id that Builder puts into the arguments. The main presenter receives text changes,
 * item actions and the upload, and calls back through MalfunctionEditorCheckView. The second
 * presenter reports through the MalfunctionEditor2View methods. The scroll offset is saved into
 * the arguments Bundle when the view is destroyed and restored when showMalfunctionEditor1Ui runs.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditor2Presenter;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalfunctionEditorCheckPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor2View;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditorCheckView;
import com.welbelia.fun.malfunction.state.presenter.RepairRolePermissionPresenter;
import com.welbelia.fun.malfunction.state.view.inter.RepairRolePermissionView;
import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.helper.PermissionHelper;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

import rx_activity_result.Result;

/**
 * Description:
 * 检修信息编辑
 */
public class MalfunctionEditorCheckFragment
        extends MalfunctionBaseFragment<MalfunctionEditorCheckView, MalfunctionEditorCheckPresenter>
        implements MalfunctionEditorCheckView, MalfunctionEditor2View, RepairRolePermissionView {

    public final static String PAGE_TAG = MalfunctionEditorCheckFragment.class.getSimpleName();
    /**
     * Key for the scroll offset of mNestedScrollView inside the fragment's own arguments Bundle.
     * Arguments outlive the view, so the value written in onDestroyView is still there when
     * showMalfunctionEditor1Ui reads it after the view is rebuilt.
     */
    public static final String KEY_SCROLL_VIEW_Y = "key_scrollView_y";
    TextView mCheckBtn;
    /**
     * Built in createPresenter with the same malfunction id and the staff role, attached in
     * uiAction and detached in onDestroyView.
     */
    private MalfunctionEditor2Presenter mMalfunctionEditor2Presenter;
    private RecyclerView mRecyclerView;
    private LayoutInflater mLayoutInflater;
    /**
     * Created by updateMalItemListUi on its first call; later calls only notify it of changes.
     */
    private ItemListAdapter mItemListAdapter;
    private LinearLayout mAddMalItemBtn;
    private EditTextByBytes mTextContentEt;

    /**
     * Created and attached on each view creation in uiAction, detached in onDestroyView;
     * go2MalfunctionList uses it to check the check-malfunction permission.
     */
    private RepairRolePermissionPresenter mRepairRolePermissionPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_editor_check, container, false);
    }

    @Override
    public MalfunctionEditorCheckPresenter createPresenter() {
        // Builder.create always sets a Bundle with ARG_MALFUNCTION_ID; a fragment created without
        // one gets null from getArguments and fails on getString.
        Bundle args = getArguments();
        String arg = args.getString(Builder.ARG_MALFUNCTION_ID);

        // Creating the second presenter here is a side effect that uiAction depends on, because it
        // attaches and updates mMalfunctionEditor2Presenter without a null check.
        mMalfunctionEditor2Presenter = new MalfunctionEditor2Presenter(arg, this.getAppStaffRole());
        return new MalfunctionEditorCheckPresenter(arg);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter drops its editing state before the base class decides how the back press
        // is handled.
        presenter.clearEditingMalfunction();
        return super.onBackPressed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction(){
        initArgs();
        reqDatas();
    }

    private void initArgs() {

    }

    private void reqDatas() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }



    /**
     * Views are found and listeners installed before the presenters are asked to update. View
     * callbacks such as showMalfunctionDetailUi write into those fields, and the TextWatcher must
     * already be in place so that loaded text also reaches the presenter.
     */
    void uiAction(){
        findViews(getView());
        initUI();
        presenter.updateMalfunctionEditor();
        mMalfunctionEditor2Presenter.attachView(this);
        mMalfunctionEditor2Presenter.updateMalfunctionEditor();

        // 检修权限控制
        mRepairRolePermissionPresenter = new RepairRolePermissionPresenter();
        mRepairRolePermissionPresenter.attachView(this);
    }

    private ViewAnimator mViewAnimator;
    private NestedScrollView mNestedScrollView;
    TextView mContentCountTv;

    private void findViews(View rootView) {
        mCheckBtn = (TextView) rootView.findViewById(R.id.checkBtn_malfunction_fragment_editor_check);
        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.NestedScrollView_ful_fragment_add_record);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.malItem_rv_malfunction_fragment_editor_check);
        mAddMalItemBtn = (LinearLayout) rootView.findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record);
        mTextContentEt = (EditTextByBytes) rootView.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // Inflater used by ItemListAdapter to inflate each picture row.
        mLayoutInflater = LayoutInflater.from(getActivity());
        mContentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_add_record);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_checking);
        // Only the layout manager is set here; the adapter is attached later by
        // updateMalItemListUi.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnInteractListener() {
        mCheckBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // The whole submission goes through the presenter; this fragment only reacts
                // through the view callbacks, such as closePage or returnSuccAndClosePage.
                presenter.uploadCheckInfo();
            }
        });
        mAddMalItemBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                //需要请求权限
                RxPermissions
                        .getInstance(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    presenter.getMalItemListPresenter().addPictureItem();
                                } else {
                                    showInfo(getString(R.string.malfunction_grant_permissions));
                                    PermissionHelper.startInstalledAppDetailsActivity(getActivity());
                                }
                            }
                        }, new Action1<Throwable>() {
                            // An error in the permission stream is handled the same way as a
                            // denial.
                            @Override
                            public void call(Throwable throwable) {
                                showInfo(getString(R.string.malfunction_grant_permissions));
                                PermissionHelper.startInstalledAppDetailsActivity(getActivity());
                                throwable.printStackTrace();

                            }
                        });
            }
        });
        // The limit is counted in bytes, while the counter shows half the byte length out of 500.
        // For example, 240 bytes shows "120/500", and the 1000-byte limit shows as 500. Integer
        // division drops odd bytes, so 7 bytes shows "3/500".
        mTextContentEt.setBytesLimit(1000);
        mTextContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int bytesLength) {

                String content = (bytesLength / 2) + "/" + 500;
                mContentCountTv.setText(content);

            }
        });

        // Every change sends the full current text to the presenter. This also fires for the
        // programmatic setText in showMalfunctionDetailUi.
        mTextContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.changeContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void go2MalfunctionList() {
        // On true, opens the malfunction state list with the builder's backIfExistInstack option;
        // on false, only shows a lack-of-permission message.
        mRepairRolePermissionPresenter.doAfterGetCheckMalfunctionPermission(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    //显示故障列表页面
                    MalfunctionStateListFragment.Builder builder = new MalfunctionStateListFragment.Builder(getActivity(), getAppStaffRole());
                    builder.backIfExistInstack().display();
                } else {
                    showInfo(getString(R.string.malfunction_lack_permission));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Hides the soft keyboard while the edit text still exists.
        SysRes.showSoftInputOrNot(mTextContentEt, false);
        // Saved into the arguments rather than savedInstanceState, so the offset persists for this
        // fragment instance across view recreation.
        getArguments().putInt(KEY_SCROLL_VIEW_Y, mNestedScrollView.getScrollY());
        super.onDestroyView();
        mMalfunctionEditor2Presenter.detachView(true);
        mRepairRolePermissionPresenter.detachView(false);
    }

    @Override
    public void showMalfunctionDetailUi(MalfunctionBean data) {//初始化
        // setText fires the TextWatcher, so the loaded remark is also passed to
        // presenter.changeContent.
        mTextContentEt.setText(data.getRemark());
    }

    @Override
    public void showEmptyMalfunctionDetailUi() {

    }

    @Override
    public void showFailMalfunctionDetailUi() {

    }

    @Override
    public void showLoadingMalfunctionDetailUi() {

    }

    @Override
    public void showMalfunctionEditor1Ui() {
        //初始化
        mNestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.scrollTo(0, getArguments().getInt(KEY_SCROLL_VIEW_Y));
            }
        });

    }

    @Override
    public void showMalfunctionEditor2Ui() {

    }

    @Override
    public void showMalItemAdditionUi(boolean simpleMode) {
        // The add-picture button's visibility follows simpleMode through SysRes.setVisibleOrGone.
        SysRes.setVisibleOrGone(mAddMalItemBtn, simpleMode);
    }


    @Override
    public void showEditor2Page(String malfunctionId) {

    }

    @Override
    public void showItemEditionUi(final int itemIndex, MalfunctionBean.MalItemBean data) {
        // The result is delivered to pageResult.targetUI() instead of the captured this. The index
        // comes from the result intent, not from the itemIndex parameter, and defaults to 0 when
        // the extra is missing.
        this.showMalItemEditorPage(getActivity(), this, itemIndex, data)
                .subscribe(new Action1<Result<MalfunctionEditorCheckFragment>>() {
                    @Override
                    public void call(Result<MalfunctionEditorCheckFragment> pageResult) {
                        if (pageResult != null && pageResult.resultCode() == Activity.RESULT_OK) {
                            Intent data = pageResult.data();
                            MalfunctionBean.MalItemBean malItemBean = (MalfunctionBean.MalItemBean) data.getSerializableExtra("EXTRA_MalItemBean");
                            int itemIndex = data.getIntExtra("EXTRA_ItemIndex", 0);
                            MalfunctionEditorCheckFragment targetPage = pageResult.targetUI();
                            // The presenter replaces the item at that index and refreshes the view
                            // with the edited bean.
                            targetPage.presenter.reSetMalItemDataAndView(itemIndex, malItemBean);
                        }
                    }
                });
    }


    @Override
    public void updateMalItemListUi() {
        // The adapter is reused only when both the RecyclerView and the field hold it; otherwise,
        // as on the first call, a new adapter is created and attached.
        if (mRecyclerView.getAdapter() != null && mItemListAdapter != null) {
            mItemListAdapter.notifyDataSetChanged();
        } else {
            mItemListAdapter = new ItemListAdapter();
            mRecyclerView.setAdapter(mItemListAdapter);
        }
    }

    @Override
    public void showPickMultiPictureUi(final int count, final MalItemListView.AddPictureListener addPictureListener) {
        ImageModule.getInstance().createMultiImagesPickerBuilder(getActivity(), new ImageModule.MultiPagerPicker() {
            @Override
            public void onImagePickSucc(final ArrayList<String> imgPaths) {
                // The Handler binds to the looper of the thread running the pick callback. The
                // chosen paths reach the listener 500 ms later.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPictureListener.onImgPathReturn(imgPaths);
                    }
                }, 500);
            }
        })
                .setSelectCount(count)
                .startPick();
    }

    @Override
    public void showPictureEditUi(String imagePath) {
        new PictureEditorFragment.Builder(this.getActivity(), imagePath).display();
    }

    @Override
    public void closePage() {
        this.getContainerView().pageBack();
    }

    @Override
    public void returnSuccAndClosePage() {
        // Marks the hosting activity's result as OK before navigating back, which closePage does
        // not do.
        getActivity().setResult(Activity.RESULT_OK);
        this.getContainerView().pageBack();
    }


    /**
     * Holds no data of its own; count and items are read from the presenter's item list on every
     * call.
     */
    private class ItemListAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return PicturePieceViewHolder.newInstance(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MalfunctionBean.MalItemBean data = presenter.getMalItemListPresenter().getMalItem8position(position);
            // A position with no item binds nothing, so a recycled row keeps whatever it showed
            // before.
            if (data == null) {
                return;
            }

            PicturePieceViewHolder pieceHolder = (PicturePieceViewHolder) holder;

            pieceHolder.mDeleteIv.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();

                    // The position is read at click time, not taken from the bind-time position,
                    // so it follows later inserts and deletions. It is RecyclerView.NO_POSITION
                    // (-1) if the row is no longer in the adapter.
                    presenter.getMalItemListPresenter().deleteItem8Position(holder.getAdapterPosition());

                }
            });

            {
                String content = data.getContentStr();
                pieceHolder.mContentTv.setText(content);
            }

            {
                String uri = data.getLocalImageUrl();
                // All caching is disabled, so each bind loads the image from the local path again.
                new ImageBuilder().disableAllCache().display(pieceHolder.mIv, uri);

                View.OnClickListener previewClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = holder.getAdapterPosition();
                        MalfunctionBean.MalItemBean malItem8position = presenter.getMalItemListPresenter().getMalItem8position(position);
                        if (malItem8position != null) {
                            final ArrayList<String> localImagesUrl = new ArrayList<>();
                            localImagesUrl.add(malItem8position.getLocalImageUrl());
                            // The preview gets a one-element list starting at index 0, so only
                            // this row's image is shown.
                            ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), localImagesUrl, 0);
                        }
                    }
                };
                pieceHolder.mIv.setOnClickListener(previewClickListener);
            }


            pieceHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showMethodPathInLogCat();

                    int itemPosition = holder.getAdapterPosition();
                    // Tapping anywhere else on the row starts editing the item at its current
                    // adapter position.
                    presenter.getMalItemListPresenter().editItem8position(itemPosition);
                }
            });

        }

        @Override
        public int getItemCount() {
            return presenter.getMalItemListPresenter().getMalItemListSize();
        }

    }

    /**
     * Caches the image, content text and delete icon views of one picture row.
     */
    private static class PicturePieceViewHolder extends RecyclerView.ViewHolder {

        public ImageView mIv;
        public TextView mContentTv;
        public ImageView mDeleteIv;

        public PicturePieceViewHolder(View itemView) {
            super(itemView);

            mIv = (ImageView) itemView.findViewById(R.id.Iv_malfunction_item_malitem_edit);
            mContentTv = (TextView) itemView.findViewById(R.id.contentTv_malfunction_item_malitem_edit);
            mDeleteIv = (ImageView) itemView.findViewById(R.id.deleteIv_malfunction_item_malitem_edit);
        }

        public static RecyclerView.ViewHolder newInstance(LayoutInflater layoutInflater, ViewGroup parent) {
            View layoutView = layoutInflater.inflate(R.layout.malfunction_item_malitem_edit, parent, false);
            return new PicturePieceViewHolder(layoutView);
        }
    }

    public static class Builder extends MalfunctionFragmentBuilder<MalfunctionEditorCheckFragment> implements Parcelable {

        /**
         * The key string is used by both create and createPresenter, so only this constant links
         * them.
         */
        public static final String ARG_MALFUNCTION_ID = "ARG_MalItemBean";

        private String mMalfunctionId;

        public static Builder newAdditionInstance(Context context) {
            // A new check record uses the fixed id "LOCAL_Malfunction" instead of a real
            // malfunction id.
            return new Builder(context, "LOCAL_Malfunction");
        }

        public Builder(Context context, String malfunctionId) {
            super(context);
            mMalfunctionId = malfunctionId;
        }

        @Override
        public MalfunctionEditorCheckFragment create() {
            MalfunctionEditorCheckFragment frg = new MalfunctionEditorCheckFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MALFUNCTION_ID, mMalfunctionId);
            frg.setArguments(args);
            return frg;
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
            // Only the malfunction id is parceled. The context given to super is not, so a Builder
            // rebuilt through CREATOR carries just the id.
            dest.writeString(this.mMalfunctionId);
        }

        protected Builder(Parcel in) {
            this.mMalfunctionId = in.readString();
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
}
