/*
 * Lets the user crop an image in a CropImageView and returns the result as a JPEG file. Callers
 * start it for result with REQUEST_CODE. onCreate decodes the path from the "imagePath" extra,
 * scaled down and turned upright by EXIF, and finishes with a toast if that fails. Done saves
 * getCroppedBitmap() as a quality-90 JPEG in the photo directory and returns RESULT_OK with the
 * absolute path in "outputPath". Cancel finishes without setting a result. The public start
 * methods always ask for a rectangle; a circle crop can only be requested through the
 * package-private newIntent.
 */
package com.dh.selectimagelib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dh.commonutilslib.StorageUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.selectimagelib.view.CropImageView;
import com.tx.txalmanac.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 矩形裁剪。结果以 requestCode 69 返回，extra "outputPath" 为裁剪后保存的 JPEG 路径
 */
public class ImageCropActivity extends Activity {
    public static final int REQUEST_CODE = 69;
    /**
     * Upper bound for each decoded side, reached by halving in decodeBitmap.
     */
    private static final int MAX_SIZE = 2048;

    private CropImageView cropView;

    public static void start(Activity activity, String imagePath) {
        activity.startActivityForResult(newIntent(activity, imagePath, false), REQUEST_CODE);
    }

    public static void start(Fragment fragment, String imagePath) {
        fragment.startActivityForResult(newIntent(fragment.getContext(), imagePath, false), REQUEST_CODE);
    }

    /**
     * Package-private, so the grid picker in this package can ask for a circle crop.
     */
    static Intent newIntent(Context context, String imagePath, boolean circleCrop) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("circleCrop", circleCrop);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        cropView = (CropImageView) findViewById(R.id.civ_crop);
        // A missing extra yields null and takes the same failure path as an unreadable file.
        Bitmap bitmap = decodeBitmap(getIntent().getStringExtra("imagePath"));
        if (bitmap == null) {
            ToastUtils.show(this, "图片无法打开");
            finish();
            return;
        }
        cropView.setCircle(getIntent().getBooleanExtra("circleCrop", false));
        cropView.setImageBitmap(bitmap);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        // The timestamp gives each save its own file name. Earlier crops are left on disk.
        File file = new File(StorageUtils.getPhotoDir(this), "CROP_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // An IOException from opening or flushing skips setResult, so the activity stays open
            // with a toast and the user can try again.
            cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            Intent data = new Intent();
            data.putExtra("outputPath", file.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(this, "图片保存失败");
        } finally {
            // The stream is closed on both the success and failure paths. A close failure is
            // ignored because the outcome is already decided by then.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 按 MAX_SIZE 缩小读入，并按 EXIF 方向转正
     */
    private static Bitmap decodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until both sides fit. For a 5000x3000 photo, 2 still leaves 2500
        // wide, so the loop settles on 4 and decodes 1250x750.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Only the 90, 180 and 270 rotations are applied. Mirrored orientations and EXIF read
            // errors leave the image as decoded.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The rotation uses the full bitmap, so a 90 or 270 degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
