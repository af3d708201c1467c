// Stand-in for RxActivityResult (RxJava 1 line, not served): the result of an activity started for result.
package rx_activity_result;

import android.content.Intent;

public class Result<T> {
    private final T mTargetUI;
    private final int mResultCode;
    private final Intent mData;

    Result(T targetUI, int resultCode, Intent data) {
        mTargetUI = targetUI;
        mResultCode = resultCode;
        mData = data;
    }

    public T targetUI() {
        return mTargetUI;
    }

    public int resultCode() {
        return mResultCode;
    }

    public Intent data() {
        return mData;
    }
}
