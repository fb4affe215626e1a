/*
 * Queues an APK download with the system DownloadManager, waits for the download-complete
 * broadcast, then opens the package installer on the finished file. downloadAPK stores the
 * download id and manager in fields and registers a receiver. The receiver runs checkStatus, which
 * reads that id's row, unregisters on failure or success, and on success calls checkIsAndroidO. On
 * Android O and later that method installs only if the app may request package installs; otherwise
 * it asks for the permission through the hosting activity. Calls must begin with downloadAPK,
 * because every later step reads the downloadManager and downloadId it sets.
 */
package com.jalmelio.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.jalmelio.modules.UpdateWebViewActivity;
import com.mallocfun.scaffold.util.HUDUtil;

import java.io.File;

/**
 * 处理APK自動更新下載，及安裝
 */

public class Downloader {
    /**
     * Id returned by enqueue; checkStatus and queryDownloadedApk filter their queries by it.
     */
    private long downloadId;
    private Context mContext;
    /**
     * Stays null until downloadAPK runs, so checkStatus and queryDownloadedApk depend on that call
     * coming first.
     */
    private DownloadManager downloadManager;
    /**
     * Request code passed to requestPermissions, so the activity's result callback can tell this
     * request apart and retry the install.
     */
    public static final int REQUEST_CODE_PERMISSION_INSTALL = 2;

    public Downloader(Context context) {
        this.mContext = context;
    }


    /**
     * @param url      downloadUrl
     * @param fileName 下載后的apk名稱
     */
    public void downloadAPK(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//在通知栏中显示，默认就是显示的
        request.setDescription("正在下载...");
        request.setVisibleInDownloadsUi(true);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // The manager is kept in a field so the receiver and queryDownloadedApk can query the same
        // download later.
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);

        // The receiver is registered on every call and unregistered only in the failed or
        // successful branch of checkStatus.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        HUDUtil.show("开始下载，请稍候");
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast intent is not inspected; checkStatus finds the download by the stored
            // id.
            checkStatus();
        }
    };

    /**
     * Reads the status of the stored download and acts only on a final state, closing the cursor
     * in every case.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // With no matching row nothing happens and the receiver stays registered.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    // Unfinished states leave the receiver registered so a later broadcast can
                    // check again.
                    break;
                //下載失敗
                case DownloadManager.STATUS_FAILED:
                    // Unregistering first stops further broadcasts from reaching this object after
                    // a final state.
                    mContext.unregisterReceiver(receiver);
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                //下載成功啟動安裝
                case DownloadManager.STATUS_SUCCESSFUL:
                    mContext.unregisterReceiver(receiver);
                    checkIsAndroidO();
                    break;
            }
        }
        cursor.close();
    }

    public void checkIsAndroidO() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Tells whether the user has allowed this app to install packages.
            boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                installAPK();
            } else {
                // The cast requires the context given to the constructor to be an
                // UpdateWebViewActivity; any other context throws here.
                ActivityCompat.requestPermissions((UpdateWebViewActivity) mContext,
                        new String[]{android.Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_CODE_PERMISSION_INSTALL);
            }
        } else {
            installAPK();
        }
    }

    public void installAPK() {
        Intent install = new Intent();
        Uri apkUri;
        // The file is taken from the local URI the download manager reports for this id.
        File apkFile = queryDownloadedApk();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N on, the installer gets a content URI through the FileProvider with this
            // authority, and the read flag below grants it access to the file.
            apkUri = FileProvider.getUriForFile(mContext, "com.tiancaitianzhiyuan.app.fileprovider", apkFile);
            install.setAction(Intent.ACTION_INSTALL_PACKAGE);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Below N a plain file URI is used; NEW_TASK lets startActivity work when the context
            // is not an activity.
            apkUri = Uri.fromFile(apkFile);
            install.setAction(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The package-archive MIME type makes the intent resolve to the system installer.
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

    /**
     * 通過downloadId查詢該apk對象
     */
    public File queryDownloadedApk() {
        File targetApkFile = null;
        // A value of -1 skips the query and returns null.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The status filter means only a completed download yields a row, so an unfinished one
            // returns null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloadManager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!uriString.isEmpty()) {
                        // The local URI is a file URI, so its path is the file's location on disk.
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

}
