/*
 * Serves as the app's home screen. It fetches home-page entries from the server and sorts them by
 * type into three lists. Those lists feed a sectioned RecyclerView with three parts: a banner
 * slider, a grid of up to ten menu buttons, and a list of product images. It also hosts a WebView,
 * and after every page load it writes the current login session into that page's localStorage. The
 * title's right-hand button and the menu's workbench entry depend on whether a session and agent
 * info exist. EventBus events refresh the screen after user info loads or restart it after logout.
 * Deep-link intents are handled in onResume, but only once per instance.
 */
package com.jalmelio.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalmelio.api.Engine;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.dto.ad.AppHomePageDto;
import com.jalmelio.dto.agent.AgentAuthorizationDetailResponse;
import com.jalmelio.ext.dto.IDDto;
import com.jalmelio.modules.GuideActivity;
import com.jalmelio.modules.LoginActivity;
import com.jalmelio.modules.MainTabActivity;
import com.jalmelio.modules.SignInActivity;
import com.jalmelio.modules.UpdateWebViewActivity;
import com.jalmelio.modules.WebContentActivity;
import com.jalmelio.modules.WebViewActivity;
import com.jalmelio.modules.agency.DeclareAgentActivity;
import com.jalmelio.modules.agency.DeclareAgentInfoActivity;
import com.jalmelio.modules.agency.InvitationCodeActivity;
import com.jalmelio.modules.agency.SearchAgencyActivity;
import com.jalmelio.views.SplashView;
import com.hss01248.slider.Animations.DescriptionAnimation;
import com.hss01248.slider.SliderLayout;
import com.hss01248.slider.SliderTypes.BaseSliderView;
import com.hss01248.slider.SliderTypes.TextSliderView;
import com.hss01248.slider.Tricks.ViewPagerEx;
import com.hss01248.slider.utils.FrescoUtil;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.SPUtil;
import com.mallocfun.scaffold.util.StatusBarUtil;
import com.mallocfun.scaffold.view.MvcActivity;
import com.pgyersdk.crash.PgyCrashManager;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * The activity acts as its own slider click listener and page-change listener; setupSlider
 * registers it with each SliderLayout it binds.
 */
