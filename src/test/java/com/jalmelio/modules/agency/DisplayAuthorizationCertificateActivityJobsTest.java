/*
 * Checks the certificate screen's long-press save against Robolectric's permission shadow. With
 * only the camera granted, opening the screen requests write storage and a long press only toasts
 * a refusal; once storage is granted, a new screen saves after a confirmation dialog, and a
 * failing download of the certificate file ends in the service-error toast. Grants are made on the
 * application shadow, so they hold for every activity opened afterwards.
 */
package com.jalmelio.modules.agency;

import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.modules.MainTabActivityJobsTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jalmelio.app.R;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My authorization certificate: shown, and saved to the gallery on a long press once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class DisplayAuthorizationCertificateActivityJobsTest {
    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static DisplayAuthorizationCertificateActivity open() {
        return Robolectric.buildActivity(DisplayAuthorizationCertificateActivity.class).setup().get();
    }

    @Test
    public void theCertificateIsSavedOnALongPressOnceStorageIsGranted() {
        loginAs("13800000001");
        // Only the camera is granted, so the storage request asserted next is what opening the
        // screen asks for.
        shadowOf(AppManager.getApp()).grantPermissions(Manifest.permission.CAMERA);
        DisplayAuthorizationCertificateActivity first = open();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        first.findViewById(R.id.imageView).performLongClick();
        // The shadow does not grant a request by itself, so the long press is refused.
        assertEquals("无访问相册权限！", ShadowToast.getTextOfLatestToast());

        // granted from then on: a later visit saves without asking again
        shadowOf(AppManager.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        DisplayAuthorizationCertificateActivity later = open();
        // The long press comes only after the image holds a drawable.
        idleUntil(() -> ((android.widget.ImageView) later.findViewById(R.id.imageView)).getDrawable() != null);
        later.findViewById(R.id.imageView).performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到相册?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // the download fails: the user is told so
        TestServer.get().fail("GET", "/files/cert-agent.png", 500);
        // The server now answers 500 for the certificate file, so this save's download fails.
        later.findViewById(R.id.imageView).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "服务异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
