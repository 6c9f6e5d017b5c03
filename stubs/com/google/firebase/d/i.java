/*
 * Stand-in for Firebase Storage's StorageTask (obfuscated names kept): a Task whose success and
 * failure listeners wait in n's queues until a(result) completes it.
 */
package com.google.firebase.d;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class i<TResult extends i.a> extends Task<TResult> {

    /** A result that tells its failure; b() is null on success. */
    public interface a {
        Exception b();
    }

    private static final int RUNNING = 1, SUCCEEDED = 2, FAILED = 4;
    private final Object lock = new Object();
    private int state = RUNNING;
    private TResult result;
    private final n<OnSuccessListener<? super TResult>, TResult> success = new n<>(this, SUCCEEDED, (l, r) -> l.onSuccess(r));
    private final n<OnFailureListener, TResult> failure = new n<>(this, FAILED, (l, r) -> l.onFailure(r.b()));

    int m() {
        return state;
    }

    Object n() {
        return lock;
    }

    TResult o() {
        return result;
    }

    void a(TResult r) {
        synchronized (lock) {
            result = r;
            state = r.b() == null ? SUCCEEDED : FAILED;
        }
        success.a();
        failure.a();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> l) {
        success.a(null, null, l);
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> l) {
        success.a(activity, null, l);
        return this;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> l) {
        success.a(null, executor, l);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener l) {
        failure.a(null, null, l);
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener l) {
        failure.a(activity, null, l);
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener l) {
        failure.a(null, executor, l);
        return this;
    }

    public Exception getException() {
        return state == FAILED ? result.b() : null;
    }

    public TResult getResult() {
        if (state == RUNNING) throw new IllegalStateException("Task is not yet complete");
        if (state == FAILED) throw new RuntimeExecutionException(result.b());
        return result;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(getException())) throw type.cast(getException());
        return getResult();
    }

    public boolean isCanceled() {
        return false;
    }

    public boolean isComplete() {
        return state != RUNNING;
    }

    public boolean isSuccessful() {
        return state == SUCCEEDED;
    }
}
