// Stand-in for the EngageLab MT push SDK, a push service that cannot be had here.
package com.engagelab.privates.push.api;

public class PlatformTokenMessage {
    private final String token;

    public PlatformTokenMessage(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "PlatformTokenMessage{token=" + token + "}";
    }
}
