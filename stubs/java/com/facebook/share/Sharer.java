// Stand-in for the Facebook SDK (sign-in, share and app events, services that cannot be had here).
package com.facebook.share;

public interface Sharer {
    /**
     * This Result has no getPostId, unlike the SDK's.
     */
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
