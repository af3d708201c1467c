/*
 * Lets the user draw red strokes with a finger over a bitmap scaled to fit the view, keeping
 * finished strokes on an undo list and undone ones on a redo list. Touch events build the current
 * path in view coordinates. onDraw recomputes the picture-to-view matrix from the current size,
 * then draws the picture, the finished strokes and the stroke in progress. getBitmap inverts that
 * matrix to render the strokes onto a copy at the picture's own pixel size.
 */
package com.welbelia.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws finger strokes over a picture (shown fitted to the view); strokes can be undone and
 * redone, and getBitmap() renders picture and strokes at the picture's own size.
 */
public class HandWrite extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> mStrokes = new ArrayList<>();
    /**
     * Strokes taken back by undo, most recent last; next_do restores from here, and both
     * setPicture and a newly finished stroke empty it.
     */
    private final List<Path> mUndone = new ArrayList<>();
    /**
     * Maps picture pixels to view pixels, centred with the aspect ratio kept; it is rebuilt before
     * every use because the view size can change.
     */
    private final Matrix mPictureToView = new Matrix();
    private Bitmap mPicture;
    private Path mCurrent;
    private boolean mEditEnable = true;

    public HandWrite(Context context) {
        this(context, null);
    }

    public HandWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        // Six density-independent pixels, so the line keeps the same apparent thickness across
        // screen densities.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setEditEnable(boolean enable) {
        mEditEnable = enable;
    }

    /**
     * Clears both stroke lists, so strokes drawn over the previous picture never appear over the
     * new one.
     */
    public void setPicture(Bitmap picture) {
        mPicture = picture;
        mStrokes.clear();
        mUndone.clear();
        invalidate();
    }

    public void undo() {
        if (mStrokes.isEmpty()) return;
        mUndone.add(mStrokes.remove(mStrokes.size() - 1));
        invalidate();
    }

    public void next_do() {
        if (mUndone.isEmpty()) return;
        mStrokes.add(mUndone.remove(mUndone.size() - 1));
        invalidate();
    }

    private void updateMatrix() {
        mPictureToView.reset();
        if (mPicture != null) {
            mPictureToView.setRectToRect(new RectF(0, 0, mPicture.getWidth(), mPicture.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMatrix();
        if (mPicture != null) canvas.drawBitmap(mPicture, mPictureToView, null);
        for (Path p : mStrokes) canvas.drawPath(p, mPaint);
        if (mCurrent != null) canvas.drawPath(mCurrent, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while editing is off lets the touch pass on to other views.
        if (!mEditEnable) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = new Path();
                mCurrent.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down (mCurrent null) is ignored.
                if (mCurrent != null) mCurrent.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrent != null) {
                    mCurrent.lineTo(event.getX(), event.getY());
                    // A completed stroke clears the redo list, so next_do cannot bring back
                    // strokes undone before it.
                    mStrokes.add(mCurrent);
                    mUndone.clear();
                    mCurrent = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** The picture with the strokes (the view's own size when there is no picture). */
    public Bitmap getBitmap() {
        updateMatrix();
        // Without a picture the matrix is identity, so the output matches the view size, at least
        // 1×1 because createBitmap rejects a zero size.
        int w = mPicture != null ? mPicture.getWidth() : Math.max(1, getWidth());
        int h = mPicture != null ? mPicture.getHeight() : Math.max(1, getHeight());
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (mPicture != null) canvas.drawBitmap(mPicture, 0, 0, null);
        Matrix viewToPicture = new Matrix();
        mPictureToView.invert(viewToPicture);
        Paint paint = new Paint(mPaint);
        // The stroke width scales with the strokes: a picture shown at half size (scale 0.5)
        // inverts to 2, so a 12 px line becomes 24 px in the output.
        paint.setStrokeWidth(viewToPicture.mapRadius(mPaint.getStrokeWidth()));
        for (Path p : mStrokes) {
            Path mapped = new Path(p);
            mapped.transform(viewToPicture);
            canvas.drawPath(mapped, paint);
        }
        return out;
    }
}
