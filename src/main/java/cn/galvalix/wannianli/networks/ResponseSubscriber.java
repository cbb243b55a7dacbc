/*
 * An RxJava Observer for requests. Every callback does nothing except onError, which passes the
 * error to ErrorHandler to show a toast with the stored context.
 */
package cn.galvalix.wannianli.networks;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResponseSubscriber<T> implements Observer<T> {
    protected Context context;

    public ResponseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.handleError(context, e);
    }

    @Override
    public void onComplete() {
    }
}
