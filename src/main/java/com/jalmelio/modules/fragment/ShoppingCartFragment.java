/*
 * Shows the shop's cart page in a WebView inside a fragment and links that page with the native
 * app. processLogic first configures the WebView and registers the bridge, then loads the cart
 * URL. After every page finishes, writeData pushes the login account and an in-app flag into the
 * page's localStorage. Page scripts call back through JSInterface, exposed as AndroidJS, to open
 * pages, show native dialogs or unwind the activity stack. The back button walks the WebView
 * history before it leaves the fragment.
 */
package com.jalmelio.modules.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.LoginActivity;
import com.jalmelio.modules.MainTabActivity;
import com.jalmelio.modules.WebViewActivity;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.view.MvcFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Description 购物车
 */
public class ShoppingCartFragment extends MvcFragment {

    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    /**
     * These views are filled in by ShoppingCartFragment_ViewBinding. They are null before binding
     * and again after unbind.
     */
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.webView)
    public WebView webView;

    Context mContext;
    /**
     * Page file-picker callbacks, stored by the chrome client below: the Uri-array form comes from
     * onShowFileChooser, and the single-Uri form from the openFileChooser overloads.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> uploadMessage;


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // setupWebView registers the JavaScript interface before loadUrl runs, so AndroidJS is
        // already visible on the first page that loads.
        setupWebView();
        // The cart route sits after the # sign, so the page's own script resolves it rather than a
        // server path.
        webView.loadUrl("https://h5.shop.example/#/cart");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupWebView() {
        WebSettings mWebSettings = webView.getSettings();
        // setSafeBrowsingEnabled exists only from API 26 (O), which is why the version check is
        // needed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebSettings.setSafeBrowsingEnabled(false);
        }
        // DOM storage must be enabled for localStorage to work, and writeData fills localStorage
        // after every page load.
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);//启用JS脚本
        // LOAD_NO_CACHE makes the WebView skip the HTTP cache and always fetch from the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置webview的缓存模式
        mWebSettings.setDatabaseEnabled(true);//设置数据存储
        // getDir opens or creates the app-private directory app_db. Mode 0 is MODE_PRIVATE.
        mWebSettings.setDatabasePath(getActivity().getApplicationContext().getDir("db", 0).getPath());//数据库缓存存放路径
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//开启JS支持，js弹出窗口
        //开启本地资源文件的访问
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setAppCacheEnabled(true);
        //设置缓存存放路径
        mWebSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir()
                .getAbsolutePath());
        // 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MiB for the application cache.
        mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8); //设置缓存大小
        // 5.0以上开启混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some insecure http content, following the
            // approach of a modern browser.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        // onPageFinished fires for each page this WebView loads, so the account data is written
        // again on every navigation, not only for the first cart load.
        webView.setWebViewClient(new WebViewClient() {
            // 网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                writeData();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // cancel() stops the load whenever there is a certificate error, so a page with a
                // bad certificate is not shown.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors and HTTP errors are only logged here; nothing is shown to the user
                // and nothing is retried.
                Log.e(getClass().toString(), "error: " + error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.e(getClass().toString(), "received http error: " + errorResponse);

            }
        });


        // Most of these overrides simply delegate to the default behaviour. The file-chooser
        // methods instead store the page's callback in a field.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // These openFileChooser overloads are not part of the public WebChromeClient API, so
            // they carry no @Override, and @SuppressWarnings keeps the IDE from flagging them as
            // unused.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadMessage = valueCallback;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
            }

            @SuppressWarnings("all")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app handles the chooser itself and
                // will answer through filePathCallback.
                uploadMessageAboveL = filePathCallback;
                return true;
            }
        });

        // Page scripts reach the JSInterface methods as window.AndroidJS.name(...), and only
        // methods marked @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new JSInterface(), "AndroidJS");
    }
    /**
     * The account JSON is written only when a session and a current user both exist and the
     * current URL is on the shop host over https. The inApp flag is written in every case, so a
     * logged-out user still gets inApp set to 1.
     */
    public void writeData() {
        BaseApplication application = (BaseApplication) AppManager.getApp();
        String myAccount = "";
        if(application.getLoginSession() != null && application.getCurrentUser() != null && isAppPage(webView.getUrl())) {
            myAccount = accountJson(application);

            //保存登录信息
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("window.localStorage.setItem('account','"+myAccount+"');", null);
                webView.evaluateJavascript("window.localStorage.setItem('inApp','1');", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('account','"+myAccount+"');");
                webView.loadUrl("javascript:localStorage.setItem('inApp','1');");
            }
        }
        //写入已在APP内
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("window.localStorage.setItem('inApp','1');", null);
        } else {
            webView.loadUrl("javascript:localStorage.setItem('inApp','1');");
        }
    }

    /**
     * The logged-in session and user as the app's H5 pages keep them in localStorage.account
     * (WebViewActivity hands the same to its pages).
     */
    public static String accountJson(BaseApplication application) {
        // Callers must first make sure the login session and the current user are non-null, as
        // writeData does; getBrandBusiness() is dereferenced here as well. The two Date fields
        // become epoch milliseconds written as decimal strings; for example, a getTime() of 1500
        // gives "1500".
        Map<String, Object> session = new HashMap<>();
        session.put("id", application.getLoginSession().getId());
        session.put("loginTime", Long.toString(application.getLoginSession().getLoginTime().getTime()));
        session.put("accessToken", application.getLoginSession().getAccessToken());
        session.put("brandBusinessId", application.getBrandBusiness().getId());
        // clientType is always the fixed string H5, whatever device runs the app.
        session.put("clientType", "H5");
        session.put("expiresAt", Long.toString(application.getLoginSession().getExpiresAt().getTime()));
        session.put("userId", application.getCurrentUser().getId());
        session.put("roleId", application.getCurrentUser().getRoleId());

        Map<String, Object> user = new HashMap<>();
        user.put("loginHeadImg", application.getCurrentUser().getHeadImg());
        // userName carries the user's mobile number.
        user.put("userName", application.getCurrentUser().getMobile());

        Map<String, Object> account = new HashMap<>();
        account.put("loginSession", session);
        account.put("loginUser", user);

        // Gson serialises the nested HashMaps as JSON objects, giving {loginSession:{...},
        // loginUser:{...}}. Key order follows HashMap iteration and is therefore not fixed.
        Gson gson = new Gson();
        return gson.toJson(account);
    }

    private static boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "h5.shop.example".equalsIgnoreCase(uri.getHost());
    }


    /**
     * 监听返回
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Goes back through the WebView's own history first, so the fragment is left only from the
        // first page in that history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            backward();
        }
    }
    /**
     * This object's methods run on a WebView background thread rather than the UI thread, which is
     * why showAlertMsg posts its dialog work to the UI thread.
     */
    class JSInterface {


        /**
         * 返回用户信息
         *
         * @param jsonParam 测试时参数随意
         * @return String
         */
        @JavascriptInterface
        public String putUserInfo(String jsonParam) {
            // Returns UserData alone for empty input or when username is absent;
            // '{"username":"u1"}' gives UserData:u1.
            String backName = "UserData";
            if (!StringUtils.isEmpty(jsonParam)) {
                // fastjson's JSON.parse result is cast to a Map, so jsonParam has to be a JSON
                // object.
                Map<String, Object> jsonMap = (Map) JSON.parse(jsonParam);
                if (jsonMap.containsKey("username")) {
                    backName = backName + ":" + jsonMap.get("username");
                }
            }
            return backName;
        }

        /**
         * 打开网页
         *
         * @param jsonParam 参数 {"openURL" : "https://www.baidu.com/"}
         */
        @JavascriptInterface
        public void openWebView(String jsonParam) {

            if (!StringUtils.isEmpty(jsonParam)) {
                Map<String, Object> jsonMap = (Map) JSON.parse(jsonParam);
                if (jsonMap.containsKey("openURL")) {
                    String openUrl = (String) jsonMap.get("openURL");

                    if (!openUrl.contains("http")) {
                        openUrl = "https://h5.shop.example" + openUrl;
                    }

                    // The URL reaches WebViewActivity through the open_url extra.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("open_url", openUrl);
                    forward(intent);
                }
            }
        }


        /**
         * 弹寫提示信息
         *
         * @param jsonParam 参数 {"title":"",
         *                  "message":"",
         *                  "cancelName": "",
         *                  "confirmName": ""}
         */
        @JavascriptInterface
        public void showAlertMsg(String jsonParam) {

            if (!StringUtils.isEmpty(jsonParam)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                // Defaults are an empty title and message, a cancel button labelled 取消, and no
                // confirm button unless confirmName is given.
                String title = "", message = "";
                String positiveButton = null;
                String negativeButton = "取消";
                Map<String, Object> jsonMap = (Map) JSON.parse(jsonParam);
                if (jsonMap.containsKey("title")) {
                    title = (String) jsonMap.get("title");
                }
                if (jsonMap.containsKey("message")) {
                    message = (String) jsonMap.get("message");
                }
                if (jsonMap.containsKey("cancelName")) {
                    negativeButton = (String) jsonMap.get("cancelName");
                }
                if (jsonMap.containsKey("confirmName")) {
                    positiveButton = (String) jsonMap.get("confirmName");
                }
                alert.setTitle(title);
                alert.setMessage(message);
                // The dialog is not cancelable, so back presses and outside taps cannot close it.
                // The user must pick a button, and that choice is then reported to the page.
                alert.setCancelable(false);
                if(positiveButton != null) {
                    alert.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // 点击确定按钮之后自然会关闭对话框
                            dialog.dismiss();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reports the choice to the page by calling its global
                                    // msgConfirmResult with a fixed text. The value that call
                                    // returns is ignored.
                                    webView.evaluateJavascript("javascript:msgConfirmResult('你点击了确定')", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {

                                        }
                                    });
                                }
                            });

                        }
                    });
                }
                // The cancel button is always added, labelled with cancelName when that key is
                // present.
                alert.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击取消按钮之后也自然会关闭对话框
                        dialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.evaluateJavascript("javascript:msgConfirmResult('你点击了取消')", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            }
                        });
                    }
                });
                // 对话框须在主线程创建（此方法在 JS 线程上调用）
                getActivity().runOnUiThread(() -> {
                    AlertDialog dialog = alert.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {

                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    // 显示对话框
                    dialog.show();
                });
            }
        }


        /**
         * 打开APP某页面
         *
         * @param jsonParam {"nativeName": "LoginActivity"}
         *                  nativeName class名称 "LoginActivity" 登录页面
         */
        @JavascriptInterface
        public void toNative(String jsonParam) {

            if (!StringUtils.isEmpty(jsonParam)) {
                Map<String, Object> jsonMap = (Map<String, Object>) JSON.parse(jsonParam);
                if (jsonMap.containsKey("nativeName")) {
                    String nativeName = (String) jsonMap.get("nativeName");
                    try {
                        // Only the name LoginActivity is recognised, and any other nativeName is
                        // ignored. A null value throws inside the try, and that exception is only
                        // printed.
                        if (nativeName.equals("LoginActivity")) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            forward(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        /**
         * 返回购物车页面
         */
        @JavascriptInterface
        public void returnToShoppingCart() {
            try {
                // An empty stack returns at once.
                if (AppManager.getInstance().isActivityStackEmpty())
                    return;
                // Finishes and removes each activity in the iterator's order until it reaches the
                // first MainTabActivity, which stays. If the stack holds no MainTabActivity, every
                // activity is finished. Any exception is swallowed.
                Iterator<Activity> iterator = AppManager.getInstance().getmActivityStack().iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity.getClass().equals(MainTabActivity.class)) {
                        break;
                    }
                    activity.finish();
                    // iterator.remove keeps the shared stack in step with the activities that have
                    // just been finished.
                    iterator.remove();
                }
            } catch (Exception e) {
            }
        }

        /**
         * 返回首页
         */
        @JavascriptInterface
        public void returnToWorkBench() {
            try {
                if (AppManager.getInstance().isActivityStackEmpty())
                    return;
                // This is the same unwinding as returnToShoppingCart: it stops at the first
                // MainTabActivity and swallows any exception.
                Iterator<Activity> iterator = AppManager.getInstance().getmActivityStack().iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity.getClass().equals(MainTabActivity.class)) {
                        break;
                    }
                    activity.finish();
                    iterator.remove();
                }
            } catch (Exception e) {
            }

        }


        /**
         * 打开新页面并关闭当前页面
         *
         * @param jsonParam {"nativeName": "LoginActivity"}
         */
        @JavascriptInterface
        public void forwardAndFinish(String jsonParam) {
            // backward() runs first, whatever jsonParam holds, so the fragment steps back even
            // when no new page is opened.
            backward();
            if (!StringUtils.isEmpty(jsonParam)) {
                Map<String, Object> jsonMap = (Map<String, Object>) JSON.parse(jsonParam);
                if (jsonMap.containsKey("nativeName")) {
                    String nativeName = (String) jsonMap.get("nativeName");
                    try {
                        if (nativeName.equals("LoginActivity")) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // The outer class is named here because this inner method's name hides
                            // every outer forwardAndFinish overload, so an unqualified call with
                            // an Intent would not compile.
                            ShoppingCartFragment.this.forwardAndFinish(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        /**
         * 获取用户信息
         *
         * @param jsonParam
         */
        @JavascriptInterface
        public String getUserInfo(String jsonParam) {
            // Ignores its argument and always returns the same fixed text.
            return "返回UserData";
        }


    }

}
