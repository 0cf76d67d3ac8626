package reactive;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer of one kind of API response, disposable when its screen goes away.
 *
 * @param <T> the response type
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {
}
