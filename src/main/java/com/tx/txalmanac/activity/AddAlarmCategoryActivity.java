/*
 * Lets the user create a new alarm category or edit an existing one, giving it a name and an
 * optional background picture. initData loads the saved categories and, when the "from" extra is
 * 1, the category being edited; initViews then styles the header and prefills the fields. Tapping
 * the picture offers the album or the camera, and the chosen image comes back through
 * onActivityResult, where a camera photo is first sent to the cropper and the cropped result is
 * saved over it. Tapping the right-hand title checks the name, saves or updates the category
 * through LocalDataDao, hands the values back as the activity result and finishes.
 */
package com.tx.txalmanac.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.MediaScanner;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.StorageUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.picker.ImagePicker;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.dialog.ChoosePicDialog;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.ArrayList;
import java.util.List;

public class AddAlarmCategoryActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    /**
     * Saved categories, read once in initData and used only to reject a duplicate name when
     * creating.
     */
    private List<AlarmCategory> categories;
    /**
     * 0 creates and 1 edits; with any other value the save tap only checks for an empty name and
     * then does nothing.
     */
    private int fromMode;
    /**
     * Set only in edit mode; if that extra is missing, initViews leaves the fields empty.
     */
    private AlarmCategory editingCategory;
    /**
     * Path of the chosen picture. The camera path is stored here once the photo is taken, so the
     * cropper and the later save both read it.
     */
    String picPath;
    /**
     * Path the camera is asked to write to; it becomes picPath only when a photo is returned.
     */
    private String cameraPath;
    /**
     * Last decoded image; it is recycled before each new decode, so at most one full-size bitmap
     * is held.
     */
    private Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_alarm_category;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        categories = LocalDataDao.getAlarmCategories();
        // Defaults to 0 when the extra is absent, so a plain launch creates a new category.
        fromMode = getIntent().getIntExtra("from", 0);
        if (fromMode == 1) {
            editingCategory = (AlarmCategory) getIntent().getSerializableExtra("alarmCategory");
        }
    }

    @Override
    public void initViews() {
        mIvClose.setImageResource(R.drawable.ic_back_white);
        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.my_blue));
        mTvRightTitle.setText("完成");
        mTvRightTitle.setTextColor(Color.WHITE);
        mTvTitle.setText("添加分类");
        mTvTitle.setTextColor(Color.WHITE);
        if (fromMode == 1) {
            if (editingCategory != null) {
                mEtName.setText(editingCategory.getCategoryName());
                mEtName.setSelection(editingCategory.getCategoryName().length());
                if (!TextUtils.isEmpty(editingCategory.getLocalSelectedBg())) {
                    ImageLoader.loadLocalImage(this, editingCategory.getLocalSelectedBg(), mIvPic);
                    // Keeping the old path means saving without picking a new picture keeps the
                    // background, and the change check at save time sees no difference.
                    picPath = editingCategory.getLocalSelectedBg();
                }
            }
        }
    }

    @OnClick({R.id.iv_pic, R.id.tv_right_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                final ChoosePicDialog dialog = new ChoosePicDialog(this);
                dialog.setAlbumClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The picker returns as soon as one image is selected, with no cropping,
                        // and its list arrives in onActivityResult.
                        new ImagePicker(AddAlarmCategoryActivity.this)
                                .setCrop(false)
                                .setReturnAfterSelect(true)
                                .setCircleCrop(false)
                                .build()
                                .start();
                    }
                });
                dialog.setCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Request code 211 matches the camera branch in onActivityResult; the path
                        // waits in cameraPath, so a cancelled capture leaves picPath as it was.
                        cameraPath = PhotoUtil.takePhoto(AddAlarmCategoryActivity.this, 211, "com.tx.txalmanac.fileprovider");
                    }
                });
                dialog.show();
                break;
            case R.id.tv_right_title:
                // Trimmed, so a name made only of spaces counts as empty.
                String categoryName = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(categoryName)) {
                    ToastUtils.show(this, "请输入分类名称");
                    return;
                }
                if (fromMode == 0) {
                    boolean isExist = false;
                    // Exact, case-sensitive match: with "Work" saved, "work" is still accepted.
                    for (AlarmCategory category :
                            categories) {
                        if (categoryName.equals(category.getCategoryName())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        ToastUtils.show(this, "该分类名称已存在");
                        return;
                    }
                    AlarmCategory category = new AlarmCategory();
                    category.setCategoryName(categoryName);
                    category.setLocalSelectedBg(picPath);
                    LocalDataDao.saveAlarmCategory(category);
                    Intent data = new Intent();
                    data.putExtra("alarmCategory", category);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (fromMode == 1) {
                    // TextUtils.equals treats two nulls as equal, so a category that had no
                    // picture and still has none counts as unchanged; if nothing changed, the
                    // activity finishes without calling setResult, leaving the default cancelled
                    // result.
                    if (!categoryName.equals(editingCategory.getCategoryName()) || !TextUtils.equals(picPath, editingCategory.getLocalSelectedBg())) {
                        LocalDataDao.updateAlarmCategory(editingCategory.getCategoryName(), categoryName, picPath);
                    } else {
                        finish();
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("categoryName", categoryName);
                    data.putExtra("localSelectedBg", picPath);
                    // The previous name is sent alongside the new values, so both are available to
                    // the caller.
                    data.putExtra("oldName", editingCategory.getCategoryName());
                    setResult(RESULT_OK, data);
                    finish();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                // Only the first returned image is used.
                String photoPath = images.get(0).imagePath;
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // If decoding fails and returns null, picPath and the preview stay unchanged.
                bitmap = BitmapFactory.decodeFile(photoPath);
                if (bitmap != null) {
                    // picPath becomes the path saveBitmap returns, and that path is what gets
                    // stored with the category.
                    picPath = PhotoUtil.saveBitmap(this, photoPath, bitmap);
                    ImageLoader.loadLocalImage(this, picPath, mIvPic);
                }
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            new MediaScanner(this, StorageUtils.getPhotoDir(this), null);
            // The camera path becomes the picture only once the photo exists, and the cropper then
            // opens on it.
            picPath = cameraPath;
            onStart2();
        } else if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            String photoPath = data.getStringExtra("outputPath");
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            // As with the album branch, a failed decode leaves the previous picture in place.
            bitmap = BitmapFactory.decodeFile(photoPath);
            if (bitmap != null) {
                // the cropped image is written over the photo taken by the camera
                picPath = PhotoUtil.saveBitmap(this, picPath, bitmap);
                ImageLoader.loadLocalImage(this, picPath, mIvPic);
            }
        }
    }

    // opens the cropper on the photo just taken
    private void onStart2() {
        ImageCropActivity.start(this, picPath);
    }
}
