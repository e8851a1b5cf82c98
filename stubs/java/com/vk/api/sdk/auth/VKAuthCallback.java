// Stand-in for the VK SDK (a sign-in service that can't be had here): a login's outcome.
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
