/*
 * Helper bound to one context. It reads and writes strings in the app's private "hezuke"
 * preferences, such as uid, auth and city, and treats a user as logged in only when both uid and
 * auth are non-empty. It also downsamples images by powers of two, writes bitmaps as JPEG, and
 * shows or hides one progress dialog.
 */
package com.hh85.hezuke.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 工具类：本地存储、登录判断、图片压缩保存、进度框
 */
public class AppTools {
    private Context context;
    private SharedPreferences sp;
    private ProgressDialog progressDialog;

    public AppTools(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("hezuke", Context.MODE_PRIVATE);
    }

    //读取本地存储的值，没有时为空字符串
    public String getSharedVal(String key) {
        return sp.getString(key, "");
    }

    public void setSharedVal(String key, String val) {
        sp.edit().putString(key, val).apply();
    }

    //登录后存有uid和auth
    public boolean checkLogin() {
        return !getSharedVal("uid").isEmpty() && !getSharedVal("auth").isEmpty();
    }

    //按宽高缩小图片，只取2的倍数的采样
    public Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // The first decode only reads the size. Example: for a 4000x3000 image and a 1000x750
        // target, scale goes 1 to 2 to 4, and stops because 4000/8 is 500, below 1000. The image
        // then decodes at 1000x750, not below the target in either dimension unless the source
        // already is.
        while (options.outWidth / (scale * 2) >= width && options.outHeight / (scale * 2) >= height) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    public void saveFile(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // Quality 80 of 100. The stream is closed in finally even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }

    public void showProgress(String title, String message) {
        // Kept in a field so hideProgress can dismiss it later. hideProgress does nothing if no
        // dialog was shown.
        progressDialog = ProgressDialog.show(context, title, message);
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
