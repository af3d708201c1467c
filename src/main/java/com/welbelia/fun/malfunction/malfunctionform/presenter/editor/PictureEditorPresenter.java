/*
 * Opens a picture file for markup and writes the edited bitmap back to the same path.
 * submitPicture receives the drawn bitmap as an observable and writes it as PNG on an IO thread.
 * It then closes the page on the main thread, whether or not the write succeeded.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.PictureEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Marks up a report picture: the drawn picture replaces the local file.
 */
public class PictureEditorPresenter extends BasePresenter<PictureEditorView> {
    /**
     * Both the file read by getEditingPieceBitmap and the file written by submitPicture.
     */
    private final String mPath;
    private Subscription mSubscription;

    public PictureEditorPresenter(String path) {
        mPath = path;
    }

    public void updateUI() {
        getView().showPictureEditorUi();
    }

    public Bitmap getEditingPieceBitmap() {
        // Decoded on the calling thread at full size; BitmapFactory returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(mPath);
    }

    public void submitPicture(Observable<Bitmap> bitmapObservable) {
        mSubscription = bitmapObservable
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        try (FileOutputStream out = new FileOutputStream(mPath)) {
                            // PNG is lossless, so the quality argument of 100 has no effect. The
                            // path is unchanged, but the file now holds PNG data.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (IOException e) {
                            // Wrapped so that the IO error reaches the error callback.
                            throw new RuntimeException(e);
                        }
                        return mPath;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        if (isViewAttached()) getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                        // A failed write shows a toast and still closes the page.
                        showInfo(R.string.utils_text_Submission_Failed);
                        if (isViewAttached()) getView().closePage();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Once unsubscribed, a late write result no longer closes the page.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
