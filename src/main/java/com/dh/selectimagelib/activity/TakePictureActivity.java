/*
 * Gets one image path for the caller, from the camera or from the gallery grid, optionally sends
 * it through the crop screen, and returns it as a single ImageItem. onCreate launches the first
 * step: the gallery through ImagePicker, or the camera once the CAMERA permission is granted.
 * onActivityResult then routes each returning result by its request code, either to the next step
 * or to finishWith. The camera output path is held in cameraPath, which is saved and restored
 * across recreation so the photo can still be found when the activity was destroyed while the
 * camera was open.
 */
package com.dh.selectimagelib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.picker.ImagePicker;

import java.util.ArrayList;

/**
 * 取一张图片：camera 为 true 时拍照，否则从相册选；cropMode 0 不裁剪、1 矩形裁剪、2 圆形裁剪。
 * 结果以 requestCode 18 返回，extra "imageItem" 为 ImageItem
 */
public class TakePictureActivity extends Activity {
    /**
     * Request code for the camera capture; it must differ from ImagePicker.REQUEST_CODE so
     * onActivityResult can tell a camera result from a gallery one.
     */
    private static final int REQUEST_CAMERA = 211;

    private int cropMode;
    private String cameraPath;

    /**
     * The caller receives the result under ImagePicker.REQUEST_CODE, the same code a direct
     * gallery pick uses, so one result handler serves both launchers.
     */
    public static void start(Activity activity, boolean camera, int cropMode) {
        Intent intent = new Intent(activity, TakePictureActivity.class);
        intent.putExtra("camera", camera);
        intent.putExtra("cropMode", cropMode);
        activity.startActivityForResult(intent, ImagePicker.REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropMode = getIntent().getIntExtra("cropMode", 0);
        // After recreation the first step was already launched, so only the pending camera path is
        // restored and neither the camera nor the gallery opens a second time.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            return;
        }
        if (!getIntent().getBooleanExtra("camera", false)) {
            // cropMode 1 and 2 both turn cropping on, and only 2 makes it circular;
            // setReturnAfterSelect makes the grid return as soon as one image is tapped.
            new ImagePicker(this).crop(cropMode != 0).setCircleCrop(cropMode == 2).setReturnAfterSelect(true).build().start();
        } else if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // When the user grants the permission, onRequestPermissionsResult opens the camera.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as from an interrupted request, counts as a denial and
        // closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtils.show(this, "没有使用相机的权限");
            finish();
        }
    }

    private void openCamera() {
        // The capture result carries no path back, so the path PhotoUtil reports is kept here; the
        // authority is the package name plus ".fileprovider".
        cameraPath = PhotoUtil.takePhoto(this, REQUEST_CAMERA, getPackageName() + ".fileprovider");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure at any step ends the activity without calling setResult, so the
        // caller sees RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_CAMERA && cropMode != 0) {
            // A camera photo with cropMode 1 or 2 is cropped first; the crop screen returns its
            // file under ImageCropActivity.REQUEST_CODE in "outputPath".
            startActivityForResult(ImageCropActivity.newIntent(this, cameraPath, cropMode == 2), ImageCropActivity.REQUEST_CODE);
        } else if (requestCode == REQUEST_CAMERA) {
            finishWith(cameraPath);
        } else if (requestCode == ImageCropActivity.REQUEST_CODE && data != null) {
            finishWith(data.getStringExtra("outputPath"));
        } else if (requestCode == ImagePicker.REQUEST_CODE && data != null) {
            // The grid returns a list even when picking one image; only the first item is used.
            ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
            finishWith(list.get(0).imagePath);
        } else {
            finish();
        }
    }

    /**
     * Wraps the path in a new ImageItem so the caller reads the same "imageItem" extra for camera,
     * crop and gallery results.
     */
    private void finishWith(String path) {
        ImageItem item = new ImageItem();
        item.imagePath = path;
        Intent data = new Intent();
        data.putExtra("imageItem", item);
        setResult(RESULT_OK, data);
        finish();
    }
}
