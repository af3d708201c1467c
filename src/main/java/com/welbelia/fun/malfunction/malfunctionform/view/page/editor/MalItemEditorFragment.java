/*
 * Lets the user edit one report item, which has a picture and a text description, and sends the
 * edited item back to the page that opened it. Builder puts the item bean and its list index into
 * the fragment arguments, and createPresenter gives that bean to the presenter. When the view is
 * created, the fragment finds its views, wires the text and click listeners, and then asks the
 * presenter to update the editor. After that, showMalItemEditorUi fills the screen, and
 * closePageAndReturnData puts the item and index in an activity result and goes back.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.MalItemEditorPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalItemEditorFragment extends MalfunctionBaseFragment<MalItemEditorView, MalItemEditorPresenter> implements MalItemEditorView {
    public static final String PAGE_TAG = MalItemEditorFragment.class.getSimpleName();

    public static final String EXTRA_MalItemBean = "EXTRA_MalItemBean";
    public static final String EXTRA_ItemIndex = "EXTRA_ItemIndex";


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.malfunction_fragment_malitem_editor, container, false);
        return view;
    }

    @Override
    public MalItemEditorPresenter createPresenter() {

        // The fragment must be made through Builder.create, because getArguments() is dereferenced
        // with no null check.
        final MalfunctionBean.MalItemBean extra = (MalfunctionBean.MalItemBean) getArguments().getSerializable(EXTRA_MalItemBean);
        return new MalItemEditorPresenter(extra);

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Runs on every attach, before any view exists, so this path must not touch view fields.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();
        // Comes last because showMalItemEditorUi writes to mPicIv and mContentEt, which findViews
        // must have assigned first.
        presenter.updateMalItemEditor();
    }

    private void findViews(View rootView) {
        mPicIv = (ImageView) rootView.findViewById(R.id.picIv_ful_fragment_picture_matter_edition);
        editIv = (ImageView) rootView.findViewById(R.id.editIv_ful_fragment_picture_matter_edition);
        mContentEt = (EditTextByBytes) rootView.findViewById(R.id.contentEt_ful_fragment_picture_matter_edition);
        contentCountTv = (TextView) rootView.findViewById(R.id.contentCountTv_ful_fragment_picture_matter_edition);
    }


    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.malfunction_picture_description);
        getToolBarManager().showConfirmTv(true);


        mContentEt.setMode2CalculateStringLength();
        // Holds the same number as the hard-coded "/500" in the counter text below, so a change to
        // one needs the same change to the other.
        mContentEt.setBytesLimit(500);
        mContentEt.setListener(new EditTextByBytes.Listener() {
            @Override
            public void onTextChange(int usedSize) {
                // For example, usedSize 120 shows "(120/500)".
                String indicatorText = "(" + usedSize + "/500" + ")";
                contentCountTv.setText(indicatorText);

            }
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and sends trimmed text. The watcher is added before the
                // presenter update, so setText in showMalItemEditorUi also fires it and sends the
                // stored content back to the presenter.
                presenter.changeItemContent(s.toString().trim());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final OnDebouncedClickListener editAndImageClickLis = new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.editPicture();
            }
        };
        // The edit icon and the picture share one listener, so tapping either one opens the
        // picture editor.
        editIv.setOnClickListener(editAndImageClickLis);
        mPicIv.setOnClickListener(editAndImageClickLis);

    }

    @Override
    public void showPictureEditUi(String result) {
        PictureEditorFragment.Builder builder = new PictureEditorFragment.Builder(getActivity(), result);
        builder.display();
    }

    @Override
    public void showMalItemEditorUi(final MalfunctionBean.MalItemBean result) {
        // Only the local image URL is shown. The placeholder resource and disabled caching are set
        // on the builder before display.
        final String moduleLocalUrl = result.getLocalImageUrl();

        new ImageBuilder()
                .setDefaultImageRes(R.drawable.loading_bg_cn_1_1)
                .disableAllCache()
                .display(mPicIv, moduleLocalUrl);

        mContentEt.setText(result.getContentStr());

        // Set here, not in initViews, and set again each time the item is shown. The confirm path
        // sends the untrimmed field text, while the watcher sends trimmed text.
        getToolBarManager().clickConfirmTv(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                presenter.confirmMatter(mContentEt.getText().toString());
            }
        });
    }

    @Override
    public void closePageAndReturnData(final MalfunctionBean.MalItemBean result) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_MalItemBean, result);
        // Builder always stores the index, so the default 0 is used only for arguments built some
        // other way. The index lets whoever gets the result tell which item was edited.
        intent.putExtra(EXTRA_ItemIndex, getArguments().getInt(EXTRA_ItemIndex, 0));
        getActivity().setResult(Activity.RESULT_OK, intent);
        // The result must be set before this call, because going back ends the page that carries
        // it.
        getActivity().onBackPressed();
    }

    private ImageView mPicIv;
    private ImageView editIv;
    private EditTextByBytes mContentEt;
    private TextView contentCountTv;


    private void setOnInteractListener() {


    }

    @Override
    public void onDestroyView() {
        // Called with false before super, while the field still exists.
        SysRes.showSoftInputOrNot(mContentEt, false);
        super.onDestroyView();
    }

    private void initArgs() {
    }

    private void reqDatas() {
    }

    /**
     * Parcelable lets the builder itself travel in a Bundle or Intent. It carries only the item
     * and its index.
     */
    public static class Builder extends MalfunctionFragmentBuilder<MalItemEditorFragment> implements Parcelable {

        private final int mItemIndex;
        private final MalfunctionBean.MalItemBean mMalItemBean;

        public Builder(Context context, int itemIndex, MalfunctionBean.MalItemBean malItemBean) {
            super(context);
            mMalItemBean = malItemBean;
            mItemIndex = itemIndex;
        }

        @Override
        public MalItemEditorFragment create() {
            MalItemEditorFragment fragment = new MalItemEditorFragment();

            final Bundle argument = new Bundle();
            argument.putSerializable(EXTRA_MalItemBean, mMalItemBean);
            argument.putInt(EXTRA_ItemIndex, mItemIndex);

            fragment.setArguments(argument);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, bean then index, must match the read order in Builder(Parcel).
            dest.writeSerializable(this.mMalItemBean);
            dest.writeInt(this.mItemIndex);
        }

        protected Builder(Parcel in) {
            this.mMalItemBean = (MalfunctionBean.MalItemBean) in.readSerializable();
            this.mItemIndex = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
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
