/*
 * Shows an update dialog when the server reports a newer version and downloads the APK through the
 * system DownloadManager. It starts the installer only if the package's signatures match the
 * running app's. executeUpdateUI builds the dialog, and its button either enqueues a download or
 * installs a file already in the Downloads folder. A Handler then calls query once a second,
 * reading the download's row by its enqueue id and writing progress onto the dialog's buttons. The
 * single shared instance holds the dialog, the DownloadManager and the download id between these
 * steps, so a later executeUpdateUI replaces them.
 */
package briraria.com.mobile.utils;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import briraria.com.mobile.R;
import briraria.com.mobile.bean.UpdataBean;
import briraria.com.mobile.ui.weiget.AlertDialogBuilder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

/**
 * <p>描述：自动更新UI方式</p>
 */

public class AutoUpdateUI {
    /**
     * Keeps the polling Handler rescheduling itself. It is set when an update is offered and
     * cleared when the download succeeds.
     */
    private boolean isSendMsg = false;
    // 该类只有一个实例
    private static AutoUpdateUI autoUpdateUI;
    private Dialog updateDialog;
    private Context context;
    private DownloadManager dm;
    /**
     * Download id returned by enqueue, which query uses to find this download's row.
     */
    private long enqueue;

    /**
     * Creates the shared instance on the first call and rebinds it to the given context on every
     * call, so dialogs and downloads use the latest caller's context.
     */
    public static AutoUpdateUI instance(Context context){
        if (autoUpdateUI == null){
            autoUpdateUI = new AutoUpdateUI();
        }
        autoUpdateUI.context = context;
        return autoUpdateUI;
    }

