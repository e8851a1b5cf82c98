// Stand-in for the Facebook SDK (sign-in, share and app events, services that cannot be had here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
