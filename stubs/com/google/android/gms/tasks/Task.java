// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task), not served here.
// Plain stand-in: a task that is already complete when it is handed out; addOnCompleteListener
// calls the listener at once on the calling thread.
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Used by the stand-ins that hand out tasks: a task completed with a result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result, null);
    }

    /** Used by the stand-ins that hand out tasks: a task completed with a failure. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<T>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (listener != null) {
            listener.onComplete(this);
        }
        return this;
    }
}
