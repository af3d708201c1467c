// Stand-in for RxPermissions 0.x (RxJava 1, not served): request(...) emits true when every permission is
// granted. Missing ones are asked for through a headless fragment added to the context's activity.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
                }
                Context c = mContext;
                while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
                // When the context wraps no activity, this stub emits false at once without
                // asking; the library instead asks through an activity of its own, so it needs no
                // activity from the caller.
                if (missing.isEmpty() || !(c instanceof Activity)) {
                    subscriber.onNext(missing.isEmpty());
                    subscriber.onCompleted();
                    return;
                }
                RequestFragment f = new RequestFragment();
                f.mPermissions = missing.toArray(new String[0]);
                f.mSubscriber = subscriber;
                ((Activity) c).getFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
            }
        });
    }

    public static class RequestFragment extends Fragment {
        String[] mPermissions;
        Subscriber<? super Boolean> mSubscriber;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mSubscriber == null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length == mPermissions.length;
            for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mSubscriber.onNext(granted);
            mSubscriber.onCompleted();
        }
    }
}
