/*
 * Replacement for RxActivityResult (rx_activity_result2), written from this app's callers:
 * RxActivityResult.on(activity).startIntent(intent) starts the intent for a result through a
 * headless fragment of the (support) activity and emits the Result when onActivityResult comes.
 */
package rx_activity_result2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class RxActivityResult {
    private static final String TAG = "RxActivityResult";

    private RxActivityResult() {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.defer(() -> {
                // This stub needs a support FragmentActivity, or this cast throws, unlike the
                // library, which accepts any Activity because it starts the intent from its own
                // holder activity.
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new ResultFragment();
                    manager.beginTransaction().add(fragment, TAG).commitNow();
                }
                return fragment.start(intent).map(r -> new Result<>(r.resultCode(), r.data()));
            });
        }
    }

    public static class ResultFragment extends Fragment {
        private static final int REQUEST_CODE = 43;
        private PublishSubject<Result<Activity>> subject;

        Observable<Result<Activity>> start(Intent intent) {
            subject = PublishSubject.create();
            startActivityForResult(intent, REQUEST_CODE);
            return subject;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || subject == null) {
                return;
            }
            PublishSubject<Result<Activity>> answered = subject;
            subject = null;
            answered.onNext(new Result<>(resultCode, data));
            answered.onComplete();
        }
    }
}
