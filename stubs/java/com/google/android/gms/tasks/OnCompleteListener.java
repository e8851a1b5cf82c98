// Stand-in for Google Play services (sign-in), a service that cannot be had here.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
