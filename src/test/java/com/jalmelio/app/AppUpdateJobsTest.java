/*
 * Runs an update end to end. MainActivity gets the server's latest version and offers it in a
 * dialog. Confirming opens UpdateWebViewActivity, whose page hands the apk to DownloadManager, and
 * the completion broadcast starts the package installer with a FileProvider uri. Shadows play the
 * device's part at each step: the installed versionCode, the public directory, the download status
 * and the install permission. Each must be set before the call that reads it.
 */
package com.jalmelio.app;

import static com.jalmelio.JobSupport.forgetFileProviderRoots;
import static com.jalmelio.JobSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.jalmelio.base.BaseApplication;
import com.jalmelio.modules.UpdateWebViewActivity;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;
import com.mallocfun.scaffold.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** An app update, from the server's latest version to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobsTest {
    /**
     * The Robolectric application, fetched again after each reset.
     */
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // The installer intent's uri comes from FileProvider, whose cached roots would otherwise
        // point at an earlier test's storage.
        forgetFileProviderRoots();
        app = (BaseApplication) AppManager.getApp();
        // Marks the app as opened before, so MainActivity does not go to the guide and runs its
        // start calls, the version check among them.
        SPUtil.putBoolean(MainActivity.FIRST_OPEN, false);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() {
        // as on a device, the public directories (Download) are in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // the installed build is older than the server's latest (versionCode 1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // Built only after versionCode is lowered to 0, because the check compares the installed
        // version with the server's 1.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears only once the server's answer reaches the main looper, hence the
        // wait.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Confirming starts the update page. Its intent carries the URL under open_url, and the
        // web view loads it.
        Intent page = shadowOf(home).getNextStartedActivity();
        UpdateWebViewActivity update = Robolectric.buildActivity(UpdateWebViewActivity.class, page).setup().get();
        WebView web = update.findViewById(R.id.webView);
        assertEquals(page.getStringExtra("open_url"), shadowOf(web).getLastLoadedUrl());
        // the page offers the package
        String apk = TestServer.get().baseUrl() + "files/app-release.apk";
        // Plays the page starting the apk download through the WebView's download listener, with a
        // content disposition naming the file.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "attachment; filename=\"app-release.apk\"",
                "application/vnd.android.package-archive", 1024);

        ShadowDownloadManager downloads = shadowOf(update.getSystemService(DownloadManager.class));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(apk, request.getUri().toString());
        // The download is saved under the filename from the content disposition.
        assertTrue(request.getDestination().getPath(), request.getDestination().getPath().endsWith("/app-release.apk"));

        // the system finishes the download and the user may install packages
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Install permission is granted before the broadcast, because the install intent is
        // expected right after it.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        update.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is passed as a content uri from the app's FileProvider authority, not as a
        // file path.
        assertEquals("com.tiancaitianzhiyuan.app.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void noUpdateIsOfferedWhileTheVersionIsCurrent() {
        // The installed versionCode is left as it is here.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The version check has finished once the stored previous version is nonzero. Waiting on
        // it keeps the no-dialog assertion from running before the answer arrives.
        idleUntil(() -> SPUtil.getInt("previous") != 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
