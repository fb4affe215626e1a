package com.jalmelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmelio.app.MainActivity;
import com.jalmelio.app.R;
import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.LoginActivity;
import com.mallocfun.scaffold.util.AppManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the job tests share: waiting for the app's server calls, and reading a screen. */
public final class JobSupport {
    private JobSupport() {
    }

    /**
     * Retrofit answers on an io thread and the app observes on the main looper: idle the looper
     * until the result shows, for at most 10 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.nanoTime() > deadline) throw new AssertionError("the app did not get there in 10 s");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * Robolectric gives each test new storage directories, but FileProvider keeps the ones it met
     * first (in a static cache): makes it look them up again.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Taps a view, then lets the main looper run (ButterKnife ignores a tap until the one before is done). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user drags up over a list's refresh layout, at the list's end: it loads the next page. */
    public static void pullUp(View refreshLayout) {
        long now = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 900, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Taps the shown view with this text under a view, or the row or button around it. */
    public static void tap(View view, String text) {
        View found = withText(view, text);
        if (found == null) throw new AssertionError("no " + text + " in " + texts(view));
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        click(found);
    }

    /** Taps a button of the home screen's menu once the home page has loaded it. */
    public static void tapMenu(MainActivity home, String name) {
        View list = home.findViewById(R.id.list_view);
        idleUntil(() -> texts(list).contains(name));
        ((View) withText(list, name).getParent()).performClick();
    }

    /** The shown view under a view whose text is text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in on the login screen as a user does; the screen, finishing once the server answers. */
    public static LoginActivity logIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
        return login;
    }

    /** Logs in as a user does (password 123456) and waits for the account. */
    public static void logIn(String mobile) {
        logIn(mobile, "123456");
        BaseApplication app = (BaseApplication) AppManager.getApp();
        idleUntil(() -> app.getCurrentUser() != null && mobile.equals(app.getCurrentUser().getMobile()));
    }
}
