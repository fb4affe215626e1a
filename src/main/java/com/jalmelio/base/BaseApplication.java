/*
 * Global Application that holds the signed-in account, its brand and agent data, and wallet
 * numbers that other screens read, along with app-wide setup. onCreate sets defaults and, in the
 * main process only, starts helpers, installs the RxJava error handler and restores the session.
 * loadCurrentUser reads the cached session and asks the server for the user. processUserInfo
 * copies the reply into fields, caches it with SPUtil, loads agent statistics and message types,
 * then posts an EventBus event. loadStatisticsData fills the three balance fields that
 * calcWalletAmount sums. logout clears the same fields and cache keys, and loadStartPageData
 * stores splash and SMS settings by their position.
 */
package com.jalmelio.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.jalmelio.api.Engine;
import com.jalmelio.app.EventBusEntity;
import com.jalmelio.dto.agent.AgentDto;
import com.jalmelio.dto.base.NumberResponse;
import com.jalmelio.dto.brandbusiness.BrandBusinessDto;
import com.jalmelio.dto.brandbusiness.BrandBusinessSettingDto;
import com.jalmelio.dto.message.TemplateMessageTypeDto;
import com.jalmelio.dto.rebate.RebateScoreDto;
import com.jalmelio.dto.user.CurrentUserInfoResponse;
import com.jalmelio.dto.user.UserDto;
import com.jalmelio.ext.dto.LoginSession;
import com.jalmelio.views.SplashView;
import com.mallocfun.scaffold.net.ApiException;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.HUDUtil;
import com.mallocfun.scaffold.util.RxBus;
import com.mallocfun.scaffold.util.RxEvent;
import com.mallocfun.scaffold.util.SPUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.jalmelio.app.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

/**
 * 全局Application
 */
public class BaseApplication extends Application implements AppManager.Delegate {
    /**
     * Tag used by the debug log in loadStatisticsData.
     */
    private final static String TAG = BaseApplication.class.getSimpleName();
    public boolean hasShowGuidePage;
    public int jPushSequence;
    public boolean smsVerification;//是否启用手机信息验证码
    /**
     * Filled asynchronously in processUserInfo; stays null until that reply arrives and keeps its
     * old value if the request fails.
     */
    public List<TemplateMessageTypeDto> msgType;
    // 账户信息
    private LoginSession loginSession;
    private UserDto currentUser;
    private BrandBusinessDto brandBusiness;
    private AgentDto agentInfo;
    public String invitationCode;//邀请码

    /**
     * These three stay null until loadStatisticsData succeeds and are nulled again by logout;
     * calcWalletAmount counts null as zero.
     */
    public Number scoreBalance;//积分余额
    public Number cashBalance;//可提现现金
    public RebateScoreDto rebateScore;//累计现金收益

    static {
        //设置下拉刷新与上拉加载
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new ClassicsHeader(context);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> //指定为经典Footer，默认是 BallPulseFooter
                new ClassicsFooter(context).setDrawableSize(20));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hasShowGuidePage = false;
        jPushSequence = 1; // 初始值為1

        //矢量图适配全局声明
        TypefaceProvider.registerDefaultIconSets();
        // In secondary processes onCreate stops here, so no helpers, handlers or session loading
        // run there.
        if (AppManager.isInOtherProcess(this)) {
            Log.e("App", "enter the other process!");
            return;
        }
        AppManager.getInstance().init("release", this);
        BGASwipeBackHelper.init(this, null);
        // Installed before the requests below start, so errors they cannot deliver reach this
        // handler.
        initRxJavaErrorHandler();

