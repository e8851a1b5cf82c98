// Stand-in for Play In-App Review, a store service that cannot be had here.
package com.google.android.play.core.review;

public class ReviewInfo {
}
