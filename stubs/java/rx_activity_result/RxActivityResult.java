// Stand-in for RxActivityResult (RxJava 1 line, not served): on(activity|fragment).startIntent(intent) starts
// the activity at once, through a headless fragment added to the caller's activity, and emits a Result
// (the caller, the result code and data) when it finishes.
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

public final class RxActivityResult {
    private RxActivityResult() {
    }

    /** Nothing to register: each request carries its own headless fragment. */
    public static void register(Application application) {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity, activity);
    }

    public static <T extends android.support.v4.app.Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment, fragment.getActivity());
    }

    public static class Builder<T> {
        private final T mTarget;
        private final Activity mActivity;

        Builder(T target, Activity activity) {
            mTarget = target;
            mActivity = activity;
        }

        /** Starts at once, as the library does (callers may never subscribe); the result goes to subscribers. */
        public Observable<Result<T>> startIntent(final Intent intent) {
            PublishSubject<Result<T>> subject = PublishSubject.create();
            StarterFragment f = new StarterFragment();
            f.mIntent = intent;
            f.mTarget = mTarget;
            f.mSubscriber = subject;
            mActivity.getFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
            return subject;
        }
    }

    public static class StarterFragment extends Fragment {
        Intent mIntent;
        Object mTarget;
        Observer mSubscriber;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mIntent == null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else startActivityForResult(mIntent, 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mSubscriber.onNext(new Result<>(mTarget, resultCode, data));
            mSubscriber.onCompleted();
        }
    }
}