    /**
     * When no update is available, a toast saying the app is current appears only if
     * showNewestToast is true.
     */
    public void executeUpdateUI(final UpdataBean updateInfo, boolean showNewestToast){
        // Reset first, so that a check finding no update stops any poll still queued from before.
        isSendMsg = false;
        // 如果版本有更新
        if (updateInfo.isUpdate()){
            isSendMsg = true;
            final String updateVersion = updateInfo.getVersion_num();

            updateDialog = new Dialog(context, R.style.myDialogTheme);
            updateDialog.setContentView(R.layout.check_update_dialog);
            TextView updateVersionTV = (TextView) updateDialog.findViewById(R.id.update_version);
            TextView versionContentTV = (TextView) updateDialog.findViewById(R.id.update_content);
            updateVersionTV.setText(updateInfo.getVersion_num());
            versionContentTV.setText(updateInfo.getUpdate_content());
            // 判断本地是否存在此APK
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/briraria_v" + updateVersion + ".apk";
            // The download below is saved under this same name, so a finished download is found
            // here on the next check; for example, version 2.1 gives Download/briraria_v2.1.apk on
            // external storage.
            final File file = new File(path);
            final Button updateBtn = (Button) updateDialog.findViewById(R.id.update_btn);
            final Button closeBtn = (Button) updateDialog.findViewById(R.id.close_btn);
            updateBtn.setEnabled(true);
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Existence is checked again at click time, so a download that finished after
                    // the dialog opened is installed rather than fetched again.
                    if (!file.exists()){      // 判断本地是否存在此apk
                        dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.getUrl()));
                        request.setMimeType("application/vnd.android.package-archive");
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "briraria_v" + updateVersion + ".apk");
                        // 设置通知显示:下载中和下载完成后都显示
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // 设置通知栏的标题
                        request.setTitle("下载新版本");
                        enqueue = dm.enqueue(request);
                        Log.d("asdsad", "开始下载新版本：," + enqueue);
                        // Starts the poll; the first query runs one second after enqueueing.
                        queryUpdate.sendEmptyMessageDelayed(0, 1000);
                        updateBtn.setText("下载程序");
                        // Both buttons stay locked while downloading. query re-enables both on
                        // success, but only the close button on failure.
                        updateBtn.setEnabled(false);
                        closeBtn.setEnabled(false);
                    }else{
                        installApk(file);
                    }
                }
            });
            // The label shows whether the APK is already on disk when the dialog opens.
            if (file.exists()){
                updateBtn.setText("安装程序");
            }else {
                updateBtn.setText("更新");
            }
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
            // Not cancelable, so the dialog closes only through the close button.
            updateDialog.setCancelable(false);
            updateDialog.show();
        }else {
            if (showNewestToast){
                AlertDialogBuilder.getInstance().showToast(context.getResources().getString(R.string.check_update_newest_version), context);
            }
        }
    }

    /**
     * Compares the archive's package name and signature set with those of the installed app. Sets
     * are used, so signature order does not matter. Missing or empty signature data, or a failed
     * package lookup, gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(File file) {
        // A mismatched archive is deleted, so the next click downloads a fresh copy instead of
        // offering the same file again.
        if (!isSignedLikeThisApp(file)) {
            Log.d("在线升级中", "安装包签名与当前应用不一致：" + file.getPath());
            file.delete();
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when the context is not an activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    context, "com.briraria.mobile", file);
            //Granting Temporary Permissions to a URI
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri,context.getContentResolver().getType(contentUri));
        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    /**
     * Reads the enqueued download's current row and updates the dialog buttons by its status. It
     * does nothing until a download has been started, because dm is still null. Pending or paused
     * statuses leave the buttons unchanged.
     */
    private void query(){
        if (dm != null){
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(enqueue);
            Cursor cursor = dm.query(query);
            if (cursor != null && cursor.moveToFirst()) {

                int columnIndex;
                // From Android N the path is read from the local URI column instead of the
                // deprecated local file name column.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                }else {
                    columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                }
                int fileUriIdx = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
                String fileName = cursor.getString(columnIndex);
                String fileUri = cursor.getString(fileUriIdx);
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int fileSizeIdx =
                        cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int bytesDLIdx =
                        cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int fileSize = cursor.getInt(fileSizeIdx);
                int bytesDL = cursor.getInt(bytesDLIdx);

                Log.d("下载进度","from " +fileUri + " 下载到本地 "+ fileName + " 文件总大小:" +fileSize +" 已经下载:"+bytesDL);

                final Button updateBtn = (Button) updateDialog.findViewById(R.id.update_btn);
                Button closeBtn = (Button) updateDialog.findViewById(R.id.close_btn);
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // Drops any poll already queued; clearing isSendMsg below stops the
                        // Handler from queuing another.
                        queryUpdate.removeMessages(0);
                        if (updateBtn != null) {
                            updateBtn.setEnabled(true);
                            closeBtn.setEnabled(true);
                            updateBtn.setText("安装程序");
                        }
                        isSendMsg = false;
                        //下载完成
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        // For example, 512000 of 2048000 bytes gives 25.0, formatted as "25.00";
                        // below 1% there is no leading zero, so 0.5 becomes ".50".
                        DecimalFormat df1 = new DecimalFormat(".00");
                        String progress = df1.format((float)bytesDL/fileSize * 100);
                        if (updateBtn != null) {
                            updateBtn.setEnabled(false);
                            updateBtn.setText("正在下载:" + progress + "%");
                        }
                        break;
                    // Only the close button is re-enabled here, and isSendMsg is left set, so the
                    // Handler keeps querying.
                    case DownloadManager.STATUS_FAILED:
                        if (updateBtn != null) {
                            updateBtn.setEnabled(false);
                            closeBtn.setEnabled(true);
                            updateBtn.setText("下载失败");
                        }
                        break;
                }
            }
            // Closed whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 使用Handler每隔1s查询下载状态，并把进度展示在更新按钮上
     */
    private Handler queryUpdate = new Handler(){
        // Queries, then queues the next run one second later only while isSendMsg is set.
        @Override
        public void handleMessage(Message msg) {
            Log.d("在线升级中", "查询下载进度：" + isSendMsg);
            query();
            if (isSendMsg){
                queryUpdate.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
