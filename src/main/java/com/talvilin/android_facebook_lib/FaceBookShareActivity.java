/*
 * A short-lived Activity whose only job is to host the Facebook ShareDialog. The caller fills the
 * static fields first: _commiter, plus either cUrl with bShareLink or cPath with bSharePhoto. It
 * then starts the Activity. onCreate builds the dialog, runs each pending share and clears its
 * flag, and the dialog callback reports the outcome to _commiter and finishes the Activity.
 * onActivityResult must feed the CallbackManager, or the dialog callback never fires.
 */
package com.talvilin.android_facebook_lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

public class FaceBookShareActivity extends Activity {
    private static final String TAG = "FaceBookShareActivity";
    /**
     * Must be set before the Activity starts, because every share path and callback reports
     * through it.
     */
    public static _IMJSDK_MsgCommiter _commiter;

    private static final int REQUEST_PERMISSION_CODE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Static, but rebuilt in every onCreate, so it is always bound to the most recently created
     * instance.
     */
    private static ShareDialog shareDialog;
    /**
     * One CallbackManager per instance; the dialog callback and onActivityResult both go through
     * it.
     */
    CallbackManager callbackManager;

    public static String cUrl = "";
    public static boolean bShareLink = false;
    public static String cPath = "";
    public static boolean bSharePhoto = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.facebook_share);
        
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(FaceBookShareActivity.this);
        // Each of the three outcomes ends in finish(): success commits a callback message, and
        // cancel or error commits failure 60107.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        AppLog.e(TAG, "onSuccess");
                        _commiter.commitCallbackMsg(TAG + ", onSuccess");
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        AppLog.e(TAG, "onCancel");
                        _commiter.commitFail(60107, TAG + ", onCancel");
                        finish();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        AppLog.e(TAG, "onError, e.getMessage()=" + e.getMessage());
                        _commiter.commitFail(60107, TAG + "onError, e.getMessage()=" + e.getMessage());
                        finish();
                    }
                });

        // Run the share that was requested before this activity was started
        if (bShareLink) {
            // Each flag is cleared before its share is shown, so a later onCreate of this class
            // does not repeat the same share.
            bShareLink = false;
            shareLinkShow(cUrl);
        }

        // The two flags are checked independently, so if both are set the link share and then the
        // photo share are both requested.
        if (bSharePhoto) {
            bSharePhoto = false;
            sharePhotoShow(cPath);
        }
    }

    public void shareLinkShow(String url)
    {
        AppLog.e(TAG, "url=" +url);
        // When the dialog cannot show link content, failure 60107 is committed instead and no
        // dialog appears.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            final ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(linkContent);
        }else {
            _commiter.commitFail(60107, TAG + ", ShareDialog.canShow=false");
        }
    }

    public void sharePhotoShow(String urlPhoto){
        AppLog.e(TAG, "urlPhoto=" +urlPhoto);
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // The argument is read as a local file path: BitmapFactory decodes the whole image
            // into memory before it is wrapped in a SharePhoto.
            Bitmap bitmap = BitmapFactory.decodeFile(urlPhoto);
            SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(sharePhoto).build();
            shareDialog.show(content);
        }else {
            _commiter.commitFail(60107, TAG + ", ShareDialog.canShow=false");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what delivers the share result to the callback registered in
        // onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        AppLog.e(TAG, "requestCode="+requestCode+"resultCode="+resultCode+"data="+data);
    }
}
