// Stand-in for the Android host that runs the app: Robolectric plays the device. It starts the
// REST server stand-in on a loopback port, points the app at it (api.base.url), launches the
// manifest's launcher activity with the real BaseApplication, lets the clock run while the
// start-up calls answer, and starts each activity the app asks for, as Android would. It then
// prints the texts on the screen and writes a picture of it to target/screen.png.
// Options (system properties): taps = the user's steps in turn, comma-separated: a view id taps
// that view (e.g. tv_guide_skip), id=text types the text into it, ~text taps the shown view with
// that text (a list row, a dialog's button), back presses the back key, @class starts that activity by an Intent to it, as
// Android's "am start" would (@class?name=value&name=value puts those extras, whole numbers as int;
// extra.NAME = a text extra, such as JSON with commas, that each of those Intents carries too);
// seconds = how long the clock runs after each step (default 8). A runtime permission the app asks
// for is allowed, as a user would; other system screens (share, install, camera) are only named.
// Run: mvn -B -ntp -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=...]
package com.jalmelio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalmelio.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    static {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
            System.out.println("REST server stand-in at " + server.baseUrl());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final long seconds = Long.getLong("seconds", 8);
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private Activity current;

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        show(launch, -1);
        run();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            if (tap.startsWith("@")) {
                String[] target = tap.substring(1).split("\\?", 2);
                Intent intent = new Intent().setClassName(current, target[0]);
                for (String extra : target.length == 2 ? target[1].split("&") : new String[0]) {
                    String[] nameValue = extra.split("=", 2);
                    if (nameValue[1].matches("-?\\d+")) intent.putExtra(nameValue[0], Integer.parseInt(nameValue[1]));
                    else intent.putExtra(nameValue[0], nameValue[1]);
                }
                for (String name : System.getProperties().stringPropertyNames()) {
                    if (name.startsWith("extra.")) intent.putExtra(name.substring(6), System.getProperty(name));
                }
                show(intent, -1);
                run();
                continue;
            }
            if (tap.equals("back")) {
                System.out.println("back");
                current.onBackPressed();
                run();
                continue;
            }
            String[] typed = tap.split("=", 2);
            View view = tap.startsWith("~") ? withText(screen(), tap.substring(1))
                    : screen().findViewById(current.getResources().getIdentifier(typed[0], "id", current.getPackageName()));
            if (view == null) throw new AssertionError("no view " + tap + " on " + current.getLocalClassName());
            System.out.println("tap " + tap);
            if (typed.length == 2 && !tap.startsWith("~")) {
                ((TextView) view).setText(typed[1]);
                continue;
            }
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
            if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                // a list's row: the list hands the tap to its item listener
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
            run();
        }
        print(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            print(dialog.getWindow().getDecorView());
        }
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: " + png.getAbsolutePath());
    }

    /** Starts the activity an intent names, over the one the user sees, which pauses. */
    private void show(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) screens.peek().pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.push(controller);
        requestCodes.push(requestCode);
        current = controller.get();
        System.out.println("== " + cls.getName());
    }

    /**
     * Lets the clock run as on a device: starts the activities the app asks for, and when the one
     * on top finishes, hands its result to the one below (if it asked for one) and resumes that.
     */
    private void run() throws Exception {
        for (long ms = 0; ms < seconds * 1000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
                int requestCode = forResult == null ? -1 : forResult.requestCode;
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    // the user allows what the app asks for
                    String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    System.out.println("allowed " + String.join(", ", names));
                    current.onRequestPermissionsResult(requestCode, names, new int[names.length]);
                } else if (next.getComponent() == null) {
                    System.out.println("== (system) " + next.getAction() + " " + (next.getData() == null ? "" : next.getData()));
                } else {
                    show(next, requestCode);
                }
                ms = 0;
            } else if (current.isFinishing() && screens.size() > 1) {
                ActivityController<? extends Activity> done = screens.pop();
                int requestCode = requestCodes.pop();
                current = screens.peek().get();
                System.out.println("== back to " + current.getClass().getName());
                if (requestCode >= 0) {
                    shadowOf(current).callOnActivityResult(requestCode, shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                screens.peek().resume();
                ms = 0;
            }
        }
    }

    /** The window the user sees: a showing dialog's, or else the current activity's. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
