/*
 * An RxJava Observer whose callbacks only log: onNext records that a value arrived without logging
 * the value, onError logs the throwable as a warning, and the Disposable is not kept.
 */
package unnamed;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer that logs; subclasses extend onNext / onError. */
public class ResultObserver<T> implements Observer<T> {
    private static final String TAG = "ResultObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        Log.d(TAG, "onNext");
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }
}
