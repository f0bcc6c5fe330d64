// Stand-in for CheckVersionLib v2 by AlexLiuSheng (not served here): executeMission() shows the update dialog
// (title, content, 立即升级/取消); on 立即升级 the package at the download URL is fetched with OkHttp into
// <cache dir>/versionCheckLib/ while a progress dialog shows, then handed to the package installer (through a
// FileProvider with authority "<package>.versionProvider" when the app declares one, else a file: Uri). Declining
// calls the force-update listener when set (forced update), else the cancel listener.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.OnCancelListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {

    private final UIData uiData;
    private boolean forceRedownload;
    private OnCancelListener onCancelListener;
    private ForceUpdateListener forceUpdateListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public UIData getUIData() {
        return uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** Shows the update dialog; the download starts when the user accepts. */
    public void executeMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(false)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(context);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        declined();
                    }
                })
                .show();
    }

    private void declined() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        } else if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    File targetFile(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "versionCheckLib");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, context.getPackageName() + ".apk");
    }

    private void startDownload(final Context context) {
        final File target = targetFile(context);
        if (!forceRedownload && target.exists() && target.length() > 0) {
            install(context, target);
            return;
        }
        if (uiData.getDownloadUrl() == null) {
            failed(context, null);
            return;
        }
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle(uiData.getTitle());
        progress.setMessage("正在下载");
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
        Request request;
        try {
            request = new Request.Builder().url(uiData.getDownloadUrl()).build();
        } catch (IllegalArgumentException e) {
            progress.dismiss();
            failed(context, null);
            return;
        }
        OkHttpClient http = client != null ? client : new OkHttpClient();
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(progress, context, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File result = null;
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        long total = body.contentLength();
                        File part = new File(target.getPath() + ".part");
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[8192];
                            long done = 0;
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                                done += read;
                                if (total > 0) {
                                    final int percent = (int) (done * 100 / total);
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress.setProgress(percent);
                                        }
                                    });
                                }
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        if (target.exists()) {
                            target.delete();
                        }
                        if (part.renameTo(target)) {
                            result = target;
                        }
                    }
                } catch (IOException e) {
                    result = null;
                } finally {
                    response.close();
                }
                finish(progress, context, result);
            }
        });
    }

    private void finish(final ProgressDialog progress, final Context context, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                if (file != null) {
                    install(context, file);
                } else {
                    failed(context, null);
                }
            }
        });
    }

    private void failed(Context context, String message) {
        Toast.makeText(context, message != null ? message : "下载失败", Toast.LENGTH_SHORT).show();
        declined();
    }

    private void install(Context context, File apk) {
        Uri uri;
        String authority = context.getPackageName() + ".versionProvider";
        if (context.getPackageManager().resolveContentProvider(authority, 0) != null) {
            uri = FileProvider.getUriForFile(context, authority, apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, "无法安装：" + apk.getPath(), Toast.LENGTH_SHORT).show();
        }
    }
}
