// Stand-in for Google Play services tasks (com.google.android.gms.tasks.OnCompleteListener), not served here.
// Plain stand-in: the callback interface of Task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
