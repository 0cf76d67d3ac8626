/*
 * Stand-in for androidx.room:room-rxjava2 (not served): the one call that Room's generated DAO
 * code makes for a query that returns a Flowable. The Flowable runs the query when it is
 * subscribed to and again each time one of the query's tables changes.
 */
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxRoom {

    public static <T> Flowable<T> createFlowable(final RoomDatabase database,
            final boolean inTransaction, final String[] tableNames, final Callable<T> callable) {
        return Flowable.<T>create(emitter -> {
            final InvalidationTracker.Observer observer =
                    new InvalidationTracker.Observer(tableNames) {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            emit(emitter, database, inTransaction, callable);
                        }
                    };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(
                    () -> database.getInvalidationTracker().removeObserver(observer));
            emit(emitter, database, inTransaction, callable);
        }, BackpressureStrategy.LATEST);
    }

    private static <T> void emit(io.reactivex.FlowableEmitter<T> emitter, RoomDatabase database,
            boolean inTransaction, Callable<T> callable) {
        if (emitter.isCancelled()) {
            return;
        }
        try {
            T value = inTransaction ? database.runInTransaction(callable) : callable.call();
            if (value != null) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }
}
