/*
 * Starts the camera to write a photo into the app's picture directory and offers bitmap helpers
 * for saving, mirroring, flattening onto white and sampled decoding. takePhoto names a timestamped
 * file with newPhotoFile, exposes it as a content URI in captureIntent and returns the path before
 * the camera writes anything, so callers keep it and read the file once the result arrives.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照与图片处理
 */
public class PhotoUtil {

    /**
     * 启动相机，照片写到图片目录下的新文件，返回该文件路径
     */
    public static String takePhoto(Activity activity, int requestCode, String authority) {
        File file = newPhotoFile(activity);
        activity.startActivityForResult(captureIntent(activity, file, authority), requestCode);
        return file.getAbsolutePath();
    }

    public static String takePhoto(Fragment fragment, int requestCode, String authority) {
        // The fragment must be attached, since its context supplies the directory and the
        // FileProvider lookup.
        Context context = fragment.getContext();
        File file = newPhotoFile(context);
        fragment.startActivityForResult(captureIntent(context, file, authority), requestCode);
        return file.getAbsolutePath();
    }

    /**
     * 同 takePhoto：返回相机将要写入的临时图片路径
     */
    public static String createTempImagePath(Activity activity, int requestCode, String authority) {
        return takePhoto(activity, requestCode, authority);
    }

    private static File newPhotoFile(Context context) {
        return new File(StorageUtils.getPhotoDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private static Intent captureIntent(Context context, File file, String authority) {
        // authority must name a FileProvider whose configured paths cover the picture directory,
        // otherwise getUriForFile throws IllegalArgumentException; the grant flags let the camera
        // app write to the URI.
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 把 bitmap 以 JPEG 存到图片目录下与 path 同名的文件（path 已在该目录时即覆盖），
     * 返回保存后的路径，失败返回 null
     */
    public static String saveBitmap(Context context, String path, Bitmap bitmap) {
        // Only the file name of path is kept, so /any/dir/a.jpg is saved as a.jpg inside the
        // picture directory.
        File file = new File(StorageUtils.getPhotoDir(context), new File(path).getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed open or write returns null; the stream is still closed in finally.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 水平镜像
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        // postScale(-1, 1) flips x; createBitmap applies the matrix to the whole source, places
        // the result at the origin and filters it.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 铺白底（透明图分享时不会变成黑底）
     */
    public static Bitmap processBitmap(Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Drawing over the white fill leaves opaque pixels unchanged and shows white where the
        // source was transparent.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * 按目标宽高采样解码资源图片，降低内存占用
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight, allocating no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Doubles the sample size while both halved sides stay at least the requested size: a
            // 2000x1000 image for 500x250 has halves 1000x500, passes at 1 and 2, fails at 4 (500
            // / 4 = 125 < 250), so inSampleSize is 4 and the decode is 500x250.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
