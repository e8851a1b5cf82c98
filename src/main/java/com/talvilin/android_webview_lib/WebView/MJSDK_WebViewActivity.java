/*
 * Hosts a WebView that loads one URL taken from a serializable style object in the launching
 * intent, with an optional top navigation bar, and reports each load stage to the static dealer
 * held on MJSDK_WebViewStyleInfo. Every stage is funnelled through dealWebLoadResult: pre-load,
 * resource fetch, success, failure, timeout and close. It forwards statuses until the first
 * success, and it finishes the activity on close, timeout or missing parameters. URLs carrying
 * marker substrings are intercepted instead of loaded. A file input's WebView callback is held
 * from onShowFileChooser until onActivityResult answers it.
 */
package com.talvilin.android_webview_lib.WebView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvilin.android_webview_lib.R;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.safedk.android.utils.Logger;

public class MJSDK_WebViewActivity extends Activity {
    private static final String TAG = "MJSDK_WebViewActivity";
    /**
     * Links the chooser launched in openCustomServiceProcess to the branch in onActivityResult
     * that answers the pending file callback.
     */
    public static final int REQUEST_CODE_FILE = 6100;

    private ValueCallback<Uri[]> filesPathCallback;
    /**
     * Most recent status forwarded to the dealer; once it becomes Web_LoadSuccess it stops
     * changing, which also disables the load timeout.
     */
    private EMJSDK_WebViewLoadResultType _firstUrl_webViewLoadResultType = EMJSDK_WebViewLoadResultType.none;
    /**
     * Set when the page's own request fails; the page-finished call that follows is then no
     * success.
     */
    private boolean _mainFrameLoadFail = false;

    //region 变量
    private ImageButton _btn_back;
    private TextView _txt_title;
    private ConstraintLayout _layout_navTop;
    private WebView _webView;
    private ProgressBar _progressBar;
    private ImageView _img_bg;
    /**
     * Load timeout in milliseconds, so the timer fires 10 seconds after startTimeOut.
     */
    private final  int _loadTimeOut = 10000;
    //endregion

