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
// @url opens a link as a browser would, in the activity that takes it; typing {sms} types the last
// SMS code the server stand-in printed. The user allows the permissions the app asks for; the
// device's gallery and camera give a plain photo, its crop app keeps it whole.
// seconds = how long the clock runs after each step (default 8).
// Run: mvn -B -ntp -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=...]
package com.jalmelio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalmelio.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    private static volatile String lastSmsCode;

    static {
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                Matcher sms = Pattern.compile("^\\[SMS\\] .*验证码：(\\d+)").matcher(String.valueOf(line));
                if (sms.find()) lastSmsCode = sms.group(1);
                super.println(line);
            }
        });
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(launch.getComponent().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        show(launch, -1);
        run();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            if (tap.startsWith("@") && tap.contains("://")) {
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(tap.substring(1))).addCategory(Intent.CATEGORY_BROWSABLE);
                show(link.setClassName(current, current.getPackageManager().resolveActivity(link, 0).activityInfo.name), -1);
                run();
                continue;
            }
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
                ((TextView) view).setText(typed[1].equals("{sms}") ? lastSmsCode : typed[1]);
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
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the user allows what the app asks for
                int requestCode = shadowOf(current).getNextStartedActivityForResult().requestCode;
                String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                current.onRequestPermissionsResult(requestCode, names, new int[names.length]);
                ms = 0;
            } else if (next != null && next.getComponent() == null) {
                answer(next);
                ms = 0;
            } else if (next != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
                show(next, forResult == null ? -1 : forResult.requestCode);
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

    /**
     * Plays the device's apps for an intent that names none: the gallery and the camera give a plain
     * photo, the crop app keeps the photo whole; any other intent finds no app.
     */
    private void answer(Intent intent) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF4CAF50);
        Intent result = null;
        if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            File picked = new File(current.getCacheDir(), "gallery.jpg");
            try (OutputStream out = new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result = new Intent().setData(Uri.fromFile(picked));
        } else if (output != null) {
            try (OutputStream out = current.getContentResolver().openOutputStream(output)) {
                if (intent.getData() != null) current.getContentResolver().openInputStream(intent.getData()).transferTo(out);
                else photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            result = new Intent();
        }
        System.out.println((result != null ? "-> " : "no app for ") + intent.getAction());
        if (result != null && asked != null) shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, result);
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
