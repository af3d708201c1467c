package com.welbelia.utils.helper;

import android.os.SystemClock;

/**
 * Counts taps that follow each other within timePerHit ms: each tap of a run is reported with
 * onHitDoing until the run goes past max_hit taps, which fires onMaxHit (the count then restarts).
 */
public class MutiHitHelper {
    private final OnMutiHitListener mListener;
    private int mMaxHit = 5;
    private long mTimePerHit = 500;
    private int mHits;
    private long mLastHit;

    public interface OnMutiHitListener {
        void onMaxHit();

        void onHitDoing(int hitCount);
    }

    public MutiHitHelper(OnMutiHitListener listener) {
        mListener = listener;
    }

    public MutiHitHelper setMax_hit(int maxHit) {
        mMaxHit = maxHit;
        return this;
    }

    public MutiHitHelper setTimePerHit(long millis) {
        mTimePerHit = millis;
        return this;
    }

    public void Hit() {
        long now = SystemClock.uptimeMillis();
        mHits = (mHits > 0 && now - mLastHit <= mTimePerHit) ? mHits + 1 : 1;
        mLastHit = now;
        if (mHits > mMaxHit) {
            mHits = 0;
            mListener.onMaxHit();
        } else {
            mListener.onHitDoing(mHits);
        }
    }
}
