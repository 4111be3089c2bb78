/*
 * Helpers for the app's own storage. Objects are cached with Java serialization in private
 * internal files; readObject is the counterpart of saveObject and must be given the same fileName.
 * Bitmaps are exported as JPEG to the app's external pictures directory, followed by a media-scan
 * broadcast. Path and name helpers are plain string operations. I/O failures are absorbed and
 * never thrown to the caller.
 */
package com.galnovex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件工具：应用私有目录下的对象缓存、图片保存
 */
public class FileUtils {

    /**
     * 序列化对象保存到应用私有文件fileName
     */
    public static void saveObject(Context context, Serializable obj, String fileName) {
        // MODE_PRIVATE replaces any existing file with this name. Closing the object stream also
        // closes the file stream. An IOException is only printed, so the caller gets no signal
        // that the write failed.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取saveObject保存的对象，文件不存在或读取失败返回null
     */
    public static Object readObject(Context context, String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            // A missing file raises FileNotFoundException, which is an IOException, so the result
            // is null. The caller must cast the returned Object, and a wrong cast fails there, not
            // here.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void deleteFile(Context context, String fileName) {
        context.deleteFile(fileName);
    }

    /**
     * 路径中的文件名（含后缀），如"/a/b/c.jpg"得"c.jpg"
     */
    public static String getFileNameWithSuffix(String path) {
        // With no slash, lastIndexOf gives -1, so the whole path is returned. A trailing slash
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 以当前时间生成文件名：prefix + 毫秒时间戳 + suffix
     */
    public static String createFileName(String prefix, String suffix) {
        // Two calls within the same millisecond with the same prefix and suffix give the same
        // name.
        return prefix + System.currentTimeMillis() + suffix;
    }

    /**
     * 图片以JPEG保存到图片目录并通知媒体库，成功返回true
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        // FileOutputStream overwrites any existing file of this name in that directory.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false result from compress returns false before the media scan is requested.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The broadcast is sent only after the try block has closed the stream, so the scanner
        // sees the complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }
}