    //region 生命周期函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mjsdk_web_view);
        // The style object is keyed by its class name; when it is absent, the result handler
        // reports web_param_null and finishes before any view is bound.
        MJSDK_WebViewStyleInfo _info = (MJSDK_WebViewStyleInfo) getIntent().getSerializableExtra(MJSDK_WebViewStyleInfo.class.getName());
        if(_info == null){
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.web_param_null,"webViewStyleInfo数据为空");
            return;
        }

        // Orientation is requested before the layout views are bound and configured.
        setOrientation(_info.orientation);

        bindView();
        initNavView(_info.isNavBar, _info.title);

        // An empty URL is reported as Web_LoadFail, which does not finish the activity, so the
        // page stays open with no content.
        if (!_info.url.isEmpty()) {
            initWebView(_info.url);
        } else {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail, "url数据为空");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.e(TAG, "requestCode: " + requestCode + ", resultCode: " + resultCode + ", data: " + data);
        // On RESULT_OK the callback receives a single Uri parsed from the returned data string, or
        // null when there is none; any other result code answers null. The callback is cleared in
        // each branch so it is never answered twice.
        if (requestCode == REQUEST_CODE_FILE) {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CODE_FILE && filesPathCallback != null) {
                    Uri[] results = null;
                    if (data != null) {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    if (results != null) {
                        filesPathCallback.onReceiveValue(results);
                    } else {
                        filesPathCallback.onReceiveValue(null);
                    }
                    filesPathCallback = null;
                }
            } else {
                if (requestCode == REQUEST_CODE_FILE) {
                    if (filesPathCallback != null) {
                        filesPathCallback.onReceiveValue(null);
                        filesPathCallback = null;
                    }
                }
                if (filesPathCallback != null) {
                    filesPathCallback.onReceiveValue(new Uri[0]);
                    filesPathCallback = null;
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The back key first walks the WebView history and closes the page only when no earlier
        // entry remains.
        if (_webView.canGoBack()) {
            _webView.goBack();
        } else {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_Close, "点击物理返回-关闭浏览器");
        }
    }

    @Override
    protected void onDestroy() {
        AppLog.e(TAG, "onDestroy");
        super.onDestroy();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        AppLog.e(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }
    //endregion

    //region 私有
    private void setOrientation(int _orientation) {
        // Only 0 selects portrait; any other value selects landscape.
        if (_orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void bindView() {
        _btn_back = findViewById(R.id.btn_back);
        _txt_title = findViewById(R.id.txt_title);
        _layout_navTop = findViewById(R.id.navTop);
        _webView = findViewById(R.id.wView);
        _img_bg = findViewById(R.id.bg_imgView);
        _progressBar = findViewById(R.id.progressBar);

        // The top-left button closes at once, unlike the back key, which first walks the page
        // history.
        _btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_Close, "点击左上角返回按钮");
            }
        });
    }

    private void initNavView(boolean _isNav, String _title) {
        if (_isNav) {
            _txt_title.setText(_title);

            // Drawables are resolved by name in the app package; getIdentifier returns 0 when a
            // name is absent, and the layout's default image then stays.
            int resourceID_bg = getResources().getIdentifier("w_top_bg", "drawable", getPackageName());
            int resourceID_close = getResources().getIdentifier("w_nav_cus_icon_close", "drawable", getPackageName());

            if (resourceID_close > 0) {
                _btn_back.setBackgroundResource(resourceID_close);
            }
            if (resourceID_bg > 0) {
                _img_bg.setBackgroundResource(resourceID_bg);
            }
        } else {
            _layout_navTop.setVisibility(View.GONE);
        }
    }

    private void initWebView(String _url) {
        WebSettings webSettings = _webView.getSettings();
        // The cache is bypassed, so each launch fetches the page again; JavaScript and DOM storage
        // are turned on for the page scripts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        _webView.loadUrl(_url);
        startTimeOut();

        _webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so a later navigation
                // brings the bar back.
                if (newProgress == 100) {
                    _progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == _progressBar.getVisibility()) {
                        _progressBar.setVisibility(View.VISIBLE);
                    }
                    _progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                AppLog.e(TAG, "onShowFileChooser");
                // Returning true tells the WebView that this activity owns the callback and will
                // answer it later.
                filesPathCallback = filePathCallback;
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    openCustomServiceProcess(fileChooserParams.getAcceptTypes()[0]);
                }
                return true;
            }
        });
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                // Fires for every sub-resource. Before the first success each one overwrites the
                // tracked status, so a Web_LoadFail recorded earlier can be replaced by
                // Web_DataReturning.
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_DataReturning, "url:" + url + "正在从远端获取数据");
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Because the flag is set with |= and never cleared, one main-frame failure blocks
                // the success report for any later page in this activity. A failed image leaves it
                // false, since isForMainFrame is false, so the page is still reported as loaded.
                if (!_mainFrameLoadFail) {
                    dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadSuccess, "url:" + url + "加载成功");
                }
                super.onPageFinished(webView, url);
            }

            //继承重载处理请求完毕是否存在错误
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String errorMsg = "onReceivedError  errorCode : " + error.getErrorCode() + " errorMessage : "
                        + error.getDescription().toString();

                _mainFrameLoadFail |= request.isForMainFrame();
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail, "url:" + request.getUrl() + "加载失败。error:" + errorMsg);

                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String errorMsg = "onReceivedHttpError  errorCode : " + errorResponse.getStatusCode() + " errorMessage : "
                        + errorResponse.getReasonPhrase();

                _mainFrameLoadFail |= request.isForMainFrame();
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail, "url:" + request.getUrl() + "加载(http)失败。error:" + errorMsg);

                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadFail, "加载(Ssl)失败。error:" + error.toString());

                // The base WebViewClient cancels the request on an SSL error, so the failed
                // resource is not loaded.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                String url = webResourceRequest.getUrl().toString();
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.web_preLoad, "url:" + url + "网页准备加载");

                // Returning true stops the WebView from navigating; a false result lets the base
                // client decide.
                if (dealWebCustomProtocol(url, "shouldOverrideUrlLoading")) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
            }

            // Older form taking a plain string URL; it applies the same interception under a
            // different source tag for the log.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                dealWebLoadResult(EMJSDK_WebViewLoadResultType.web_preLoad, "url:" + url + "网页准备加载");

                if (dealWebCustomProtocol(url, "shouldOverrideUrlLoading_url")) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });
    }

    //endregion

    //region 帮助函数

    private void startTimeOut(){
        //启动计时器，超时时间内没有加载成功则自动返回
        Handler _handler =new Handler();
        // The Handler is created on the thread that calls initWebView, so run() executes there and
        // may touch the WebView directly.
        _handler.postDelayed(new Runnable(){
            public void run() {
                // The timeout acts only if the first page has not reached Web_LoadSuccess by then,
                // and the page has not been closed already.
                if(!isFinishing() && _firstUrl_webViewLoadResultType != EMJSDK_WebViewLoadResultType.Web_LoadSuccess){
                    _webView.stopLoading();
                    dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut, "加载超时");
                }
            }
        }, _loadTimeOut);

    }

    //endregion

    //region 协议与加载结果处理

    /**处理自定义协议
     * @return 是否为自定义协议
     */
    private boolean dealWebCustomProtocol(String _url, String _data_source) {
        AppLog.i(TAG, "[dealWebCustomProtocol]" + _url + "[dataSource]" + _data_source);

        // Markers are matched as substrings anywhere in the URL and tested in this order. A URL
        // holding both the go_back and outside_browser markers only closes the page.
        if (_url.contains("MJSDK_WebView_go_back")) {
            dealWebLoadResult(EMJSDK_WebViewLoadResultType.Web_Close, "接收到自定义关闭指令");
            return true;
        } else if (_url.contains("MJSDK_WebView_outside_browser")) {
            Intent itt = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
            safedkStartActivity(this, itt);
            return true;
        } else if (_url.contains("MJSDK_WebView_specificUrl")) {
            // The full URL is passed on unchanged as the third argument.
            MJSDK.sendMsgToEngineByProxy("mj", "specificUrl", _url);
            return true;
        } else if (_url.contains("MJSDK_WebView_assist_webVC")) {
            //google提供的浏览器扩展库
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.build();
            // FLAG_ACTIVITY_CLEAR_TOP is added to the custom tab intent before launch.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            safedkLaunchUrl(customTabsIntent, MJSDK_WebViewActivity.this, Uri.parse(_url));
            return true;
        }
        return false;
    }

    /**
     * 处理网页加载结果
     */
    private void dealWebLoadResult(EMJSDK_WebViewLoadResultType _type, String _msg) {
        AppLog.i(TAG, "[dealWebLoadResult]" + "[status]"+ _type + "[msg]" + _msg);

        //此处一下是首次加载时的状态
        if(_firstUrl_webViewLoadResultType != EMJSDK_WebViewLoadResultType.Web_LoadSuccess){
            // Example: statuses web_preLoad, Web_DataReturning and then Web_LoadSuccess are each
            // stored and forwarded. After that the guard is false, and later statuses are only
            // logged.
            _firstUrl_webViewLoadResultType = _type;

            if(MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer != null){
                MJSDK_WebViewStyleInfo.imjsdk_webViewLoadDealer.loadProcess(_type,_msg);
            }else {
                AppLog.e(TAG,"imjsdk_webViewLoadDealer is null");
            }
        }

        // Closing is checked after forwarding and regardless of the first-load state, so a close
        // after success is still honoured though not reported.
        if (_type == EMJSDK_WebViewLoadResultType.Web_Close || _type == EMJSDK_WebViewLoadResultType.Web_LoadingTimeOut ||  _type == EMJSDK_WebViewLoadResultType.web_param_null) {
            finish();
        }
    }

    /**
     * 打开原生组件 - 选择处理类型
     *
     * @param type 网页要求的文件类型
     */
    private void openCustomServiceProcess(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (!TextUtils.isEmpty(type)) {
            intent.setType(type);
            if (type.equals("image/*")) {
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            } else if (type.equals("camera/*")) {
                filesPathCallback.onReceiveValue(null);
                filesPathCallback = null;
                return;
            }
        } else {
            intent.setType("*/*");
        }
        safedkStartActivityForResult(this, Intent.createChooser(intent, "请选择文件"), REQUEST_CODE_FILE);
    }

    //SafeDK 调用包装：记录调用日志，参数为空时跳过
    public static void safedkLaunchUrl(CustomTabsIntent intent, Context context, Uri uri) {
        // A line is written to the log before the null check, so it appears even when the launch
        // is skipped.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V");
        if (uri == null) {
            return;
        }
        intent.launchUrl(context, uri);
    }

    public static void safedkStartActivityForResult(MJSDK_WebViewActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/talvilin/android_webview_lib/WebView/MJSDK_WebViewActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // The request code is passed through so the result arrives in this activity's
        // onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void safedkStartActivity(MJSDK_WebViewActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/talvilin/android_webview_lib/WebView/MJSDK_WebViewActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // For outside_browser URLs this is an ACTION_VIEW intent, so the system picks the app that
        // handles the URL.
        activity.startActivity(intent);
    }
    //endregion
}
