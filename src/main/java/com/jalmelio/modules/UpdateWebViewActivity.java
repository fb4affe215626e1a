package com.jalmelio.modules;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.URLUtil;

import com.jalmelio.app.Downloader;

/**
 * 版本更新页：显示 "open_url"，页面上的下载交给 Downloader（下载完成后安装）。
 */
public class UpdateWebViewActivity extends WebViewActivity {

    private Downloader downloader;

    @Override
    protected void setListener() {
        super.setListener();
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            downloader = new Downloader(this);
            downloader.downloadAPK(url, URLUtil.guessFileName(url, contentDisposition, mimetype));
        });
    }

    /**
     * Downloader asks for REQUEST_INSTALL_PACKAGES when the app may not install packages yet. That
     * is allowed in the system settings, so they are opened, and the download is installed on the
     * way back if it was allowed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Downloader.REQUEST_CODE_PERMISSION_INSTALL) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, Downloader.REQUEST_CODE_PERMISSION_INSTALL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Downloader.REQUEST_CODE_PERMISSION_INSTALL && getPackageManager().canRequestPackageInstalls()) {
            downloader.installAPK();
        }
    }
}
