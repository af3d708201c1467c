/*
 * A press-and-hold button that records microphone audio to an MP3 file. Touch down sets mRecording
 * and asks at runtime for microphone and storage permissions. If they are granted while the finger
 * is still down, it shows a volume dialog, creates a timestamped file, and starts the recorder and
 * a timing thread. That thread adds 0.1 s every 100 ms and posts the latest volume to the main
 * thread, which picks a dialog image. Release or cancel clears mRecording and stops the recorder,
 * then either deletes a too-short file or passes the path and whole seconds to the RecordListener.
 */
package com.welbelia.fun.malfunction.view.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.helper.PermissionHelper;
import com.czt.mp3recorder.MP3Recorder;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RecordButton extends Button {

    private final String TAG = getClass().getSimpleName();
    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Dialog mRecordDialog;
    private ImageView dialogImg;


    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(touchListener);
        mHandler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returning true consumes every touch, so the button never fires a click. mRecording is set
     * before the permission request because that request answers later, and the finger may be up
     * by then.
     */
    OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecording = true;
                    startRecording();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mRecording = false;
                    stopRecording();
                    break;
            }
            invalidate();
            return true;
        }
    };

    private RecordListener mRecordListener;

    public void setPlayFileListener(RecordListener listener){
        mRecordListener = listener;
    }

    /**
     * recordEnd receives the MP3 path and the elapsed time truncated to whole seconds.
     */
    public interface RecordListener{
        /**
         * 录制完成回调
         */
        void recordEnd(String audioPath, int audioTimeLength);
    }

    private void onRecord(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    public void releaseRecord(){

    }

    /**
     * True while the finger is down. It gates the permission callback and ends the timing loop.
     */
    private boolean mRecording = true;
    private String mAudioFilePath = null;
    Handler mHandler;
    MP3Recorder mRecorder;

    private void startRecording() {
        // The result is delivered on the main thread. If the finger was lifted before it arrives,
        // the mRecording check stops recording from starting at all.
        RxPermissions.getInstance(getContext())
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (!mRecording) return;
                            startRecordingAfterPermissions();
                        } else {
                            // On denial, or on an error from the request, the user gets a warning
                            // and is sent to this app's system settings to grant the permission by
                            // hand.
                            showWarnToast(R.string.record_grant_Microphone_permission);
                            PermissionHelper.startInstalledAppDetailsActivity((Activity) getContext());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showWarnToast(R.string.record_grant_Microphone_permission);
                        RecordButton.startInstalledAppDetailsActivity((Activity) getContext());
                    }
                });
    }

    /**
     * 打开应用详情设置页
     */
    public static void startInstalledAppDetailsActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // Opens the app-details settings screen for this package, with data "package:" followed by
        // the package name. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back
        // stack once left and out of the recents list.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    private void startRecordingAfterPermissions() {
        // The dialog and its image view are built once and reused for later recordings.
        // setDialogImage relies on dialogImg being set here.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(getContext(), R.style.RecordDialogStyle);
            mRecordDialog.setContentView(R.layout.repair_dialog_record);
            dialogImg = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
        }
        mRecordDialog.show();
        File recordDir = getOutputRecordFileDir();
        // The recorder and path are cleared along with the dialog, so the later stopRecording
        // returns early and has nothing to delete.
        if (recordDir == null) {
            mRecordDialog.dismiss();
            mRecorder = null;
            mAudioFilePath = null;
            return;
        }
        // Gives a path such as the external storage root, then DemoApp/DemoClient/PVP/Record/REC_
        // followed by a timestamp and .mp3.
        mAudioFilePath = getOutputRecordFile(recordDir.toString());
        mRecorder = new MP3Recorder(new File(mAudioFilePath));
        try {
            // Start failures close the dialog and discard the file; no timing thread runs.
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecordDialog.dismiss();
            mRecorder = null;
            deleteAudioFile();
            return;
        }

        // The thread starts only after the recorder is running, because each tick reads its
        // volume.
        callRecordTimeThread();
    }

    /**
     * Record
     * 获取建议的存储文件夹
     */
    private File getOutputRecordFileDir() {
        // A fixed folder under the external storage root, created on first use. A null return
        // signals that mkdirs failed.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
                , "DemoApp/DemoClient/PVP/Record");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.e(TAG, "failed to create Record Directory");
                return null;
            }
        }
        return mediaStorageDir;
    }

    private String getOutputRecordFile(String path) {
        // Uses the default locale. For example, a time of 14:05:09 gives a name ending in
        // _140509.mp3.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filename = path + File.separator + "REC_" + timeStamp + ".mp3";
        return filename;
    }

    private String getOutputRecordFilePath(){
        return getOutputRecordFile().getPath();
    }

    private File getOutputRecordFile(){
        // Same name pattern as the other overload, but with Locale.US, so the digits do not depend
        // on the device locale.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String filename = "REC_" + timeStamp + ".mp3";
        return FileUtil.getDirFile(getContext(), "Record", filename);
    }

    /**
     * In seconds, compared against mAudioTimeLength. For example, a hold of about 0.7 s gives
     * roughly seven ticks and is discarded.
     */
    private static final int MIN_RECORD_TIME = 1; // 设置录制音频最小时长限制，当小于此时长时删除本次录制音频

    private Thread mRecordThread;
    /**
     * Seconds elapsed. The timing thread writes it, and stopRecording reads it on the main thread.
     */
    private float mAudioTimeLength = 0;

    /**
     * Runs on every release or cancel, even when recording never started. The dialog and the
     * thread are closed first, and then the early return covers the case where no recorder exists.
     */
    private void stopRecording() {
        if (null != mRecordDialog && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
        if(mRecordThread != null){
            // The interrupt wakes the thread from its sleep. The loop then ends because the touch
            // handler has already cleared mRecording.
            mRecordThread.interrupt();
        }
        if (mRecorder == null) {
            return;
        }
        // A RuntimeException from stop is handled like a too-short recording: a warning appears
        // and the file is deleted.
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            showWarnToast(R.string.record_Recording_time_is_too_short);
            deleteAudioFile();
            return;
        }
        // Length comes from the thread's ticks, not from the file. For example, 2.3 s passes and
        // is reported as 2, while 0.7 s fails.
        if (mAudioTimeLength < MIN_RECORD_TIME) {
            showWarnToast(R.string.record_Recording_time_is_too_short);
            deleteAudioFile();
        } else {
            // The button hides only when a listener takes the recording. With no listener, the
            // file is kept and the button stays visible.
            if (mRecordListener != null) {
                mRecordListener.recordEnd(mAudioFilePath, getAudioTimeLength());
                RecordButton.this.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Public so the host can discard the current recording. The path is cleared even when the file
     * was already gone.
     */
    public void deleteAudioFile(){
        if(!TextUtils.isEmpty(mAudioFilePath)){
            File file = new File(mAudioFilePath);
            if(file.exists()){
                file.delete();
            }
        }
        mAudioFilePath = null;
    }



    /**
     * A new thread is made for each recording, after stopRecording has interrupted the previous
     * one.
     */
    private void callRecordTimeThread() {
        mRecordThread = new Thread(recordThread);
        mRecordThread.start();
    }

    /**
     * Latest volume reading, written by the timing thread and read in setDialogImage on the main
     * thread.
     */
    private double voiceValue = 0.0;

    private Runnable recordThread = new Runnable() {
        public void run() {
            // The counter restarts at zero for each recording.
            mAudioTimeLength = 0;
            while (mRecording) {
                try {
                    Thread.sleep(100);
                    // Each pass adds 0.1, so ten passes make one second. An interrupt during the
                    // sleep skips that pass's increment.
                    mAudioTimeLength += (double) 1 / 10;
                    voiceValue = mRecorder.getRealVolume();
                    // The message only triggers an update of the volume image, and its what value
                    // is never read.
                    recordHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so the dialog image is changed there and not on the timing thread.
     */
    private Handler recordHandler = new Handler() {
        public void handleMessage(Message msg) {
            setDialogImage();
        }
    };

    public String getAudioFilePath(){
        return mAudioFilePath;
    }

    /**
     * Truncates the value. For example, 2.9 s becomes 2.
     */
    public int getAudioTimeLength() {
        return (int) mAudioTimeLength;
    }

    /**
     * Maps the reading onto four icons: below about 1400 shows volume1, up to 2000 volume2, up to
     * 6000 volume3, and higher values volume4.
     */
    private void setDialogImage() {
        if (voiceValue < 600.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 600.0 && voiceValue < 1000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 1000.0 && voiceValue < 1200) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 1200.0 && voiceValue < 1400) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume1);
        } else if (voiceValue > 1400.0 && voiceValue < 1600) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume2);
        } else if (voiceValue > 1600.0 && voiceValue < 1800) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume2);
        } else if (voiceValue > 1800.0 && voiceValue < 2000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume2);
        } else if (voiceValue > 2000.0 && voiceValue < 3000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume3);
        } else if (voiceValue > 3000.0 && voiceValue < 4000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume3);
        } else if (voiceValue > 4000.0 && voiceValue < 6000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume3);
        } else if (voiceValue > 6000.0 && voiceValue < 8000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        } else if (voiceValue > 8000.0 && voiceValue < 10000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        } else if (voiceValue > 10000.0 && voiceValue < 12000) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        } else if (voiceValue > 12000.0) {
            dialogImg.setImageResource(R.drawable.report_repair_ic_volume4);
        }
    }

    private void showWarnToast(int resId) {
        // Shows a toast with a custom layout, centred on screen, carrying the given string
        // resource.
        Toast toast = new Toast(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.repair_toast_warn, null);
        TextView tv = (TextView) v.findViewById(R.id.tip_repair_toast_warn);
        tv.setText(resId);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saves the path and elapsed time so a recreated view keeps its last recording. The
        // recorder, thread and dialog are not saved.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.mAudioFilePath = mAudioFilePath;
        savedState.mAudioTimeLength = mAudioTimeLength;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of any other type goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mAudioFilePath = savedState.mAudioFilePath;
        mAudioTimeLength = savedState.mAudioTimeLength;
    }

    /**
     * Parcelable holder that adds this view's path and time to the superclass state.
     */
    static class SavedState extends BaseSavedState {

        private float mAudioTimeLength;
        private String mAudioFilePath;


        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order that writeToParcel writes them: path first, then
         * time.
         */
        private SavedState(Parcel in) {
            super(in);
            mAudioFilePath = in.readString();
            mAudioTimeLength = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(mAudioFilePath);
            out.writeFloat(mAudioTimeLength);
        }


    }
}
