/*
 * Static entry points for job, scope and cancellation helpers. Every method forwards its arguments
 * unchanged to JobFunctions, except cancelFuture, which forwards to FutureFunctions. No state is
 * held here, so results and exceptions are those of the delegates. The overloads that take an
 * extra int and Object pass them through as given.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import app.context.JobContext;
import kotlin.Unit;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class CoroutineScopeKt {
    public static final ChildJob getJob(Job job) {
        return JobFunctions.getJob(job);
    }
    public static ChildJob getJobWithDefaults(Job job, int i, Object obj) {
        return JobFunctions.getJobWithDefaults(job, i, obj);
    }
    public static final void cancel(Job job, String str, Throwable th) {
        JobFunctions.cancel(job, str, th);
    }
    public static final void cancelCoroutine(JobContext context, CancellationException cancellationException) {
        JobFunctions.cancelCoroutine(context, cancellationException);
    }
    public static void cancel(Job job, String str, Throwable th, int i, Object obj) {
        JobFunctions.cancel(job, str, th, i, obj);
    }
    public static void cancelCoroutine(JobContext context, CancellationException cancellationException, int i, Object obj) {
        JobFunctions.cancelCoroutine(context, cancellationException, i, obj);
    }
    /**
     * Takes the caller's Continuation as its last argument, the form a Kotlin suspending function
     * has when called from Java, and returns the delegate's result unchanged.
     */
    public static final Object awaitScope(Job job, Continuation<? super Unit> continuation) {
        return JobFunctions.awaitScope(job, continuation);
    }
    public static final void cancelFuture(CancellableTask<?> task, Future<?> future) {
        FutureFunctions.cancelFuture(task, future);
    }
    public static final JobHandle attachHandle(Job job, JobHandle handle) {
        return JobFunctions.attachHandle(job, handle);
    }
    public static final void cancelChildren(Job job) {
        JobFunctions.cancelChildren(job);
    }
    public static final void ensureActive(JobContext context) {
        JobFunctions.ensureActive(context);
    }
    public static final Job scopeOf(JobContext context) {
        return JobFunctions.scopeOf(context);
    }
    public static final boolean isActive(JobContext context) {
        return JobFunctions.isActive(context);
    }
}
