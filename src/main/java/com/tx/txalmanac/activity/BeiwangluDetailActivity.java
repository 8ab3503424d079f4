/*
 * Shows one saved note, an AlarmBean passed in the launch Intent: its title, content, creation
 * time, background image and attached files. Tapping the body opens AddBianqianActivity for
 * editing; the edited bean comes back through onActivityResult, which re-renders the screen. A new
 * background can come from a single-image picker or a camera photo. Its path goes to
 * AlarmClockDetailPresenter, whose onBgChanged or onBgSaveResult callback shows the image and
 * posts a RemindChangeBgEvent. back() and the back key return the current bean as the result, and
 * scrolling fades the header from transparent to solid.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.decoration.SpaceItemDecoration;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.builder.ImagePickerBuilder;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.FileAddAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.bean.RemindChangeBgEvent;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.header.ActionListener;
import com.tx.txalmanac.header.RichTextListener;
import com.tx.txalmanac.permission.RecordPermissionUtil;
import com.tx.txalmanac.presenter.AlarmClockDetailPresenter;
import com.tx.txalmanac.presenter.AlarmClockDetailView;
import com.tx.txalmanac.utils.AudioFileDownloader;
import com.tx.txalmanac.view.MyScrollView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeiwangluDetailActivity extends PlayAudioActivity implements ActionListener, AlarmClockDetailView {
    @BindView(R.id.mIvBg)
    ImageView mIvBg;
    @BindView(R.id.mTvDetailTitle)
    TextView mTvDetailTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mScrollView)
    MyScrollView mScrollView;

    /**
     * Set by takePhoto before the camera starts and read back when request 211 returns, because
     * that branch takes no image path from the result Intent.
     */
    private String picturePath;// 拍摄的图片保存到本地后的地址
    private AlarmBean alarmBean;
    public FileAddAdapter adapter;

    public static void start(Context context, AlarmBean alarmBean) {
        Intent intent = new Intent(context, BeiwangluDetailActivity.class);
        // The key matches the one initData reads back.
        intent.putExtra("alarmBean", alarmBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_beiwanglu_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only the Intent is read, so after recreation the bean is the one passed at launch, not a
        // later edit held in this field.
        alarmBean = (AlarmBean) getIntent().getSerializableExtra("alarmBean");
    }

    @Override
    public void onStart2() {
        // ActionListener callback that starts the camera route by requesting camera permission
        // first.
        RecordPermissionUtil.requestCameraPermission(this);
    }

    public void takePhoto() {
        // Request code 211 ties the camera result to its branch in onActivityResult; the returned
        // path is where the photo is written.
        picturePath = PhotoUtil.takePhoto(this, 211,
                "com.tx.txalmanac.fileprovider");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parent handling runs first; each branch below returns once it matches, so at most one
        // branch handles a result.
        super.onActivityResult(requestCode, resultCode, data);
        // 44 is the request code onClick passes when opening the editor.
        if (requestCode == 44 && resultCode == RESULT_OK) { // 从编辑页返回
            if (data != null) {
                alarmBean = (AlarmBean) data.getSerializableExtra("alarmBean");
                refreshView();
            }
            return;
        }
        // The picked image arrives as the first item of the image_list extra; a missing or empty
        // list is ignored.
        if (requestCode == 18
                && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data
                        .getSerializableExtra("image_list");
                if (images != null && images.size() > 0) {
                    updatePicture(images.get(0));
                }
            }
            return;
        }

        if (requestCode == 211
                && resultCode == RESULT_OK) {
            // The loading dialog opened here is dismissed in onBgChanged or onBgSaveResult.
            LoadingDialogUtils.showWithMessage(context, "图片保存中，请稍候...", true);
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = picturePath;
            updatePicture(imageItem);
        }
    }

    /**
     * The cast requires newPresenter to return an AlarmClockDetailPresenter; the presenter reports
     * back through onBgChanged or onBgSaveResult.
     */
    public void updatePicture(ImageItem imageItem) {
        ((AlarmClockDetailPresenter) mPresenter).changeBackground(imageItem.imagePath, alarmBean);
    }

    @OnClick({R.id.layout_other_click, R.id.layout_add})
    public void onClick(View view) {
        // layout_add opens the attach dialog with this activity as its ActionListener;
        // layout_other_click opens the editor with the current bean and its type.
        switch (view.getId()) {
            case R.id.layout_add:
                FileAddDialog fileAddDialog = new FileAddDialog(context);
                fileAddDialog.setFileVisibility(8);
                fileAddDialog.setListener(this);
                fileAddDialog.show();
                break;
            case R.id.layout_other_click:
                Intent intent = new Intent(this, AddBianqianActivity.class);
                intent.putExtra("alarmBean", alarmBean);
                intent.putExtra("remind_type", alarmBean.getType());
                // Code 44 brings the edited bean back into onActivityResult, which replaces
                // alarmBean and refreshes the screen.
                startActivityForResult(intent, 44);
                break;
        }
    }

    @Override
    public void onStop2() {
    }

    @Override
    public void onRefresh() {// 显示添加图片弹层
        // Picks one image, with no camera tile and no cropping.
        new ImagePickerBuilder(this)
                .showCamera(false)
                .crop(false)
                .multiMode(false)
                .limit(1)
                .build()
                .start();
    }

    @Override
    public void initViews() {
        // The listener holds this activity so it can recolor the header while the page scrolls.
        mScrollView.setScrollListener(new HeaderScrollListener(this));

        mLayoutHeader.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mViewHeaderLine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mIvClose.setImageResource(R.mipmap.fan_hui_bai);
        mIvRight.setImageResource(R.mipmap.bian_ji);
        // Nested scrolling is off, so the grid scrolls with the surrounding MyScrollView instead
        // of on its own.
        mRv.setNestedScrollingEnabled(false);
        // Four files per row, with 5dp spacing added by SpaceItemDecoration.
        mRv.setLayoutManager(new GridLayoutManager(context, 4));
        mRv.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dip2px(context, 5),
                0, 0, DensityUtils.dip2px(context, 5), 0));
        // refreshView needs alarmBean from initData and the bound views, and it runs before the
        // parent's initViews.
        refreshView();

        super.initViews();
    }

    /**
     * Re-renders every part of the screen from alarmBean; it is called on first setup and after
     * the editor returns.
     */
    private void refreshView() {
        mTvDetailTitle.setText(alarmBean.getTitle());
        mTvContent.setText(alarmBean.getContent());
        // Calendar.MONTH is zero-based, hence the +1; the format pads month, day, hour and minute
        // to two digits and puts the weekday name between the date and the time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarmBean.getCreateTime());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        String xingqi = DateUtils.getWeekName(c.get(Calendar.DAY_OF_WEEK));

        String time = String.format("%1$d年%2$02d月%3$02d日 %4$s %5$02d:%6$02d",
                year, month, day, xingqi, hour, min);
        mTvTime.setText(time);

        // An empty background path falls back to day_photo1. http paths load as remote images and
        // any other path as a local file, with day_photo1 as both placeholder and error image.
        if (TextUtils.isEmpty(alarmBean.getBgFilePath())) {
            mIvBg.setImageResource(R.mipmap.day_photo1);
        } else {
            String bgFilePath = alarmBean.getBgFilePath();
            if (!TextUtils.isEmpty(bgFilePath)) {
                if (bgFilePath.startsWith("http")) {
                    ImageLoader.loadImage(context, alarmBean.getBgFilePath(), mIvBg,
                            R.mipmap.day_photo1, R.mipmap.day_photo1);
                } else {
                    ImageLoader.loadLocalImage(context, alarmBean.getBgFilePath(), mIvBg,
                            R.mipmap.day_photo1, R.mipmap.day_photo1);
                }
            }
        }

        // Local attachments whose files no longer exist are removed from this list in place;
        // entries starting with http are kept without checking.
        List<FileAddBean> list = alarmBean.getFileList();
        for (int i = 0; i < list.size(); ) {
            FileAddBean fileAddBean = list.get(i);
            if (!fileAddBean.getPath().startsWith("http")) {
                File file = new File(fileAddBean.getPath());
                if (!file.exists()) {
                    list.remove(i);
                    // After remove(i) the next item shifts into index i, so i is not advanced.
                    // With [missing, ok], the first pass removes missing and the next pass checks
                    // ok at index 0.
                    continue; // 不累加
                }
            }

            i++;
        }
        // The adapter is created once, with delete and add controls hidden; later refreshes, such
        // as after editing, swap its data and redraw.
        if (adapter == null) {
            adapter = new FileAddAdapter(context, list);
            adapter.setShowDelete(false);
            adapter.setShowAdd(false);
            adapter.setRichTextListener((RichTextListener) BeiwangluDetailActivity.this);
            mRv.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        // The filtered list is handed to the shared AudioFileDownloader on each refresh.
        AudioFileDownloader.getInstance().downloadAudioFiles(list);
    }

    @Override
    public void back(View v) {
        // The current bean, including edits and background changes made here, is returned so the
        // caller can update its copy.
        Intent intent = new Intent();
        intent.putExtra("alarmBean", alarmBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back(), so it sets the same result and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBgChanged(AlarmBean bean) {
        LoadingDialogUtils.dismiss();
        // Only the background path is copied from the presenter's bean; the rest of the local bean
        // is kept.
        alarmBean.setBgFilePath(bean.getBgFilePath());

        // Listeners on the default EventBus are told about the new background.
        EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));

        String bgFilePath = alarmBean.getBgFilePath();
        if (!TextUtils.isEmpty(bgFilePath)) {
            if (bgFilePath.startsWith("http")) {
                ImageLoader.loadImage(context, alarmBean.getBgFilePath(), mIvBg,
                        R.mipmap.day_photo1, R.mipmap.day_photo1);
            } else {
                ImageLoader.loadLocalImage(context, alarmBean.getBgFilePath(), mIvBg,
                        R.mipmap.day_photo1, R.mipmap.day_photo1);
            }
        }
    }

    @Override
    public void onBgSaveResult(int current, String message, boolean failed) {
        LoadingDialogUtils.dismiss();
        // On failure only a toast is shown. On success the image is reloaded from the bean's
        // current background path.
        if (failed) {
            ToastUtils.show(context, message);
        } else {
            EventBus.getDefault().post(new RemindChangeBgEvent(alarmBean));

            String bgFilePath = alarmBean.getBgFilePath();
            String url;
            if (!bgFilePath.startsWith("http")) { // 本地文件
                url = "file:///" + bgFilePath;
            } else {
                url = bgFilePath;
            }
            ImageLoader.loadImage(context, url, mIvBg,
                    R.mipmap.day_photo1, R.mipmap.day_photo1);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        takePhoto();
    }

    @Override
    public void detachView() {

    }


    @Override
    protected Presenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own presenter; it must still be
        // an AlarmClockDetailPresenter for updatePicture's cast.
        return newPresenter();
    }


    protected AlarmClockDetailPresenter newPresenter() {
        return new AlarmClockDetailPresenter();
    }

    static class HeaderScrollListener implements com.tx.txalmanac.view.ScrollListener {
        final BeiwangluDetailActivity activity;

        HeaderScrollListener(BeiwangluDetailActivity activity) {
            this.activity = activity;
        }

        // 根据滚动距离逐渐改变标题栏背景的透明度
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // After 150dp of scroll the header is solid white. Before that point, alpha grows
            // linearly from 0 to 255 on the e35c57 colour.
            float top_height = DensityUtils.dip2pxFloat(activity.context, 150);
            if (t >= top_height) {
                activity.mLayoutHeader.setBackgroundColor(activity.getResources().getColor(R.color.white));
                activity.mViewStatusBarPlace.setBackgroundColor(activity.getResources().getColor(R.color.white));
            } else {
                // Example: with top_height 450px and t = 225, v = 127.5, truncated to 127, which
                // is hex 7f, giving #7fe35c57. With t = 10, v is about 5.7, truncated to 5, which
                // becomes "5" and is padded to "05".
                float v = ((float) t / top_height) * 255;
                String s_v = "00";
                // A negative offset keeps the alpha at 00, fully transparent.
                if (v >= 0) {
                    s_v = Integer.toHexString((int) v);
                    if (TextUtils.isEmpty(s_v)) {
                        s_v = "00";
                    } else if (s_v.length() == 1) {
                        s_v = "0" + s_v;
                    }
                }

                // Color.parseColor reads #AARRGGBB, so the computed two hex digits are the alpha
                // byte.
                activity.mLayoutHeader.setBackgroundColor(Color.parseColor("#" + s_v + "e35c57"));
                activity.mViewStatusBarPlace.setBackgroundColor(Color.parseColor("#" + s_v + "e35c57"));
            }
        }
    }
}
