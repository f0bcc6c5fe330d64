/*
 * Saves a bitmap as a JPEG under DCIM/Camera and registers it with the system image store. It
 * returns the file path that the store reports for the new entry. savePic writes the file, inserts
 * it through MediaStore, resolves the returned content URI back to a path with getRealPathFromURI,
 * and broadcasts a media scan for that path. It returns null when writing fails or the insert
 * yields no URI.
 */
package com.mitanix.g3.yuanyires.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mitanix.g3.framework.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片的核心方法
 */

public class SaveImageUtil {

    public static File savePic(Context context, Bitmap bm) {
        File picFile = null;
        // mkdir creates only the last directory level, so this relies on DCIM already existing.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator);
        if (!file.exists()) {
            file.mkdir();
        }
        // The current time in milliseconds keeps names distinct between saves made at different
        // moments.
        String picName = "Pic_" + System.currentTimeMillis() + ".jpg";
        picFile = new File(file, picName);
        // 保存图片
        String uriString = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(picFile);
            // Quality 100 is the highest JPEG setting, so the file keeps the most detail at the
            // largest size.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, so the stream is also closed when compress or flush throws.
            FileUtil.closeQuietly(fileOutputStream);
        }

        try {
            // insertImage decodes the file and adds a new store entry. The path it reports can
            // therefore differ from picFile, which is why the result is resolved again below.
            uriString = MediaStore.Images.Media.insertImage(context.getContentResolver(), picFile.getAbsolutePath(), picName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (uriString == null) return null;
        // The returned file is the store's copy found through the content URI, not picFile.
        File dir = new File(SaveImageUtil.getRealPathFromURI(Uri.parse(uriString), context));
        updatePhotoMedia(dir, context);
        return dir;
    }

    /**
     * update to gallery
     */
    private static void updatePhotoMedia(File photo, Context context) {
        Intent intent = new Intent();
        // The scan broadcast asks the media scanner to index that path so galleries show it.
        intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(photo);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 根据Uri查询文件的真实路径
     *
     * @param contentUri the contentUri
     * @param context    the context
     * @return 文件路径
     */
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String name = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row of the query result, which holds the file path
        // for the image entry.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        name = cursor.getString(column_index);
        cursor.close();
        return name;
    }
}
