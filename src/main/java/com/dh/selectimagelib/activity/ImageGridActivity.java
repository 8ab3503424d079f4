/*
 * Lists device images from MediaStore in a grid, newest first, with an optional camera cell at
 * position 0. Picks are returned as ImageItem objects under "image_list". Options come from intent
 * extras. Storage permission gates loadImages, which queries on a background thread and fills
 * paths on the UI thread. In single mode, a tap or a new photo goes to onPicked, which may pass
 * through ImageCropActivity. In multi mode, taps toggle entries in selected up to maxCount, and
 * Done returns them in pick order.
 */
package com.dh.selectimagelib.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.selectimagelib.bean.ImageItem;
import com.tx.txalmanac.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册网格（MediaStore 图片，新的在前）。单选点一张即返回（可先裁剪），多选勾选后点“完成”；
 * 结果 extra "image_list" 为 ArrayList&lt;ImageItem&gt;
 */
public class ImageGridActivity extends Activity {
    /**
     * Different from ImageCropActivity.REQUEST_CODE, so onActivityResult can tell camera results
     * from crop results.
     */
    private static final int REQUEST_CAMERA = 211;
    private static final int PERMISSION_STORAGE = 1;
    private static final int PERMISSION_CAMERA = 2;

    private boolean showCamera;
    private boolean crop;
    private boolean circleCrop;
    private boolean multiSelect;
    /**
     * Defaults to 1 and is enforced only in multi mode. The Done label treats Integer.MAX_VALUE as
     * no limit.
     */
    private int maxCount;
    /**
     * Target file of the last camera launch. It is read when the camera result arrives, and it is
     * kept across recreation through the saved state.
     */
    private String cameraPath;

    /**
     * Image file paths in MediaStore order. Grid positions are offset by one when the camera cell
     * is shown.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Selected paths in the order they were picked. Each index plus one is the number drawn on
     * that cell.
     */
    private final List<String> selected = new ArrayList<>();
    private GridAdapter adapter;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("showCamera", false);
        crop = intent.getBooleanExtra("crop", false);
        circleCrop = intent.getBooleanExtra("circleCrop", false);
        // 点选即返回时按单选处理
        multiSelect = intent.getBooleanExtra("multiSelect", false) && !intent.getBooleanExtra("returnAfterSelect", false);
        maxCount = intent.getIntExtra("maxCount", 1);
        // Restores the pending camera path if the activity was recreated while the camera app was
        // open.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }

