package com.jalmelio.modules;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.fragment.ShoppingCartFragment;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * H5 页面：标题栏（返回、"title"）加 WebView，打开 "open_url"。
 * App pages get the login session in localStorage and the AndroidJS bridge, as in the cart tab
 * (ShoppingCartFragment). Without a "title" the page's own title is shown.
 */
public class WebViewActivity extends MvcActivity {

    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private static final List<String> APP_HOSTS = Arrays.asList("h5.shop.example", "h5.mall.example", "h5.app.example", "h5.example");

    ImageView imgBack;
    TextView txtTitle;
    WebView webView;

    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this);
        imgBack = findViewById(R.id.img_back);
        txtTitle = findViewById(R.id.txt_title);
        webView = findViewById(R.id.webView);
        imgBack.setVisibility(View.VISIBLE);
        setupWebView();
    }

    @Override
    protected void setListener() {
        imgBack.setOnClickListener(v -> backAction());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        txtTitle.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("open_url"));
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                writeData();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e(getClass().toString(), "error: " + error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (StringUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    txtTitle.setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                startActivityForResult(params.createIntent(), FILE_CHOOSER_RESULT_CODE);
                return true;
            }
        });
        webView.addJavascriptInterface(new JSInterface(), "AndroidJS");
    }

    /**
     * 把登录信息写入 H5 的 localStorage（同 ShoppingCartFragment.writeData）。
     */
    private void writeData() {
        BaseApplication application = (BaseApplication) AppManager.getApp();
        if (application.getLoginSession() != null && application.getCurrentUser() != null && isAppPage(webView.getUrl())) {
            webView.evaluateJavascript("window.localStorage.setItem('account','" + ShoppingCartFragment.accountJson(application) + "');", null);
        }
        //写入已在APP内
        webView.evaluateJavascript("window.localStorage.setItem('inApp','1');", null);
    }

    /**
     * The app's own H5 pages, on the hosts its screens open (workbench and cart, order and profile
     * tabs, team centre, messages); other pages get no session.
     */
    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && APP_HOSTS.contains(String.valueOf(uri.getHost()).toLowerCase());
    }

    private void backAction() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            backward();
        }
    }

    @Override
    public void onBackPressed() {
        backAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    /**
     * AndroidJS: the calls the app's H5 pages make (see ShoppingCartFragment.JSInterface). They
     * arrive on the WebView's bridge thread.
     */
    class JSInterface {

        /**
         * 打开网页 {"openURL": "/#/..."}，相对地址加上 H5 域名
         */
        @JavascriptInterface
        public void openWebView(String jsonParam) {
            Map<String, Object> jsonMap = parse(jsonParam);
            if (jsonMap.containsKey("openURL")) {
                String openUrl = (String) jsonMap.get("openURL");
                if (!openUrl.contains("http")) {
                    openUrl = "https://h5.shop.example" + openUrl;
                }
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra("open_url", openUrl);
                forward(intent);
            }
        }

        /**
         * 弹出提示 {"title", "message", "cancelName", "confirmName"}；所按按钮回传给 msgConfirmResult
         */
        @JavascriptInterface
        public void showAlertMsg(String jsonParam) {
            Map<String, Object> jsonMap = parse(jsonParam);
            if (jsonMap.isEmpty()) {
                return;
            }
            runOnUiThread(() -> {
                AlertDialog.Builder alert = new AlertDialog.Builder(WebViewActivity.this);
                alert.setTitle(jsonMap.containsKey("title") ? (String) jsonMap.get("title") : "");
                alert.setMessage(jsonMap.containsKey("message") ? (String) jsonMap.get("message") : "");
                alert.setCancelable(false);
                if (jsonMap.containsKey("confirmName")) {
                    alert.setPositiveButton((String) jsonMap.get("confirmName"),
                            (dialog, which) -> webView.evaluateJavascript("javascript:msgConfirmResult('你点击了确定')", null));
                }
                alert.setNegativeButton(jsonMap.containsKey("cancelName") ? (String) jsonMap.get("cancelName") : "取消",
                        (dialog, which) -> webView.evaluateJavascript("javascript:msgConfirmResult('你点击了取消')", null));
                alert.show();
            });
        }

        /**
         * 打开APP页面 {"nativeName": "LoginActivity"}
         */
        @JavascriptInterface
        public void toNative(String jsonParam) {
            if ("LoginActivity".equals(parse(jsonParam).get("nativeName"))) {
                forward(new Intent(WebViewActivity.this, LoginActivity.class));
            }
        }

        /**
         * 返回购物车页面
         */
        @JavascriptInterface
        public void returnToShoppingCart() {
            runOnUiThread(() -> returnToMainTab());
        }

        /**
         * 返回工作台
         */
        @JavascriptInterface
        public void returnToWorkBench() {
            runOnUiThread(() -> returnToMainTab());
        }

        /**
         * 关闭本页，{"nativeName": "LoginActivity"} 时再打开登录页
         */
        @JavascriptInterface
        public void forwardAndFinish(String jsonParam) {
            backward();
            if ("LoginActivity".equals(parse(jsonParam).get("nativeName"))) {
                forward(new Intent(WebViewActivity.this, LoginActivity.class));
            }
        }

        /**
         * 返回用户信息 {"username": ...}（同购物车页）
         */
        @JavascriptInterface
        public String putUserInfo(String jsonParam) {
            Object username = parse(jsonParam).get("username");
            return username == null ? "UserData" : "UserData:" + username;
        }

        /**
         * 获取用户信息（同购物车页）
         */
        @JavascriptInterface
        public String getUserInfo(String jsonParam) {
            return "返回UserData";
        }

        private Map<String, Object> parse(String jsonParam) {
            if (StringUtils.isEmpty(jsonParam)) {
                return new HashMap<>();
            }
            return (Map<String, Object>) JSON.parse(jsonParam);
        }
    }

    /**
     * Closes the pages opened above MainTabActivity (the newest first), as the cart tab's bridge
     * does.
     */
    private void returnToMainTab() {
        Iterator<Activity> iterator = AppManager.getInstance().getmActivityStack().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(MainTabActivity.class)) {
                break;
            }
            activity.finish();
            iterator.remove();
        }
    }
}