        // 订阅前台事件
        RxBus.toObservable(RxEvent.AppEnterForegroundEvent.class).subscribe(event -> {
            appEnterForeground();
        });
        // 订阅后台事件
        RxBus.toObservable(RxEvent.AppEnterBackgroundEvent.class).subscribe(event -> {
            appEnterBackground();
        });
        //加载你当前用户信息
        loadCurrentUser();
    }

    private void initRxJavaErrorHandler() {
        // Replaces RxJava's default handling of errors that can no longer be delivered; only the
        // kinds sent on below go to the thread's uncaught handler, the rest are dropped or logged.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                // Unwraps the wrapper so the type checks below test the real cause.
                e = e.getCause();
            }
            // Network errors and cancellations after disposal are dropped silently.
            if (e instanceof IOException) {// fine, irrelevant network problem or API that throws on cancellation
                return;
            }
            if (e instanceof InterruptedException) {// fine, some blocking code can be interrupted by disposing the
                // subscription
                return;
            }
            // Passed to the thread's uncaught handler, just as an uncaught throw would be.
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // that's likely a bug in the application
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return;
            }
            // Any other type is only logged and printed.
            Logger.w("Undeliverable exception received, not sure what to do");
            e.printStackTrace();
        });
    }

    /**
     * 尽早初始化 multidex
     *
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // before any app code uses them.
        MultiDex.install(this);
    }


    @Override
    public boolean isActivityContainFragment(Activity activity) {
        // Reports false for every activity.
        return false;
    }

    @Override
    public void refWatcherWatchFragment(Fragment fragment) {
    }


    @Override
    public void handleServerException(ApiException e) {
        // Server errors are only logged here; nothing is shown to the user.
        Logger.i("处理网络请求异常");
    }


    private void appEnterForeground() {
        Logger.i("应用进入前台");
    }

    private void appEnterBackground() {
        Logger.i("应用进入后台");
    }


    // ****************************** 账户相关 ******************************

    public LoginSession getLoginSession() {
        return loginSession;
    }

    public void setLoginSession(LoginSession loginSession) {
        this.loginSession = loginSession;
    }

    public UserDto getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserDto currentUser) {
        this.currentUser = currentUser;
    }

    public BrandBusinessDto getBrandBusiness() {
        return brandBusiness;
    }

    public void setBrandBusiness(BrandBusinessDto brandBusiness) {
        this.brandBusiness = brandBusiness;
    }

    public AgentDto getAgentInfo() {
        return agentInfo;
    }

    public void setAgentInfo(AgentDto agentInfo) {
        this.agentInfo = agentInfo;
    }


    /**
     * 加载当前用户信息
     */
    public void loadCurrentUser() {
        // When no session is cached, no request is sent and the account fields stay null.
        setLoginSession((LoginSession) SPUtil.readObject("loginSession"));
        if (getLoginSession() != null) {
            Engine.getRxJavaApi().currentUserInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A reply with a user refreshes everything; one without a user removes the
                        // cached session key.
                        if (response.getUser() != null) { //返回当前User不为空，刷新用户信息，否则删除缓存中的session信息
                            processUserInfo(response);
                        } else {
                            // Only the cache entry is removed; the loginSession field still holds
                            // the value read above until the next load or logout.
                            SPUtil.remove("loginSession");
                        }
                    }, e -> {
                        //终端操作没有网络异常的提示
                    });
        }
    }

    /**
     * Stores the reply in the fields and cache, starts the follow-up requests and then announces
     * that user info has loaded.
     */
    public void processUserInfo(CurrentUserInfoResponse response) {
        //承载当前用户信息
        setLoginSession(response.getLoginSession());
        setAgentInfo(response.getAgent());
        setBrandBusiness(response.getBrandBusiness());
        // The user must be set before loadStatisticsData runs below, because that method reads the
        // user's id.
        setCurrentUser(response.getUser());
        //保存当前用户登陆信息
        SPUtil.saveObject("loginSession", response.getLoginSession());
        //缓存默认品牌
        SPUtil.saveObject("brandBusiness", response.getBrandBusiness());

        // Balances are loaded only for accounts with agent info.
        if (response.getAgent() != null) {//代理商
            //加载统计数据
            loadStatisticsData();
        }
        //消息类型名称
        Engine.getRxJavaApi().messageType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(types -> msgType = types, e -> {
                });

        EventBusEntity.LoadUserInfoEvent loadUserInfoEvent = new EventBusEntity.LoadUserInfoEvent();
        loadUserInfoEvent.setGetInfoSuccess(true);
        // Posted after the fields are set, so subscribers read the new account data.
        org.greenrobot.eventbus.EventBus.getDefault().post(loadUserInfoEvent);
    }

    /**
     * 加载统计数据
     */
    public void loadStatisticsData() {

        // Requires a current user: its id is read for the first two requests.
        BaseApplication app = (BaseApplication) AppManager.getApp();
        // zip waits for one reply from each of the three requests and calls apply once with all of
        // them; if any request fails, apply is skipped and no field changes.
        Observable.zip(
                //用户积分余额
                Engine.getRxJavaApi().userScoreBalance(app.getCurrentUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                //可提现现金
                Engine.getRxJavaApi().agentCashBalance(app.getCurrentUser().getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                //累计收益余额
                Engine.getRxJavaApi().rebateScoreTotal().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()),
                new Function3<Response, Response, Response, String>() {
                    @Override
                    public String apply(Response response, Response response2, Response response3) throws Exception {
                        //用户积分余额
                        scoreBalance = ((NumberResponse) response.body()).getValue();
                        //可提现现金
                        cashBalance = ((NumberResponse) response2.body()).getValue();
                        //累计收益余额
                        rebateScore = (RebateScoreDto) response3.body();
                        // The event is posted only after all three fields are assigned.
                        EventBusEntity.StatisticsEvent statisticsEvent = new EventBusEntity.StatisticsEvent();
                        statisticsEvent.setLoadSuccess(true);
                        org.greenrobot.eventbus.EventBus.getDefault().post(statisticsEvent);
                        // The returned string only feeds the debug log below.
                        return "";
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   Log.d(TAG, "最终接收到的数据是：" + s);
                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors are ignored, so the balance fields keep their previous
                            // values.
                            @Override
                            public void accept(Throwable e) throws Exception {
                            }
                        }
                );
    }


    /**
     * 启动屏设置
     *
     * @param activity
     */
    public void loadStartPageData(Activity activity) {
        // Settings are requested for the brand number returned by getBrandBusinessNo.
        if (!StringUtils.isEmpty(getBrandBusinessNo())) {
            // The loop below reads results by position, so this key order decides which result is
            // used for which setting.
            String[] keys = new String[]{"BOOT_PAGE_URL",
                    "START_PAGE_URL",
                    "BOOT_PAGE_SETTING",
                    "SMSVerification"};
            Engine.getRxJavaApi().brandBusinessSettingWithBrandBusinessNo(getBrandBusinessNo(), keys)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response != null && response.body() != null) {
                            // A non-empty error message is shown instead of applying any setting.
                            if (!StringUtils.isEmpty(response.body().getErrMsg())) {
                                HUDUtil.show(response.body().getErrMsg());
                            } else {
                                // Index 0 is cached as K_BOOT_PAGE, 1 updates the splash view, 2
                                // is cached as K_BOOT_PAGE_SETTING and 3 sets smsVerification;
                                // later entries are ignored, and missing ones leave their setting
                                // untouched.
                                for (int i = 0; i < response.body().getBrandBusinessSettings().size(); i++) {
                                    if (i == 0) {//开机广告图
                                        BrandBusinessSettingDto brandBusinessSettingDto = response.body().getBrandBusinessSettings().get(i);
                                        if (brandBusinessSettingDto != null && brandBusinessSettingDto.getValue() != null) {
                                            SPUtil.putString("K_BOOT_PAGE", brandBusinessSettingDto.getValue());
                                        }
                                    } else if (i == 1) {//启动屏标题画面
                                        BrandBusinessSettingDto brandBusinessSettingDto = response.body().getBrandBusinessSettings().get(i);
                                        if (brandBusinessSettingDto != null && brandBusinessSettingDto.getValue() != null) {
                                            SplashView.updateSplashData(activity, brandBusinessSettingDto.getValue(), null);
                                        }
                                    } else if (i == 2) {//开机广告设置
                                        BrandBusinessSettingDto brandBusinessSettingDto = response.body().getBrandBusinessSettings().get(i);
                                        if (brandBusinessSettingDto != null && brandBusinessSettingDto.getValue() != null) {
                                            SPUtil.putString("K_BOOT_PAGE_SETTING", brandBusinessSettingDto.getValue());
                                        }
                                    } else if (i == 3) {//短信验证码
                                        BrandBusinessSettingDto brandBusinessSettingDto = response.body().getBrandBusinessSettings().get(i);
                                        // Reset first, then set only for the exact value "1"; "0",
                                        // null or "true" all leave it false.
                                        smsVerification = false;
                                        if (brandBusinessSettingDto != null && "1".equals(brandBusinessSettingDto.getValue())) {
                                            smsVerification = true;
                                        }
                                    }
                                }
                            }
                        }
                    }, e -> {
                        //终端操作，不做网络异常的提示
                    });
        }
    }

    /**
     * 询问是否退出登录
     *
     * @param context
     */
    public void confirmLogout(Context context) {
        // The dialog is built on the given context; only the confirm button calls logout.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认退出账号?")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        logout();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * 退出登录
     */
    public void logout() {

        // Local state is cleared only after the server confirms; on error all fields stay set and
        // a message is shown.
        Engine.getRxJavaApi().logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Clears the account fields and balances, so calcWalletAmount then returns 0.
                    BaseApplication app = (BaseApplication) AppManager.getApp();
                    app.setLoginSession(null);
                    app.setAgentInfo(null);
                    app.setBrandBusiness(null);
                    app.setCurrentUser(null);
                    app.scoreBalance = null;
                    app.cashBalance = null;
                    app.rebateScore = null;
                    //移除缓存中用户数据
                    SPUtil.remove("loginSession");
                    SPUtil.remove("brandBusiness");
                    final Intent homePage = new Intent(BaseApplication.this, MainActivity.class);
                    homePage.putExtra("logout", true);
                    EventBusEntity.LogoutEvent logoutEvent = new EventBusEntity.LogoutEvent();
                    logoutEvent.setLogoutSuccess(true);
                    // The event lets open screens react to the logout.
                    org.greenrobot.eventbus.EventBus.getDefault().post(logoutEvent);
                }, e -> {
                    HUDUtil.show("登出失败，请稍后重试");
                });
    }

    /**
     * 默認品牌商號
     */
    private String brandBusinessNo;
    /**
     * Returns the fixed default when the field is null or empty, so the result is never null or
     * empty.
     */
    public String getBrandBusinessNo() {
        if (StringUtils.isEmpty(brandBusinessNo)) {
            return "tiancaitianzhiyuan";
        } else {
            return brandBusinessNo;
        }
    }
    /**
     * Setting null or an empty string falls back to the default in getBrandBusinessNo.
     */
    public void setBrandBusinessNo(String brandBusinessNo) {
        this.brandBusinessNo = brandBusinessNo;
    }

    /**
     * 计算钱包余额
     */
    public double calcWalletAmount(){
        // Sums pending rebate total, cash balance and score balance as doubles, counting missing
        // values as 0; for example pending 12.5, cash 30 and score null give 42.5.
        double calcBalance = 0;
        // Values are read from the instance returned by AppManager.getApp.
        BaseApplication app = (BaseApplication) AppManager.getApp();
        //累计收益
        if(app.rebateScore != null && app.rebateScore.getPendingTotal() != null){
            calcBalance += app.rebateScore.getPendingTotal().doubleValue();
        }
        //可提现收益
        if(app.cashBalance != null){
            calcBalance += app.cashBalance.doubleValue();
        }
        //我的积分
        if(app.scoreBalance != null){
            calcBalance += app.scoreBalance.doubleValue();
        }
        return calcBalance;
    }

}
