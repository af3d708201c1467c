/*
 * Lets the user draw a signature and returns it as a PNG file. onCreate builds the layout in code:
 * SignView fills the space above a button labelled with the platform cancel string, which clears
 * the drawing, and an OK button, which saves. SignView gathers all touch points into one Path.
 * save renders the view onto a white bitmap, writes it to the cache directory and returns its
 * absolute path as the result before finishing. start launches the activity through
 * RxActivityResult, so the calling fragment receives the result as an Observable.
 */
package com.welbelia.fun.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Draws a signature with the finger and returns the saved PNG's path in EXTRA_Signature_path.
 */
public class SignatureActivity extends AppCompatActivity {
    public static final String EXTRA_Signature_path = "EXTRA_Signature_path";

    public static <T extends Fragment> Observable<Result<T>> start(Activity activity, T fragment) {
        return RxActivityResult.on(fragment).startIntent(new Intent(activity, SignatureActivity.class));
    }

    private SignView mSignView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mSignView = new SignView(this);
        // Width -1 is MATCH_PARENT; a height of 0 with weight 1 gives the drawing area all the
        // height the two buttons leave.
        root.addView(mSignView, new LinearLayout.LayoutParams(-1, 0, 1));
        Button clear = new Button(this);
        clear.setText(android.R.string.cancel);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignView.clear();
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(clear);
        root.addView(ok);
        setContentView(root);
    }

    private void save() {
        // If nothing was drawn, save does nothing: no file is written and the activity stays open.
        if (mSignView.mPath.isEmpty()) return;
        // Math.max keeps both sides at least 1, since createBitmap rejects a zero width or height,
        // for example before the view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, mSignView.getWidth()), Math.max(1, mSignView.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // SignView draws only the stroke, so this fill gives the PNG an opaque white background
        // instead of a transparent one.
        canvas.drawColor(Color.WHITE);
        mSignView.draw(canvas);
        // The millisecond timestamp gives each save its own file name, so earlier signatures in
        // the cache directory are not overwritten.
        File file = new File(getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error no result is set and the activity stays open, so the user can press
            // OK again.
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_Signature_path, file.getAbsolutePath()));
        finish();
    }

    static class SignView extends View {
        /**
         * Package-visible so that save can check whether anything has been drawn.
         */
        final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(6);
            mPaint.setColor(Color.BLACK);
        }

        void clear() {
            mPath.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // ACTION_DOWN starts a new subpath at the finger, and every other action extends it
            // with a straight line. Lifting the finger and touching again therefore starts a
            // separate stroke.
            if (e.getAction() == MotionEvent.ACTION_DOWN) mPath.moveTo(e.getX(), e.getY());
            else mPath.lineTo(e.getX(), e.getY());
            invalidate();
            // Returning true claims the gesture, so the view keeps receiving the MOVE and UP
            // events that follow.
            return true;
        }
    }
}
