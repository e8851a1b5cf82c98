/*
 * Tests the webView command and MJSDK_WebViewActivity. browserShow starts the page activity, which
 * the test then builds from the started intent. Outcomes such as closing, load failure and timeout
 * reach a registered callback proxy, not a command reply. The proxy list collects those calls in
 * order, so assertions index it by position across several pages shown in one test. The test takes
 * the WebViewClient and WebChromeClient from the shadow WebView and calls them directly to
 * simulate page events, and it idles the main Looper so timers fire.
 */
package com.talvilin.android_webview_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvilin.android_webview_lib.WebView.MJSDK_WebViewActivity;
import com.talvilin.mjsdk_unity.MJSDK_Unity_CallBack_Proxy;
import com.talvilin.mjsdk_unity.MainActivity;
import com.talvilin.mjsdk_unity.TestEngine;
import com.talvilin.sdk_common_lib.MJSDK_Common._IMJSDK_CallBack_Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewLibTest {
    /**
     * Each entry is the proxy method's kind (error, msg, done or fail) followed by its argument;
     * JUnit gives every test a fresh instance and so a fresh list.
     */
    private final List<String> proxy = new ArrayList<String>();

    /** Starts the app, registers a proxy, shows a page and returns its activity. */
    private MJSDK_WebViewActivity show(String args) throws Exception {
        MainActivity activity = TestEngine.start();
        // show calls registerCallBack each time it runs, and every proxy writes into the same
        // list.
        new MJSDK_Unity_CallBack_Proxy().registerCallBack(new _IMJSDK_CallBack_Proxy() {
            public void onMJSDKError(String errMsg) { proxy.add("error " + errMsg); }
            public void onMJSDKMsg(String msg) { proxy.add("msg " + msg); }
            public void onSDKDealDone(String s) { proxy.add("done " + s); }
            public void onSDKDealFail(String s) { proxy.add("fail " + s); }
        });
        assertEquals(0, TestEngine.call(activity, "webView", "browserShow", args).getInt("code"));
        // The page is built and set up from the very intent the host activity started, so it sees
        // the extras browserShow put in.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(MJSDK_WebViewActivity.class, started).setup().get();
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.wView);
    }

    @Test
    public void browserShowOpensThePageWithTitleAndNavBar() throws Exception {
        MJSDK_WebViewActivity page = show("{\"url\":\"http://127.0.0.1:18931/notice\",\"title\":\"Notice\"}");
        // The title arg appears in txt_title, the nav bar is visible by default, and the url is
        // what the WebView loads.
        assertEquals("Notice", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.navTop).getVisibility());
        assertEquals("http://127.0.0.1:18931/notice", shadowOf(webView(page)).getLastLoadedUrl());

        MJSDK_WebViewActivity bare = show("{\"url\":\"http://127.0.0.1:18931/notice\",\"isNavBar\":false,\"orientation\":1}");
        // isNavBar false hides navTop.
        assertEquals(View.GONE, bare.findViewById(R.id.navTop).getVisibility());
        // browserShow with no url gives 10102. The call goes to the activity held by
        // TestEngine.controller.
        assertEquals(10102, TestEngine.call(TestEngine.controller.get(), "webView", "browserShow", "{}").getInt("code"));
    }

    @Test
    public void closingAndFailuresReachTheCallerByProxy() throws Exception {
        MJSDK_WebViewActivity page = show("{\"url\":\"http://127.0.0.1:18931/a\"}");
        // The back button finishes the page and reports done with Web_Close.
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
        assertTrue(proxy.toString(), proxy.get(0).startsWith("done ") && proxy.get(0).contains("Web_Close"));

        MJSDK_WebViewActivity slow = show("{\"url\":\"http://127.0.0.1:18931/slow\"}");
        // A page that never reports finished is closed after 10 s of idle time, with a fail that
        // carries 40801 and Web_LoadingTimeOut.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(slow.isFinishing());
        assertTrue(proxy.toString(), proxy.get(1).startsWith("fail ") && proxy.get(1).contains("40801") && proxy.get(1).contains("Web_LoadingTimeOut"));

        MJSDK_WebViewActivity loaded = show("{\"url\":\"http://127.0.0.1:18931/b\"}");
        // Calling onPageFinished before the 10 s pass stops the timeout, so the page stays open.
        // Pressing back then closes it, and the proxy list still holds only two entries.
        shadowOf(webView(loaded)).getWebViewClient().onPageFinished(webView(loaded), "http://127.0.0.1:18931/b");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(loaded.isFinishing());
        loaded.onBackPressed();
        assertTrue(loaded.isFinishing());
        assertEquals(2, proxy.size());

        // a page that failed is no success when the WebView then calls it finished
        MJSDK_WebViewActivity failed = show("{\"url\":\"http://127.0.0.1:18931/gone\"}");
        // isForMainFrame returns true, so the 404 below belongs to the page itself and not to a
        // resource it loads.
        WebResourceRequest page404 = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:18931/gone"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<String, String>(); }
        };
        shadowOf(webView(failed)).getWebViewClient().onReceivedHttpError(webView(failed), page404, new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", null, null));
        shadowOf(webView(failed)).getWebViewClient().onPageFinished(webView(failed), "http://127.0.0.1:18931/gone");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(failed.isFinishing());
        // The 404 is reported as Web_LoadFail. Because the onPageFinished that follows does not
        // count as success, the timeout still fires and adds Web_LoadingTimeOut.
        assertTrue(proxy.toString(), proxy.get(2).contains("Web_LoadFail") && proxy.get(3).contains("Web_LoadingTimeOut"));
    }

    @Test
    public void customProtocolMarkers() throws Exception {
        MJSDK_WebViewActivity page = show("{\"url\":\"http://127.0.0.1:18931/c\"}");
        WebView web = webView(page);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // A URL containing MJSDK_WebView_specificUrl is consumed and sent to the proxy along with
        // its query.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://x/MJSDK_WebView_specificUrl?id=3"));
        assertTrue(proxy.toString(), proxy.get(0).contains("specificUrl") && proxy.get(0).contains("id=3"));

        // The outside_browser and assist_webVC markers are both consumed and open an ACTION_VIEW
        // intent for the full URL, marker included.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/?MJSDK_WebView_outside_browser"));
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/?MJSDK_WebView_outside_browser", outside.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/?MJSDK_WebView_assist_webVC"));
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.org/?MJSDK_WebView_assist_webVC", tab.getDataString());

        // A URL with no marker returns false, so the WebView loads it itself, while go_back
        // finishes the page.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/next"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://example.org/?MJSDK_WebView_go_back"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileChooserAnswersThePickedFile() throws Exception {
        MJSDK_WebViewActivity page = show("{\"url\":\"http://127.0.0.1:18931/upload\"}");
        final List<Uri[]> picked = new ArrayList<Uri[]>();
        WebChromeClient chrome = shadowOf(webView(page)).getWebChromeClient();
        // onShowFileChooser returns true and keeps the callback. The result of the chooser
        // activity it starts is passed to that callback as a Uri array.
        assertTrue(chrome.onShowFileChooser(webView(page), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // createIntent returns null here, yet a chooser intent must still be started, so the
            // page builds that intent itself.
            public Intent createIntent() { return null; }
        }));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertNotNull(chooser);
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("content://media/1", picked.get(0)[0].toString());
    }
}
