// Stand-in for the HMS task: completes with a result or an exception and calls its listeners.
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnCompleteListener<T>> completeListeners = new ArrayList<>();

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception exception) {
        Task<T> task = new Task<>();
        task.setException(exception);
        return task;
    }

    public void setResult(T result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    /**
     * Listeners run synchronously here, on whatever thread calls setResult, setException or an add
     * method; the real HMS Task delivers them on the main thread by default.
     */
    private void finish() {
        complete = true;
        for (OnSuccessListener<? super T> listener : successListeners) notifySuccess(listener);
        for (OnFailureListener listener : failureListeners) notifyFailure(listener);
        for (OnCompleteListener<T> listener : completeListeners) listener.onComplete(this);
    }

    private void notifySuccess(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) listener.onSuccess(result);
    }

    private void notifyFailure(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (complete) notifySuccess(listener); else successListeners.add(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) notifyFailure(listener); else failureListeners.add(listener);
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) listener.onComplete(this); else completeListeners.add(listener);
        return this;
    }
}
