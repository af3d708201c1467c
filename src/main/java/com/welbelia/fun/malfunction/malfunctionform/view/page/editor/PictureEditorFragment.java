/*
 * Displays the image at a given path in a HandWrite drawing view, read-only at first. A "click to
 * edit" label turns on drawing, and two buttons undo and redo strokes. Confirm shows a loading
 * dialog and hands the presenter an Observable that reads the drawn bitmap. The presenter is
 * created from the path in the arguments. Once the views are wired, presenter.updateUI is called;
 * showPictureEditorUi pulls the bitmap from the presenter.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.page.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.presenter.editor.PictureEditorPresenter;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionBaseFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.PictureEditorView;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.HandWrite;

import rx.Observable;
import rx.Subscriber;

/**
 * Description:
 * 编辑
 */
public class PictureEditorFragment extends MalfunctionBaseFragment<PictureEditorView, PictureEditorPresenter> implements PictureEditorView {

    public final static String PAGE_TAG = PictureEditorFragment.class.getSimpleName();

    public static final String ARG_IMAGE_PATH = "arg_MatterId";
    public static final String ARG_PICTURE_PIECE_INDEX = "arg_PicturePieceIndex";

    private HandWrite mHandWrite;
    private ImageView mPreviousStep;
    private ImageView mNextStep;
    private TextView mClickEdit;
    private Button mConfirmBtn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    private void dataAction() {
        initArgs();
    }

    private void initArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.malfunction_fragment_edit_image, container, false);
    }

    @Override
    public PictureEditorPresenter createPresenter() {
        // The path is placed under ARG_IMAGE_PATH by Builder.create.
        String imagePath = getArguments().getString(ARG_IMAGE_PATH);
        return new PictureEditorPresenter(imagePath);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Called after uiAction so the view fields are set before the presenter can trigger
        // showPictureEditorUi.
        presenter.updateUI();
    }

    private void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View rootView) {
        // These views are looked up through the activity's view hierarchy, which includes this
        // fragment's inflated layout.
        mHandWrite = (HandWrite) getActivity().findViewById(R.id.hand_write);
        mPreviousStep = (ImageView) getActivity().findViewById(R.id.previous_step);
        mNextStep = (ImageView) getActivity().findViewById(R.id.next_step);
        mClickEdit = (TextView) getActivity().findViewById(R.id.click_to_edit);
        mConfirmBtn = (Button) getActivity().findViewById(R.id.confirmBtn_malfunction_fragment_edit_image);
    }

    @Override
    public void closePage() {
        // Closing goes through the activity's back handling.
        this.getActivity().onBackPressed();
    }

    @Override
    public void showPictureEditorUi() {
        final Bitmap bitmap = presenter.getEditingPieceBitmap();
        mHandWrite.setPicture(bitmap);
        // Drawing stays off until the "click to edit" label is tapped.
        mHandWrite.setEditEnable(false);
    }

    private void initUI() {
        getToolBarManager().setTitle(getActivity().getString(R.string.imageMark_pageTitle_Images_Edit));
        mConfirmBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();
                // The dialog is shown here; hiding it is left to whatever the presenter triggers
                // after submission.
                showLoadingDialog(true);

                // Observable.create defers getBitmap until the presenter subscribes, so the bitmap
                // reflects the drawing at subscription time, on whatever thread the subscription
                // runs.
                final Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        final Bitmap bitmap = mHandWrite.getBitmap();
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    }
                });

                presenter.submitPicture(observable);


            }
        });

        mClickEdit.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // The label is hidden and editing is enabled; nothing in this class turns editing
                // off again.
                mClickEdit.setVisibility(View.GONE);
                mHandWrite.setEditEnable(true);
            }
        });
        mPreviousStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // Steps the drawing back one stroke.
                mHandWrite.undo();
            }
        });
        mNextStep.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showMethodPathInLogCat();

                // Reapplies a stroke that was undone.
                mHandWrite.next_do();
            }
        });
    }


    /**
     * Carries only the image path into the new fragment's arguments; unlike the check page's
     * Builder it is not Parcelable.
     */
    public static class Builder extends MalfunctionFragmentBuilder<PictureEditorFragment> {

        private String mImagePath;

        public Builder(Context context, String path) {
            super(context);
            mImagePath = path;
        }


        @Override
        public PictureEditorFragment create() {
            PictureEditorFragment frg = new PictureEditorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_IMAGE_PATH, mImagePath);
            frg.setArguments(args);
            return frg;
        }


        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
