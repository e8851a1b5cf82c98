// Stand-in for Play In-App Review, a store service that cannot be had here.
// The review flow is asked for, then launched; it ends without telling whether a review was left,
// as the store's does. launchedFlows counts the flows launched.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public static int launchedFlows;

    public Task<ReviewInfo> requestReviewFlow() {
        // Always succeeds here, whereas the store's request can fail.
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFlows++;
        return Task.forResult(null);
    }
}
