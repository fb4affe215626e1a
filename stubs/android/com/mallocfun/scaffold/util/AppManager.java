/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.mallocfun.scaffold.net.ApiException;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the Application and the stack of its live activities, and tells on RxBus when the app
 * comes to the foreground or goes to the background.
 */
public class AppManager {
    private static final long EXIT_INTERVAL_MILLIS = 2000;
    private static final AppManager INSTANCE = new AppManager();
    private static Application sApp;

    private String mBuildType;
    private Delegate mDelegate;
    /** Live activities, newest first. */
    private final LinkedList<Activity> mActivityStack = new LinkedList<>();
    private int mStartedCount;
    private long mLastBackPressedTime;

    /**
     * Implemented by the Application.
     */
    public interface Delegate {
        /** @return true to have the fragments of this activity passed to refWatcherWatchFragment when destroyed */
        boolean isActivityContainFragment(Activity activity);

        void refWatcherWatchFragment(Fragment fragment);

        void handleServerException(ApiException e);
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static Application getApp() {
        return sApp;
    }

    /**
     * @return true when this process is not the app's main one (for example a ":remote" service process)
     */
    public static boolean isInOtherProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return !context.getPackageName().equals(process.processName);
                }
            }
        }
        return false;
    }

    /**
     * @param buildType "debug" or "release"
     * @param app       the Application; when it implements Delegate it is kept as the delegate
     */
    public void init(String buildType, Application app) {
        mBuildType = buildType;
        sApp = app;
        mDelegate = app instanceof Delegate ? (Delegate) app : null;
        mActivityStack.clear();
        mStartedCount = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityStack.addFirst(activity);
                if (mDelegate != null && activity instanceof FragmentActivity && mDelegate.isActivityContainFragment(activity)) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                    mDelegate.refWatcherWatchFragment(f);
                                }
                            }, true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++mStartedCount == 1) {
                    RxBus.post(new RxEvent.AppEnterForegroundEvent());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--mStartedCount == 0) {
                    RxBus.post(new RxEvent.AppEnterBackgroundEvent());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityStack.remove(activity);
            }
        });
    }

    public boolean isBuildDebug() {
        return "debug".equalsIgnoreCase(mBuildType);
    }

    /**
     * For a back press on the last page: the first press says to press again, a second one within
     * two seconds finishes every activity.
     */
    public void exitWithDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (mLastBackPressedTime == 0 || now - mLastBackPressedTime > EXIT_INTERVAL_MILLIS) {
            mLastBackPressedTime = now;
            HUDUtil.show("再按一次退出程序");
        } else {
            mLastBackPressedTime = 0;
            for (Activity activity : mActivityStack) {
                activity.finish();
            }
        }
    }

    public boolean isActivityStackEmpty() {
        return mActivityStack.isEmpty();
    }

    /**
     * @return the live activities, newest first; its iterator's remove() takes one off the stack
     */
    public List<Activity> getmActivityStack() {
        return mActivityStack;
    }
}
