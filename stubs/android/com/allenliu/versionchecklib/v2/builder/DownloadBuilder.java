/**
 * Stand-in for versionchecklib's DownloadBuilder: shows the update dialog (the app's custom one,
 * or a plain AlertDialog with UIData's title and content) and, on confirm, downloads UIData's
 * URL with FileDownloader into the app's external files dir, showing the progress in a
 * notification. Closing the dialog without updating calls the OnCancelListener and, for a
 * mandatory update, the ForceUpdateListener.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DownloadBuilder {

    private static final String CHANNEL_ID = "versionchecklib";
    private static final int NOTIFICATION_ID = 0x5eed;

    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private OnCancelListener onCancelListener;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private CustomVersionDialogListener customVersionDialogListener;
    private boolean forceRedownload;
    private boolean updating;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        this.forceUpdateListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        this.notificationBuilder = notificationBuilder;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /** Deletes an earlier download of the same file instead of reusing it. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /**
     * The update dialog is shown on the context passed in, so this stub needs an Activity here.
     * The library shows its dialogs from an activity of its own, so it also takes the Application.
     */
    public void executeMission(final Context context) {
        final Dialog dialog;
        if (customVersionDialogListener != null) {
            dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            onClick(dialog, "versionchecklib_version_dialog_commit", v -> {
                updating = true;
                dialog.dismiss();
                download(context);
            });
            onClick(dialog, "versionchecklib_version_dialog_cancel", v -> dialog.dismiss());
        } else {
            dialog = new AlertDialog.Builder(context)
                    .setTitle(uiData.getTitle())
                    .setMessage(uiData.getContent())
                    .setPositiveButton("立即更新", (d, which) -> {
                        updating = true;
                        download(context);
                    })
                    .setNegativeButton("以后再说", null)
                    .create();
        }
        dialog.setOnDismissListener(d -> {
            if (updating) {
                return;
            }
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (forceUpdateListener != null) {
                forceUpdateListener.onShouldForceUpdate();
            }
        });
        dialog.show();
    }

    /** The ids are the app's (its layout declares them), so they are found by name. */
    private static void onClick(Dialog dialog, String idName, View.OnClickListener listener) {
        Context context = dialog.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : dialog.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private void download(Context context) {
        Context app = context.getApplicationContext();
        String url = uiData.getDownloadUrl();
        File dir = app.getExternalFilesDir(null);
        if (dir == null) {
            dir = app.getFilesDir();
        }
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        if (forceRedownload && file.exists()) {
            file.delete();
        }

        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(notificationBuilder.icon)
                .setTicker(notificationBuilder.ticker)
                .setContentTitle(notificationBuilder.contentTitle)
                .setContentText(notificationBuilder.contentText)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        if (notificationBuilder.ringtone) {
            notification.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, notification.build());

        FileDownloader.getImpl().create(url)
                .setPath(file.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        if (totalBytes > 0) {
                            notification.setProgress(100, (int) (soFarBytes * 100L / totalBytes), false);
                            manager.notify(NOTIFICATION_ID, notification.build());
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // When the download finishes, this stub only changes the notification and
                        // does not open the installer for the APK. The library goes on to install
                        // the downloaded file.
                        notification.setProgress(0, 0, false).setContentText("下载完成");
                        manager.notify(NOTIFICATION_ID, notification.build());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        notification.setProgress(0, 0, false).setContentText("下载失败");
                        manager.notify(NOTIFICATION_ID, notification.build());
                    }
                })
                .start();
    }
}