public class MainActivity extends MvcActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Preference key read in processLogic with a default of true, so the guide page opens when the
     * key is absent or true and no boot-page setting is stored.
     */
    public static final String FIRST_OPEN = "first_open";
    /**
     * Request code passed by toLogin; onActivityResult refreshes the right button only when a
     * result with this code comes back as RESULT_OK.
     */
    public static final int LOGIN_REQUEST_CODE = 110;
    /**
     * Static flag shared by every instance; onResume sets it to true and onPause sets it back to
     * false.
     */
    public static boolean isForeground = false;

    private boolean hasSetupLocalStorage;
    /**
     * Set to true the first time getQueryString finds a data Uri on the launching intent; later
     * resumes then return early, so a deep link is acted on at most once per activity instance.
     */
    private boolean html5HasJump;

    @BindView(R.id.txt_title)
    TextView titleTxt;

    @BindView(R.id.txt_right)
    TextView rightTxt;

    @BindView(R.id.list_view)
    RecyclerView listView;

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Entries of type 0 from loadAD; setupSlider turns each one into a slide.
     */
    private List<AppHomePageDto> sliderList;

    /**
     * Entries of type 1 from loadAD; ProductSection shows one row per entry.
     */
    private List<AppHomePageDto> productList;

    /**
     * Entries of type 2 from loadAD; AgentMenuSection reads this list while binding and may
     * rewrite it, and EventClieck indexes into it at click time.
     */
    private List<AppHomePageDto> buttonsList;

    /**
     * Rebuilt from scratch by initSection whenever the lists or the login state change.
     */
    SectionedRecyclerViewAdapter sectionAdapter;

    /**
     * onStart runs each time the activity becomes visible, so the isRegistered check stops a
     * second registration; since unregistering happens only in onDestroy, events still arrive
     * while the activity is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Only a successful return from the login screen started by toLogin updates the right button;
     * other results are passed to the superclass and otherwise ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            initRightButton();
        }
    }

    /**
     * Builds the screen in order. The lists must exist before loadAD, because its response
     * callback clears and refills them, and the adapter must be attached before initSection adds
     * sections to it. Any exception is reported to the crash manager and swallowed, which leaves
     * the steps after the failing one undone.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            setupWebView();
            this.sliderList = new ArrayList<>();
            this.productList = new ArrayList<>();
            this.buttonsList = new ArrayList<>();
            StatusBarUtil.StatusBarLightMode(this);
            FrescoUtil.init(getApplicationContext(), 30, 0, "", "", "", true);
            this.titleTxt.setText(R.string.home_page);
            loadAD();
            this.sectionAdapter = new SectionedRecyclerViewAdapter();
            this.listView.setLayoutManager(new LinearLayoutManager(this));
            this.listView.setAdapter(sectionAdapter);
            // The first build runs with empty lists, so only the slider and an empty product
            // section appear until loadAD's callback calls initSection again.
            initSection();
            loadAppLast();
            initRightButton();
            BaseApplication app = (BaseApplication) AppManager.getApp();
            // Hands this activity to the application so it can load start-page data.
            app.loadStartPageData(this);
        } catch (Exception ex) {
            PgyCrashManager.reportCaughtException(this, ex);
        }
    }

    /**
     * Each call reloads the team page and installs a fresh client, whose onPageFinished calls
     * writeData. That is why the LoadUserInfoEvent handler calls this again: the reload writes the
     * new session into the page.
     */
    private void setupWebView() {
        hasSetupLocalStorage = false;
        this.webView.loadUrl("https://h5.shopapp.example/#/team");
        WebSettings settings = this.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Pages always come from the network rather than the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);

        // Web SQL databases go in the app-private "db" directory that getDir creates when it is
        // missing.
        String dir = getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // The cap on the application cache is 1024 × 1024 × 8 = 8,388,608 bytes, which is 8 MB.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This fires after every page that finishes in this WebView, including in-page
                // navigations that load a new URL, so the account entry is rewritten each time.
                writeData();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts that load; the page is not shown and nothing is
                // written to it.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Load errors are only logged; nothing retries the load or tells the user.
                Log.e(this.getClass().toString(), "error: " + error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
                Log.e(this.getClass().toString(), "received http error: " + error);
            }
        };
        this.webView.setWebViewClient(client);
    }

    // Hands the current login session to the H5 page through its localStorage.
    public void writeData() {
        // Writing happens only when both a session and a current user exist; otherwise the method
        // returns and any account value the page already stores is left as it was.
        BaseApplication app = (BaseApplication) AppManager.getApp();
        if (app.getLoginSession() == null || app.getCurrentUser() == null) return;
        // The JSON has two objects, loginSession and loginUser. Because HashMap is used, the key
        // order inside the JSON is not fixed.
        Map<String, Object> map = new HashMap();
        Map<String, Object> loginSession = new HashMap();
        loginSession.put("id", app.getLoginSession().getId());
        // Dates are sent as decimal strings of epoch milliseconds; for example, a login time 1,500
        // ms after the epoch becomes "1500".
        loginSession.put("loginTime", Long.toString(app.getLoginSession().getLoginTime().getTime()));
        loginSession.put("accessToken", app.getLoginSession().getAccessToken());
        loginSession.put("brandBusinessId", app.getBrandBusiness().getId());
        // The constant "H5" marks the client type the web page will see, whatever device is
        // running.
        loginSession.put("clientType", "H5");
        loginSession.put("expiresAt", Long.toString(app.getLoginSession().getExpiresAt().getTime()));
        loginSession.put("userId", app.getCurrentUser().getId());
        loginSession.put("roleId", app.getCurrentUser().getRoleId());
        Map<String, Object> loginUser = new HashMap();
        loginUser.put("loginHeadImg", app.getCurrentUser().getHeadImg());
        // The web page's userName field is filled with the user's mobile number, not a separate
        // display name.
        loginUser.put("userName", app.getCurrentUser().getMobile());
        map.put("loginSession", loginSession);
        map.put("loginUser", loginUser);
        Gson gson = new Gson();
        String info = gson.toJson(map);
        // evaluateJavascript exists from API 19. Older devices run the same statement by loading
        // it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Gson output is spliced between single quotes, so the page stores it as a string
            // under the key 'account'.
            String script = String.format("window.localStorage.setItem('account','%s');", info);
            this.webView.evaluateJavascript(script, null);
        } else {
            String script = String.format("localStorage.setItem('account','%s');", info);
            this.webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    protected void setListener() {
        // Tapping the title's right-hand text runs rightClickAction, which picks its action from
        // the same session and agent checks that initRightButton uses for the label.
        setOnClick(R.id.txt_right, view -> {
            rightClickAction();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        String boot = SPUtil.getString("K_BOOT_PAGE_SETTING");
        if (!StringUtils.isEmpty(boot)) {
            if (boot.equals("APP_SHOW") && !app.hasShowGuidePage) {
                startGuideActivity();
            }
            if (boot.equals("RELEASE_SHOW")) {
                try {
                    PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                    // loadAppLast stores the installed versionCode under "previous" after each
                    // successful check. For example, if 12 is stored and version 13 is installed,
                    // the guide shows until the next check stores 13.
                    if (pInfo.versionCode != SPUtil.getInt("previous")) {
                        startGuideActivity();
                    }
                } catch (Exception e) {

                }
            }
        } else {
            // FIRST_OPEN defaults to true, so the guide opens on a fresh install where the key has
            // never been written.
            boolean gotoGuideActivity = SPUtil.getBoolean(FIRST_OPEN, true);
            if (gotoGuideActivity) {
                startGuideActivity();
            }
        }
        // The LogoutEvent handler starts a new instance with this extra set to true, so a restart
        // after logout skips the splash.
        boolean logout = getIntent().getBooleanExtra("logout", false);
        if (!logout) {
            this.setupSplashView();
        }
    }

    /**
     * The flag is set before the guide starts, so an APP_SHOW check later in the same process will
     * not open the guide again. This activity is finished.
     */
    private void startGuideActivity() {
        BaseApplication app = (BaseApplication) AppManager.getApp();
        app.hasShowGuidePage = true;
        startActivity(new Intent(this, GuideActivity.class));
        this.finish();
    }

    /**
     * Runs on the main thread after user info loads. It refreshes the button label and the
     * sections, then reloads the web page so onPageFinished writes the new session. It increments
     * the application's push sequence before each alias request, so every request carries a new
     * sequence number, and then registers the current user id as the push alias.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity.LoadUserInfoEvent event) {
        this.initRightButton();
        this.initSection();
        this.setupWebView();
        BaseApplication app = (BaseApplication) AppManager.getApp();
        app.jPushSequence++;
        JPushInterface.setAlias(app, app.jPushSequence, app.getCurrentUser().getId());
    }

    /**
     * Restarts the home screen through a new MainActivity intent flagged as logout, so
     * processLogic in that instance skips the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEntity.LogoutEvent event) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("logout", true);
        this.forward(intent);
    }

    /**
     * Covers three states. With a session and agent info, the label reads "into workbench". With a
     * session but no agent info, it shows a literal logout label. Without a session, it shows the
     * login label. The button is visible in every state, and rightClickAction must keep the same
     * branches so the label matches the action.
     */
    private void initRightButton() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        if (baseApplication.getLoginSession() != null) {
            if (baseApplication.getAgentInfo() != null) {
                this.rightTxt.setVisibility(View.VISIBLE);
                this.rightTxt.setText(R.string.into_workbench);
            } else {
                this.rightTxt.setVisibility(View.VISIBLE);
                this.rightTxt.setText("退出账号");
            }
        } else {
            this.rightTxt.setVisibility(View.VISIBLE);
            this.rightTxt.setText(R.string.login_text);
        }
    }

    /**
     * Mirrors initRightButton. A session with agent info opens the main tab screen, a session
     * without agent info asks the application to confirm logout, and no session opens login with a
     * request code.
     */
    private void rightClickAction() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        if (baseApplication.getLoginSession() != null) {
            if (baseApplication.getAgentInfo() != null) {
                toMainTab();
            } else {
                baseApplication.confirmLogout(this);
            }
        } else {
            toLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never finishes the activity directly; AppManager
        // decides, through its double-press exit, whether the app leaves.
        AppManager.getInstance().exitWithDoubleClick();
    }

    /**
     * Sections are rebuilt in a fixed order: slider, then menu, then products. The menu section is
     * added only when buttonsList has entries, because its bind reads the last element of that
     * list, and an empty list would throw there.
     */
    private void initSection() {
        this.sectionAdapter.removeAllSections();
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        sectionAdapter.addSection(new MainActivity.SliderSection());
        if (buttonsList != null && buttonsList.size() > 0) {
            sectionAdapter.addSection(new MainActivity.AgentMenuSection());
        }
        sectionAdapter.addSection(new MainActivity.ProductSection());
        sectionAdapter.notifyDataSetChanged();
    }

    private void setupSplashView() {
        // The splash callbacks only log; a tap or dismissal triggers no navigation.
        SplashView.showSplashView(this, 6, R.mipmap.startup, new SplashView.OnSplashViewActionListener() {
            @Override
            public void onSplashImageClick(String actionUrl) {
                Log.d("SplashView", "img clicked. actionUrl: " + actionUrl);
            }

            @Override
            public void onSplashViewDismiss(boolean initiativeDismiss) {
                Log.d("SplashView", "dismissed, initiativeDismiss: " + initiativeDismiss);
            }
        });
    }

    /**
     * Rebuilds every slide from sliderList on each bind. Each slide shows the goods name, or an
     * empty description when the name is null, plus the photo. A bundle is attached only for
     * jumpType 0 with a url or jumpType 1 with content, and slides without one are ignored on
     * click. Slides change every 4000 ms, and auto-cycling starts again on each bind.
     */
    private void setupSlider(final SliderLayout slider) {
        HashMap<String, AppHomePageDto> url_maps = new HashMap<String, AppHomePageDto>();
        if (slider != null) {
            slider.removeAllSliders();
        }
        if (this.sliderList != null) {
            for (int index = 0; index < sliderList.size(); index++) {
                AppHomePageDto vo = this.sliderList.get(index);
                TextSliderView textSliderView = new TextSliderView(this);
                if (vo.getGoodsName() != null) {
                    textSliderView.description(vo.getGoodsName())
                            .image(vo.getPhoto())
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);
                } else {
                    textSliderView.description("")
                            .image(vo.getPhoto())
                            .setScaleType(BaseSliderView.ScaleType.Fit)
                            .setOnSliderClickListener(this);
                }

                // For jumpType 0 with a url, onSliderClick will open the url in WebViewActivity.
                if (vo.getUrl() != null && vo.getJumpType() == 0) {
                    // add your extra information
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("url", vo.getUrl());
                    textSliderView.getBundle().putString("goodsName", vo.getGoodsName());
                }

                // For jumpType 1 with content, onSliderClick will open WebContentActivity. A slide
                // has only one jumpType, so at most one of these two bundles is attached.
                if (vo.getContent() != null && vo.getJumpType() == 1) {
                    // add your extra information
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("content", vo.getContent());
                    textSliderView.getBundle().putString("goodsName", vo.getGoodsName());
                }
                slider.addSlider(textSliderView);
            }
        }
        slider.setPresetTransformer(SliderLayout.Transformer.Default);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(4000);
        slider.addOnPageChangeListener(this);
        slider.startAutoCycle();
    }

    /**
     * Slides without a bundle do nothing. The url and content keys are checked separately, but
     * setupSlider stores only one of them per slide, so each tap opens at most one screen.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        if (slider.getBundle() == null) return;
        String url = (String) slider.getBundle().get("url");
        String content = (String) slider.getBundle().get("content");
        String goodsName = (String) slider.getBundle().get("goodsName");
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("open_url", url);
            this.forward(intent);
        }
        if (!StringUtils.isEmpty(content)) {
            Intent intent = new Intent(this, WebContentActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("goodsName", goodsName);
            this.forward(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are only logged.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Opened from the workbench label on the right button and from the WORKBENCH menu entry.
     */
    private void toMainTab() {
        Intent intent = new Intent(this, MainTabActivity.class);
        this.forward(intent);
    }

    /**
     * Uses LOGIN_REQUEST_CODE so onActivityResult can refresh the right button after a successful
     * login.
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        this.forward(intent, LOGIN_REQUEST_CODE);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_jalmelio_main;
    }

    /**
     * Renders all menu entries inside a single cell laid out as two rows of five slots; the second
     * row is shown only when there are more than five entries.
     */
    private class AgentMenuSection extends StatelessSection {

        AgentMenuSection() {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_main_agent_menu)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            // Every button lives in one cell, so the section always reports one item, whatever the
            // list size.
            return 1;
        }

        @Override
        public MainActivity.AgentMenuSection.MenuViewHolder getItemViewHolder(View view) {
            return new MainActivity.AgentMenuSection.MenuViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MainActivity.AgentMenuSection.MenuViewHolder h = (MainActivity.AgentMenuSection.MenuViewHolder) holder;
            // The holder may be reused, so all ten slots are hidden first; otherwise slots from an
            // earlier, longer list would stay visible after rebinding fewer entries.
            h.hiddeAll();
            // For example, seven entries fill slots 1–5 in the first row and slots 6–7 in the
            // second, and the second row is made visible.
            if (buttonsList.size() > 5) {
                h.secondLayout.setVisibility(View.VISIBLE);
            }
            BaseApplication app = (BaseApplication) AppManager.getApp();
            // For a logged-in agent, the first entry is dropped and a synthetic WORKBENCH entry
            // with jumpType 2 is appended, which keeps the count the same. Checking the last
            // element stops a second swap on a later bind: [A,B,C] becomes [B,C,WORKBENCH] and
            // then stays unchanged. The swap edits the shared list, so click tags refer to
            // positions after the swap. loadAD's refill brings the server list back.
            if (app.getLoginSession() != null && app.getAgentInfo() != null
                    && !"WORKBENCH".equals(buttonsList.get(buttonsList.size() - 1).getClickEvent())) {
                buttonsList.remove(0);
                AppHomePageDto btn = new AppHomePageDto();
                btn.setBtnName("代理进入");
                btn.setClickEvent("WORKBENCH");
                btn.setJumpType(2);
                buttonsList.add(btn);
            }
            RequestOptions requestOptions = new RequestOptions();
            // Icons are scaled down to fit inside their ImageView without cropping.
            requestOptions.centerInside();
            for (int index = 0; index < buttonsList.size(); index ++) {
                final AppHomePageDto vo = buttonsList.get(index);
                // Position index + 1 selects the slot: 1–5 map to button11–button15 and 6–10 map
                // to button21–button25. Entries after the tenth have no slot and are not shown.
                // Each slot's tag holds the list index that EventClieck reads back.
                switch (index + 1) {
                    case 1:
                        h.button11.setVisibility(View.VISIBLE);
                        h.button11.setTag(index);
                        h.button11.setOnClickListener(new EventClieck());
                        h.buttonText11.setText(vo.getBtnName());
                        // The WORKBENCH entry uses the bundled go_working drawable instead of a
                        // server photo, since the synthetic entry has no photo.
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView11.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView11);
                        }
                        break;
                    case 2:
                        h.button12.setVisibility(View.VISIBLE);
                        h.button12.setTag(index);
                        h.button12.setOnClickListener(new EventClieck());
                        h.buttonText12.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView12.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView12);
                        }
                        break;
                    case 3:
                        h.button13.setVisibility(View.VISIBLE);
                        h.button13.setTag(index);
                        h.button13.setOnClickListener(new EventClieck());
                        h.buttonText13.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView13.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView13);
                        }
                        break;
                    case 4:
                        h.button14.setVisibility(View.VISIBLE);
                        h.button14.setTag(index);
                        h.button14.setOnClickListener(new EventClieck());
                        h.buttonText14.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView14.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView14);
                        }
                        break;
                    case 5:
                        h.button15.setVisibility(View.VISIBLE);
                        h.button15.setTag(index);
                        h.button15.setOnClickListener(new EventClieck());
                        h.buttonText15.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView15.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView15);
                        }
                        break;
                    case 6:
                        h.button21.setVisibility(View.VISIBLE);
                        h.button21.setTag(index);
                        h.button21.setOnClickListener(new EventClieck());
                        h.buttonText21.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView21.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView21);
                        }
                        break;
                    case 7:
                        h.button22.setVisibility(View.VISIBLE);
                        h.button22.setTag(index);
                        h.button22.setOnClickListener(new EventClieck());
                        h.buttonText22.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView22.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView22);
                        }
                        break;
                    case 8:
                        h.button23.setVisibility(View.VISIBLE);
                        h.button23.setTag(index);
                        h.button23.setOnClickListener(new EventClieck());
                        h.buttonText23.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView23.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView23);
                        }
                        break;
                    case 9:
                        h.button24.setVisibility(View.VISIBLE);
                        h.button24.setTag(index);
                        h.button24.setOnClickListener(new EventClieck());
                        h.buttonText24.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            h.buttonImgView24.setImageResource(R.mipmap.go_working);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView24);
                        }
                        break;
                    case 10:
                        h.button25.setVisibility(View.VISIBLE);
                        h.button25.setTag(index);
                        h.button25.setOnClickListener(new EventClieck());
                        h.buttonText25.setText(vo.getBtnName());
                        if (vo.getJumpType() == 2 && vo.getClickEvent() != null && vo.getClickEvent().equals("WORKBENCH")) {
                            // Slot 10 loads the same drawable through Glide with centerInside,
                            // while slots 1–9 set the resource directly.
                            Glide.with(MainActivity.this)
                                    .load(R.mipmap.go_working)
                                    .apply(requestOptions)
                                    .into(h.buttonImgView25);
                        } else {
                            Glide.with(MainActivity.this)
                                    .load(vo.getPhoto())
                                    .apply(requestOptions)
                                    .into(h.buttonImgView25);
                        }
                        break;
                }
            }
        }

        /**
         * Looks up the ten slots once per holder, each with a container, an icon and a label. Ids
         * follow the row-and-column naming 11–15 and 21–25, and secondLayout wraps the second row.
         */
        private class MenuViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            LinearLayout secondLayout;
            LinearLayout button11;
            LinearLayout button12;
            LinearLayout button13;
            LinearLayout button14;
            LinearLayout button15;
            LinearLayout button21;
            LinearLayout button22;
            LinearLayout button23;
            LinearLayout button24;
            LinearLayout button25;
            ImageView buttonImgView11;
            ImageView buttonImgView12;
            ImageView buttonImgView13;
            ImageView buttonImgView14;
            ImageView buttonImgView15;
            ImageView buttonImgView21;
            ImageView buttonImgView22;
            ImageView buttonImgView23;
            ImageView buttonImgView24;
            ImageView buttonImgView25;
            TextView buttonText11;
            TextView buttonText12;
            TextView buttonText13;
            TextView buttonText14;
            TextView buttonText15;
            TextView buttonText21;
            TextView buttonText22;
            TextView buttonText23;
            TextView buttonText24;
            TextView buttonText25;

            MenuViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                secondLayout = rootView.findViewById(R.id.second_layout);
                button11 = rootView.findViewById(R.id.button11);
                button12 = rootView.findViewById(R.id.button12);
                button13 = rootView.findViewById(R.id.button13);
                button14 = rootView.findViewById(R.id.button14);
                button15 = rootView.findViewById(R.id.button15);
                button21 = rootView.findViewById(R.id.button21);
                button22 = rootView.findViewById(R.id.button22);
                button23 = rootView.findViewById(R.id.button23);
                button24 = rootView.findViewById(R.id.button24);
                button25 = rootView.findViewById(R.id.button25);
                buttonImgView11 = rootView.findViewById(R.id.buttonImgView11);
                buttonImgView12 = rootView.findViewById(R.id.buttonImgView12);
                buttonImgView13 = rootView.findViewById(R.id.buttonImgView13);
                buttonImgView14 = rootView.findViewById(R.id.buttonImgView14);
                buttonImgView15 = rootView.findViewById(R.id.buttonImgView15);
                buttonImgView21 = rootView.findViewById(R.id.buttonImgView21);
                buttonImgView22 = rootView.findViewById(R.id.buttonImgView22);
                buttonImgView23 = rootView.findViewById(R.id.buttonImgView23);
                buttonImgView24 = rootView.findViewById(R.id.buttonImgView24);
                buttonImgView25 = rootView.findViewById(R.id.buttonImgView25);
                buttonText11 = rootView.findViewById(R.id.buttonText11);
                buttonText12 = rootView.findViewById(R.id.buttonText12);
                buttonText13 = rootView.findViewById(R.id.buttonText13);
                buttonText14 = rootView.findViewById(R.id.buttonText14);
                buttonText15 = rootView.findViewById(R.id.buttonText15);
                buttonText21 = rootView.findViewById(R.id.buttonText21);
                buttonText22 = rootView.findViewById(R.id.buttonText22);
                buttonText23 = rootView.findViewById(R.id.buttonText23);
                buttonText24 = rootView.findViewById(R.id.buttonText24);
                buttonText25 = rootView.findViewById(R.id.buttonText25);
            }

            /**
             * Hides only the ten slot containers; secondLayout keeps whatever visibility it had
             * before.
             */
            public void hiddeAll() {
                button11.setVisibility(View.GONE);
                button12.setVisibility(View.GONE);
                button13.setVisibility(View.GONE);
                button14.setVisibility(View.GONE);
                button15.setVisibility(View.GONE);

                button21.setVisibility(View.GONE);
                button22.setVisibility(View.GONE);
                button23.setVisibility(View.GONE);
                button24.setVisibility(View.GONE);
                button25.setVisibility(View.GONE);
            }
        }

        /**
         * The list entry is read at click time using the index stored in the tag. jumpType 0 opens
         * a non-empty url with an empty title. jumpType 1 opens non-null content with an empty
         * goods name. jumpType 2 dispatches on the click-event string, and unknown events, like
         * any other jumpType, do nothing.
         */
        private class EventClieck implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                AppHomePageDto vo = buttonsList.get(index);
                if (vo == null) return;
                if (vo.getJumpType() == 0) {
                    if (!StringUtils.isEmpty(vo.getUrl())) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("open_url", vo.getUrl());
                        intent.putExtra("title", "");
                        forward(intent);
                    }
                } else if (vo.getJumpType() == 1 && vo.getContent() != null) {
                    Intent intent = new Intent(MainActivity.this, WebContentActivity.class);
                    intent.putExtra("content", vo.getContent());
                    intent.putExtra("goodsName", "");
                    forward(intent);
                } else if (vo.getJumpType() == 2 && !StringUtils.isEmpty(vo.getClickEvent())) {
                    // These four strings are the only click events the menu handles; they must
                    // match the values the server and the synthetic workbench entry put in
                    // clickEvent.
                    if (vo.getClickEvent().equals("SECURITYQUERY")) {
                        securityQueryAction();
                    } else if (vo.getClickEvent().equals("AGENTQUERY")) {
                        searchAgencyAction();
                    } else if (vo.getClickEvent().equals("APPLYAGENT")) {
                        agentApplyAction();
                    } else if (vo.getClickEvent().equals("WORKBENCH")) {
                        toMainTab();
                    }
                }
            }
        }
    }

    /**
     * Has a header layout followed by one image row per productList entry; with a null list, the
     * count is 0 and only the header is shown.
     */
    private class ProductSection extends StatelessSection {

        ProductSection() {
            super(SectionParameters.builder()
                    .headerResourceId(R.layout.cell_main_company_prod)
                    .itemResourceId(R.layout.ad_img_layout)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return productList != null ? productList.size() : 0;
        }

        @Override
        public MainActivity.ProductSection.ProdViewHolder getItemViewHolder(View view) {
            return new MainActivity.ProductSection.ProdViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MainActivity.ProductSection.ProdViewHolder h = (MainActivity.ProductSection.ProdViewHolder) holder;
            // position counts from 0 within this section, not within the whole adapter, so it
            // indexes productList directly.
            final AppHomePageDto adDTO = productList.get(position);
            h.nameTV.setText(adDTO.getGoodsName());
            Glide.with(MainActivity.this)
                    .load(adDTO.getPhoto())
                    .into(h.ad_img_view);
            h.ad_img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A url is used only for jumpType 0. Otherwise any non-empty content opens the
                    // content page, even for jumpType 0 rows that lack a url.
                    if (adDTO.getJumpType() == 0 && !StringUtils.isEmpty(adDTO.getUrl())) {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("open_url", adDTO.getUrl());
                        intent.putExtra("title", adDTO.getGoodsName());
                        forward(intent);
                    } else if (!StringUtils.isEmpty(adDTO.getContent())) {
                        Intent intent = new Intent(MainActivity.this, WebContentActivity.class);
                        intent.putExtra("content", adDTO.getContent());
                        intent.putExtra("goodsName", adDTO.getGoodsName());
                        forward(intent);
                    }
                }
            });
        }

        private class ProdViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            ImageView ad_img_view;
            TextView nameTV;

            ProdViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.ad_img_view = rootView.findViewById(R.id.ad_img_view);
                this.nameTV = rootView.findViewById(R.id.goodsName);
            }
        }
    }

    /**
     * Always shows one item holding the SliderLayout, and rebuilds its slides from sliderList on
     * every bind.
     */
    private class SliderSection extends StatelessSection {

        SliderSection() {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.cell_main_banner)
                    .build());
        }

        @Override
        public int getContentItemsTotal() {
            return 1;
        }

        @Override
        public MainActivity.SliderSection.BannerViewHolder getItemViewHolder(View view) {
            return new MainActivity.SliderSection.BannerViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            MainActivity.SliderSection.BannerViewHolder h = (MainActivity.SliderSection.BannerViewHolder) holder;
            setupSlider(h.slider);
        }

        private class BannerViewHolder extends RecyclerView.ViewHolder {

            private final View rootView;
            SliderLayout slider;

            BannerViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.slider = rootView.findViewById(R.id.slider);
            }
        }
    }

    void securityQueryAction() {

    }

    /**
     * Without a session, a dialog offers registration or login. The login here is started without
     * LOGIN_REQUEST_CODE, so onActivityResult will not refresh the right button afterwards. With a
     * session, the user's latest application is looked up.
     */
    void agentApplyAction() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        if (baseApplication.getLoginSession() == null) {
            //没登录
            new AlertDialog.Builder(this).setTitle(R.string.pls_login)
                    .setNegativeButton("注册", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, SignInActivity.class);
                            forward(intent);
                        }
                    })
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            forward(intent);
                        }
                    })
                    .setMessage(R.string.pls_login_to_operate).create().show();
        } else {
            queryLastAuditingId();
        }
    }

    /**
     * Opened from the AGENTQUERY menu entry; it needs no login check.
     */
    void searchAgencyAction() {
        Intent intent = new Intent(this, SearchAgencyActivity.class);
        forward(intent);
    }

    /**
     * Works in two steps. It first fetches the id of the last application. If an id exists, it
     * loads that application's detail. If not, it either applies with a stored invitation code or
     * opens the invitation-code screen, then returns an empty stream. With an empty stream the
     * subscriber gets only onComplete, which still closes the loading dialog.
     */
    private void queryLastAuditingId() {
        final BaseApplication baseApp = (BaseApplication) AppManager.getApp();
        showLoadingDialog(R.string.loading);
        Engine.getRxJavaApi().lastApplyId()
                .flatMap(new Function<Response<IDDto>, Observable<Response<AgentAuthorizationDetailResponse>>>() {
                    @Override
                    public Observable<Response<AgentAuthorizationDetailResponse>> apply(Response<IDDto> response) throws Exception {
                        if (response != null && response.body() != null && response.body().getId() != null) {
                            // The detail request replaces the id response in the stream, so the
                            // subscriber below receives only detail responses.
                            return Engine.getRxJavaApi().authorizationDetail(response.body().getId());
                        } else {
                            // The invitation code is stored by getQueryString from a deep link's
                            // key parameter.
                            if (!StringUtils.isEmpty(baseApp.invitationCode)) {
                                agentAuthorizationApplyAction(baseApp.invitationCode);
                            } else {
                                // The flatMap function can run off the main thread, so the screen
                                // change is posted to the UI thread.
                                runOnUiThread(() -> forward(new Intent(MainActivity.this, InvitationCodeActivity.class)));
                            }
                            return Observable.empty();
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissLoadingDialog();
                    // A null response or body closes the dialog and does nothing else.
                    if (response != null && response.body() != null) {
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else if (response.body().getAgentAuthorization().getAuditProcess() != null
                                && response.body().getAgentAuthorization().getAuditProcess() != -1) {
                            Intent intent = new Intent(this, DeclareAgentInfoActivity.class);
                            intent.putExtra("declareApplyDetail", response.body());
                            forward(intent);
                        } else {
                            Intent intent = new Intent(this, DeclareAgentActivity.class);
                            intent.putExtra("AuthorizationDetail", response.body());
                            forward(intent);
                        }
                    }
                }, e -> dismissLoadingDialog(), () -> dismissLoadingDialog());
    }

    /**
     * Pre-applies with the invitation code. An error message in the body is shown as a toast. On
     * success, the response is passed to DeclareAgentActivity through forwardAndFinish. A failed
     * request shows the service-exception message. No loading dialog is shown here.
     */
    private void agentAuthorizationApplyAction(String invitationCode) {
        Engine.getRxJavaApi().agentAuthorizationApplyPre(invitationCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.body() != null) {
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else {
                            Intent intent = new Intent(this, DeclareAgentActivity.class);
                            intent.putExtra("AuthorizationDetail", response.body());
                            forwardAndFinish(intent);
                        }
                    }
                }, e -> HUDUtil.show(R.string.service_exception));
    }

    /**
     * Fetches the home-page entries for the current brand business number. An error message in the
     * body is shown and the lists are left as they were. On success, all three lists are cleared
     * and refilled by type, then the sections are rebuilt. For example, types [0,2,1,2,5] give 1
     * slide, 1 product and 2 buttons, and the type-5 entry is dropped. Request errors are ignored.
     */
    private void loadAD() {
        BaseApplication baseApplication = (BaseApplication) AppManager.getApp();
        Engine.getRxJavaApi().appHomePage(baseApplication.getBrandBusinessNo()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.body() != null) {
                        if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                            HUDUtil.show(response.body().getErrMsg());
                        } else {
                            this.sliderList.clear();
                            this.productList.clear();
                            this.buttonsList.clear();
                            for (int index = 0; index < response.body().getList().size(); index++) {
                                final AppHomePageDto vo = response.body().getList().get(index);
                                if (vo.getType() == 0) this.sliderList.add(vo);
                                if (vo.getType() == 1) this.productList.add(vo);
                                if (vo.getType() == 2) this.buttonsList.add(vo);
                            }
                            this.initSection();
                        }
                    }
                }, e -> {
                });
    }

    /**
     * On every response, even one with a null body, stores the installed versionCode under
     * "previous" for processLogic. It then shows the update alert only when the server's
     * versionCode is strictly greater; for example, server 14 against installed 13 alerts, while
     * 13 against 13 does not. Request errors are ignored.
     */
    private void loadAppLast() {
        Engine.getRxJavaApi().appLast("ANDROID", "com.tiancaitianzhiyuan.app").observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    PackageManager manager = this.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
                    SPUtil.putInt("previous", info.versionCode);
                    if (response != null && response.body() != null) {
                        if (response.body().getVersionCode() > info.versionCode) {
                            showUpdateAlert();
                        }
                    }
                }, e -> {

                });
    }

    /**
     * A single confirm button opens the update page in UpdateWebViewActivity; the dismiss listener
     * does nothing.
     */
    private void showUpdateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage("")
                .setTitle("发现新版本")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(MainActivity.this, UpdateWebViewActivity.class);
                        intent.putExtra("open_url", "http://m.pp.cn/detail.html?appid=YOUR_PP_APP_ID&ch_src=pp_dev&ch=default");
                        forward(intent);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        dialog.show();
    }

    /**
     * Every resume sets the foreground flag and rechecks the launching intent for a deep link;
     * html5HasJump stops the link from being handled twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MainActivity.isForeground = true;
        this.getQueryString();
    }

    @Override
    protected void onPause() {
        MainActivity.isForeground = false;
        super.onPause();
    }

    /**
     * Only acts when the launching intent has a data Uri, and any Uri, even one with an unmatched
     * path, sets html5HasJump. A key parameter is stored as the invitation code. When logged out,
     * /reg opens registration and /login opens login. When logged in, /reg starts the
     * agent-application lookup. Each handled path removes the splash.
     */
    public void getQueryString() {
        if (this.html5HasJump) {
            return;
        }
        BaseApplication app = (BaseApplication) AppManager.getApp();
        Intent openIntent = this.getIntent();
        String scheme = openIntent.getScheme();
        Uri uri = openIntent.getData();
        if (uri != null) {
            scheme = uri.getScheme();
            String path = uri.getPath();
            this.html5HasJump = true;
            String invitationCode = uri.getQueryParameter("key");
            if (invitationCode != null) {
                // queryLastAuditingId reads this stored code when the user has no earlier
                // application, so a logged-in /reg link can apply with it directly.
                app.invitationCode = invitationCode;
            }
            if (app.getLoginSession() == null || app.getCurrentUser() == null) {
                // For example, a logged-out user opening a link whose path is /reg lands on
                // SignInActivity with the splash removed.
                if (path.equals("/reg")) {
                    this.forward(new Intent(this, SignInActivity.class));
                    SplashView.removeFromParent(this);
                } else if (path.equals("/login")) {
                    this.forward(new Intent(this, LoginActivity.class));
                    SplashView.removeFromParent(this);
                }
            } else {
                // When logged in, /login is not handled, and only /reg triggers an action.
                if (path.equals("/reg")) {
                    SplashView.removeFromParent(this);
                    queryLastAuditingId();
                }
            }
        }
    }

}
