// Stand-in for the AppsFlyer SDK (an attribution service that can't be had here): a request's outcome.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String description);
}
