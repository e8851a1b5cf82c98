/*
 * Drives the maxAd messages through TestEngine under Robolectric and checks MaxMgr's answers. Each
 * request's receipts are read back in order as status strings, and banner and MREC views are found
 * in the activity's content layout. Most tests begin with startAndInit; one resets MaxMgr's
 * statics to check refusals first. Ad units named nofill-... are the ones whose loads fail.
 */
package com.talvilin.android_applovin_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLovinLibTest {
    private static final String AD_UNIT = "0123456789abcdef";

    private static MainActivity startAndInit() throws Exception {
        MainActivity activity = TestEngine.start();
        // A non-zero code here fails every test that relies on an initialised MaxMgr before that
        // test's own checks run.
        assertEquals(0, TestEngine.call(activity, "maxAd", "init", "").getInt("code"));
        return activity;
    }

    private static List<String> statuses(long id) throws Exception {
        List<String> statuses = new ArrayList<String>();
        for (JSONObject receipt : TestEngine.receipts(id)) {
            // A success receipt contributes the status field of its content; any other receipt
            // gives "fail " plus its code, so code 70103 becomes "fail 70103". The list keeps the
            // receipts' order.
            statuses.add(receipt.getInt("code") == 0 ? new JSONObject(receipt.getString("content")).getString("status") : "fail " + receipt.getInt("code"));
        }
        return statuses;
    }

    private static MaxAdView adView(MainActivity activity, MaxAdFormat format) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Walks from the last child back, so when two views of a format are attached, the most
        // recently added one is returned; gives null if there is none.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof MaxAdView && ((MaxAdView) child).getFormat() == format) {
                return (MaxAdView) child;
            }
        }
        return null;
    }

    @Test
    public void everyMessageIsRefusedBeforeInit() throws Exception {
        Field bInit = MaxMgr.class.getDeclaredField("bInit");
        bInit.setAccessible(true);
        // These fields are static, so setting bInit to false and clearing the rewarded manager
        // puts MaxMgr back in its uninitialised state, whatever earlier tests did.
        bInit.set(null, false);
        Field rewardedManager = MaxMgr.class.getDeclaredField("maxRewardedAdManager");
        rewardedManager.setAccessible(true);
        rewardedManager.set(null, null);
        // Nothing is asserted here; the test only needs preLoadAd to return without throwing while
        // MaxMgr is uninitialised.
        MaxMgr.preLoadAd(AD_UNIT, 0);
        MainActivity activity = TestEngine.start();
        String ad = "{\"adUnitId\":\"" + AD_UNIT + "\"}";
        for (String sub : new String[]{"rewarded", "interstitial", "banner", "mrec", "closeBanner", "closeMREC", "mediationDebugger"}) {
            // The sub-order name is the assertion message, so a failure shows which message was
            // not refused with 70105.
            assertEquals(sub, 70105, TestEngine.call(activity, "maxAd", sub, ad).getInt("code"));
        }
    }

    @Test
    public void rewardedAndInterstitialReportEachStatus() throws Exception {
        MainActivity activity = startAndInit();
        long rewarded = TestEngine.send(activity, "maxAd", "rewarded", "{\"adUnitId\":\"" + AD_UNIT + "\",\"retryAttempt\":1}");
        // The rewarded request yields four receipts; the third, with status "4", carries the
        // rewardLabel checked next.
        assertEquals(Arrays.asList("0", "1", "4", "3"), statuses(rewarded));
        assertEquals("coins", new JSONObject(TestEngine.receipts(rewarded).get(2).getString("content")).getString("rewardLabel"));
        // reloaded after the hide: the next show shows at once, without "0"
        long again = TestEngine.send(activity, "maxAd", "rewarded", "{\"adUnitId\":\"" + AD_UNIT + "\"}");
        assertEquals(Arrays.asList("1", "4", "3"), statuses(again));

        long interstitial = TestEngine.send(activity, "maxAd", "interstitial", "{\"adUnitId\":\"" + AD_UNIT + "\"}");
        // The interstitial has no status "4", the one that carried the reward label for the
        // rewarded ad.
        assertEquals(Arrays.asList("0", "1", "3"), statuses(interstitial));
    }

    @Test
    public void bannerAndMrecShowClickAndClose() throws Exception {
        MainActivity activity = startAndInit();
        long banner = TestEngine.send(activity, "maxAd", "banner", "{\"adUnitId\":\"" + AD_UNIT + "\"}");
        assertEquals(Arrays.asList("0", "1"), statuses(banner));
        MaxAdView first = adView(activity, MaxAdFormat.BANNER);
        first.performClick();
        // The click is reported on the first request's id, after its two earlier receipts.
        assertEquals(Arrays.asList("0", "1", "2"), statuses(banner));
        long again = TestEngine.send(activity, "maxAd", "banner", "{\"adUnitId\":\"" + AD_UNIT + "\"}");
        assertEquals(Arrays.asList("0", "1"), statuses(again));
        // A second banner request detaches the first view, so only one banner is attached at a
        // time.
        assertNull(first.getParent());

        long mrec = TestEngine.send(activity, "maxAd", "mrec", "{\"adUnitId\":\"" + AD_UNIT + "\"}");
        assertEquals(Arrays.asList("0", "1"), statuses(mrec));
        adView(activity, MaxAdFormat.MREC).performClick();
        assertEquals(Arrays.asList("0", "1", "2"), statuses(mrec));

        // closeBanner answers 0 and removes the banner from the layout; closeMREC below does the
        // same for the MREC.
        assertEquals(0, TestEngine.call(activity, "maxAd", "closeBanner", "").getInt("code"));
        TestEngine.receipts(0);
        assertNull(adView(activity, MaxAdFormat.BANNER));
        assertEquals(0, TestEngine.call(activity, "maxAd", "closeMREC", "").getInt("code"));
        TestEngine.receipts(0);
        assertNull(adView(activity, MaxAdFormat.MREC));
    }

    @Test
    public void failedLoadsAreRetriedThenReported() throws Exception {
        MainActivity activity = startAndInit();
        long banner = TestEngine.send(activity, "maxAd", "banner", "{\"adUnitId\":\"nofill-banner\",\"retryAttempt\":2}");
        // With retryAttempt 2 there are three requests, one plus two retries, yet the engine hears
        // a single 70103 failure.
        assertEquals(Collections.singletonList("fail 70103"), statuses(banner));
        assertEquals(3, Collections.frequency(AppLovinSdk.adRequests, "nofill-banner"));

        long interstitial = TestEngine.send(activity, "maxAd", "interstitial", "{\"adUnitId\":\"nofill-inter\",\"retryAttempt\":1}");
        // With retryAttempt 1 the interstitial is requested twice, and unlike the banner it
        // reports a failure for each request.
        assertEquals(Arrays.asList("fail 70103", "fail 70103"), statuses(interstitial));
        assertEquals(2, Collections.frequency(AppLovinSdk.adRequests, "nofill-inter"));
        assertEquals(10102, TestEngine.call(activity, "maxAd", "rewarded", "{}").getInt("code"));
    }

    @Test
    public void debuggerPreloadAndConsentFlow() throws Exception {
        MainActivity activity = startAndInit();
        assertEquals(0, TestEngine.call(activity, "maxAd", "mediationDebugger", "").getInt("code"));
        assertEquals(AppLovinSdk.ACTION_MEDIATION_DEBUGGER, shadowOf(activity).getNextStartedActivity().getAction());

        MaxMgr.preLoadAd("fedcba9876543210", 0);
        TestEngine.receipts(0);
        long shown = TestEngine.send(activity, "maxAd", "rewarded", "{\"adUnitId\":\"fedcba9876543210\"}");
        // Because this unit was preloaded, the show skips status "0" and starts at "1".
        assertEquals(Arrays.asList("1", "4", "3"), statuses(shown));
        MaxMgr.preLoadAd("nofill-rewarded", 0);
        // A failed preload of another unit adds nothing to the earlier request's receipts.
        assertEquals(Arrays.asList("1", "4", "3"), statuses(shown));

        MaxMgr.showAppLovinConsentFlow();
        Intent consent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLovinCmpService.ACTION_CONSENT_FLOW, consent.getAction());
        assertTrue(consent.getStringExtra("privacy_policy").endsWith("/privacy"));
    }
}
