// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task), not served here.
// Plain stand-in: a task that is already complete with its result when it is handed out;
// addOnCompleteListener calls the listener at once on the calling thread.
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;

    /** Used by the stand-ins that hand out tasks: a task completed with a result. */
    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return null;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
