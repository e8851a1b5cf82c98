// Stand-in for the Facebook SDK (sign-in, share and app events, services that cannot be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
