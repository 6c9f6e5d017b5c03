/*
 * Stand-in for Firebase Storage's StorageTask: a Task whose success and failure listeners wait in
 * TaskListenerImpl's queues until complete(result) completes it.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class StorageTask<TResult extends StorageTask.ProvideError> extends Task<TResult> {

    /** A result that tells its failure; getError() is null on success. */
    public interface ProvideError {
        Exception getError();
    }

    private static final int RUNNING = 1, SUCCEEDED = 2, FAILED = 4;
    private final Object lock = new Object();
    private int state = RUNNING;
    private TResult result;
    private final TaskListenerImpl<OnSuccessListener<? super TResult>, TResult> success = new TaskListenerImpl<>(this, SUCCEEDED, (l, r) -> l.onSuccess(r));
    private final TaskListenerImpl<OnFailureListener, TResult> failure = new TaskListenerImpl<>(this, FAILED, (l, r) -> l.onFailure(r.getError()));

    int getInternalState() {
        return state;
    }

    Object getSyncObject() {
        return lock;
    }

    TResult snapStateImpl() {
        return result;
    }

    void complete(TResult r) {
        synchronized (lock) {
            result = r;
            state = r.getError() == null ? SUCCEEDED : FAILED;
        }
        success.onInternalStateChanged();
        failure.onInternalStateChanged();
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> l) {
        success.addListener(null, null, l);
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> l) {
        success.addListener(activity, null, l);
        return this;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> l) {
        success.addListener(null, executor, l);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener l) {
        failure.addListener(null, null, l);
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener l) {
        failure.addListener(activity, null, l);
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener l) {
        failure.addListener(null, executor, l);
        return this;
    }

    public Exception getException() {
        return state == FAILED ? result.getError() : null;
    }

    public TResult getResult() {
        if (state == RUNNING) throw new IllegalStateException("Task is not yet complete");
        if (state == FAILED) throw new RuntimeExecutionException(result.getError());
        return result;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(getException())) throw type.cast(getException());
        return getResult();
    }

    /**
     * Always false in this stub, which has no way to cancel a task; the real StorageTask can be
     * cancelled and then reports true.
     */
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