        tvDone = (TextView) findViewById(R.id.tv_image_done);
        tvDone.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done with nothing selected does nothing, rather than returning an empty list.
                if (selected.size() > 0) {
                    finishWith(selected);
                }
            }
        });
        findViewById(R.id.tv_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView gridView = (GridView) findViewById(R.id.gv_images);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });
        // Sets the starting label, e.g. 完成(0/9) when maxCount is 9, even when the button is
        // hidden.
        updateDoneText();

        // Without storage access the grid has nothing to show. A denial ends the activity in
        // onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // A storage denial closes the picker, while a camera denial only shows a toast and keeps
        // it open.
        if (requestCode == PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                ToastUtils.show(this, "没有读取相册的权限");
                finish();
            }
        } else if (requestCode == PERMISSION_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                ToastUtils.show(this, "没有使用相机的权限");
            }
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Results are collected in a local list, so the shared paths list is only touched
                // on the UI thread.
                final List<String> list = new ArrayList<>();
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Column 0 is DATA, the file path, which is the only column requested.
                        list.add(cursor.getString(0));
                    }
                    cursor.close();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        paths.clear();
                        paths.addAll(list);
                        // The whole list is replaced on each load, so a second grant callback does
                        // not duplicate entries.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onItemSelected(int position) {
        // The camera cell is refused in multi mode once maxCount is reached, because the new photo
        // would join the selection.
        if (showCamera && position == 0) {
            if (multiSelect && selected.size() >= maxCount) {
                ToastUtils.show(this, "最多选择" + maxCount + "张图片");
                return;
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
            }
            return;
        }
        // Skips the camera cell, so position 1 maps to paths[0] when it is shown.
        String path = paths.get(showCamera ? position - 1 : position);
        if (!multiSelect) {
            onPicked(path);
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            ToastUtils.show(this, "最多选择" + maxCount + "张图片");
        } else {
            selected.add(path);
        }
        // The whole grid is redrawn so every cell's order number stays current.
        updateDoneText();
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        // PhotoUtil returns the target path. The FileProvider authority is the package name plus
        // ".fileprovider".
        cameraPath = PhotoUtil.takePhoto(this, REQUEST_CAMERA, getPackageName() + ".fileprovider");
    }

    /**
     * 单张（单选或拍照）：需要裁剪则先裁剪
     */
    private void onPicked(String path) {
        // The crop result comes back in onActivityResult under ImageCropActivity.REQUEST_CODE.
        if (crop) {
            startActivityForResult(ImageCropActivity.newIntent(this, path, circleCrop), ImageCropActivity.REQUEST_CODE);
        } else {
            List<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop leaves the picker open with its current selection.
        if (resultCode != RESULT_OK) {
            return;
        }
        // With room left in multi mode, the photo is appended and the whole selection is returned
        // without cropping. If the selection is already full, the photo falls to onPicked and is
        // returned alone.
        if (requestCode == REQUEST_CAMERA && multiSelect && selected.size() < maxCount) {
            // 多选时拍的照片连同已勾选的一起返回
            selected.add(cameraPath);
            finishWith(selected);
        } else if (requestCode == REQUEST_CAMERA) {
            onPicked(cameraPath);
        } else if (requestCode == ImageCropActivity.REQUEST_CODE && data != null) {
            List<String> one = new ArrayList<>();
            one.add(data.getStringExtra("outputPath"));
            finishWith(one);
        }
    }

    /**
     * Each path becomes one ImageItem, in list order, and the activity ends with RESULT_OK.
     */
    private void finishWith(List<String> list) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : list) {
            ImageItem item = new ImageItem();
            item.imagePath = path;
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra("image_list", items);
        setResult(RESULT_OK, data);
        finish();
    }

    private void updateDoneText() {
        // With no limit the label shows only the count, e.g. 完成(3); otherwise it shows 完成(3/9).
        if (maxCount == Integer.MAX_VALUE) {
            tvDone.setText("完成(" + selected.size() + ")");
        } else {
            tvDone.setText("完成(" + selected.size() + "/" + maxCount + ")");
        }
    }

    /**
     * The cell count includes the camera cell. getItem returns null because getView reads paths
     * directly by position.
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showCamera ? paths.size() + 1 : paths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
            }
            // 正方形格子
            int size = ((GridView) parent).getColumnWidth();
            // A width of zero or less leaves the inflated layout params unchanged.
            if (size > 0) {
                convertView.setLayoutParams(new GridView.LayoutParams(size, size));
            }
            ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image_item);
            TextView tvCamera = (TextView) convertView.findViewById(R.id.tv_image_camera);
            TextView tvCheck = (TextView) convertView.findViewById(R.id.tv_image_check);
            // The camera cell clears any image left on a recycled view and hides the check badge.
            if (showCamera && position == 0) {
                ivImage.setImageDrawable(null);
                tvCamera.setVisibility(View.VISIBLE);
                tvCheck.setVisibility(View.GONE);
                return convertView;
            }
            String path = paths.get(showCamera ? position - 1 : position);
            tvCamera.setVisibility(View.GONE);
            ImageLoader.loadLocalImage(ImageGridActivity.this, path, ivImage);
            // The badge shows only in multi mode and holds the 1-based pick order, e.g. the second
            // image chosen shows 2.
            tvCheck.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            boolean checked = selected.contains(path);
            tvCheck.setText(checked ? String.valueOf(selected.indexOf(path) + 1) : "");
            // The selected state is reset on every image cell, so a recycled view cannot carry
            // over a stale check.
            tvCheck.setSelected(checked);
            return convertView;
        }
    }
}
