/*
 * Shared base for the screens that create or edit an alarm or reminder. remindType and an optional
 * existing AlarmBean come from the arguments, and remindType decides which view groups appear,
 * whether attachments are offered, and which action string a saved alarm is scheduled under.
 * Attachments live in fileList, the same list the FileAddAdapter shows, so each change sorts it in
 * place and then notifies the adapter; imageCount and audioCount follow it and cap it at 12 images
 * and one recording. Saving goes through the RemindPresenter, whose view callbacks here close the
 * dialog, retry, or schedule the alarm and tell the host.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.FilePaths;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.bean.ImageItem;
import com.dh.selectimagelib.picker.ImageSelector;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.FileAddAdapter;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.enums.FileType;
import com.tx.txalmanac.header.ActionListener;
import com.tx.txalmanac.header.AlarmToggleListener;
import com.tx.txalmanac.header.FileAddListener;
import com.tx.txalmanac.header.PositionListener;
import com.tx.txalmanac.header.RichTextListener;
import com.tx.txalmanac.presenter.RemindPresenter;
import com.tx.txalmanac.presenter.RemindView;
import com.tx.txalmanac.utils.AlarmUtil;
import com.tx.txalmanac.utils.AudioRecordPaths;
import com.tx.txalmanac.utils.FileUploadQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 闹钟、提醒公共组件
 */
public abstract class RemindCommonFragment extends BaseMVPFragment implements ActionListener, FileAddListener, RemindView {

    @BindView(R.id.rv_file)
    public RecyclerView mRvFile;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_repeat)
    TextView mTvRepeat;
    @BindView(R.id.group_end_time)
    Group mGroupEndTime;
    @BindView(R.id.group)
    Group mGroup;
    @BindView(R.id.tv_solar_title)
    TextView mTvSolarTitle;
    @BindView(R.id.layout_end_time)
    View mLayoutEndTime;
    @BindView(R.id.layout_files)
    View mLayoutFiles;

    /**
     * Selects the screen variant; the code below handles 1, 2, 4, 5, 6 and 7, and this default of
     * 1 remains only when there is no arguments bundle.
     */
    public int remindType = 1;

    /**
     * Non-null when editing an existing alarm: saveAlarm then copies its ids onto the bean being
     * saved, and deleteTempFiles leaves local files alone.
     */
    public AlarmBean alarmBean;
    public FileAddAdapter fileAdapter;
    /**
     * Handed to the adapter in initView, so it is sorted and changed in place rather than
     * replaced.
     */
    public List<FileAddBean> fileList = new ArrayList<>();
    /**
     * Collects every attachment reported through onFileAdded.
     */
    public List<FileAddBean> deletedFiles = new ArrayList<>();

    //移除附件时是否同时删除本地文件
    public boolean deleteFilesOnRemove;
    /**
     * Set in onAttach only when the host implements AlarmToggleListener; showAlarm reports each
     * saved alarm to it.
     */
    public AlarmToggleListener parentListener;

    /**
     * May stay null, and is passed to the adapter as it is in initView.
     */
    private RichTextListener adapterListener;

    private PositionListener recordListener;
    private String cameraImagePath;

    /**
     * Kept in step with fileList: recounted in initView, raised when images or a recording arrive,
     * lowered in onFileAdded; 12 images and 1 recording are the limits checked against them.
     */
    private int imageCount = 0;
    private int audioCount = 0;

    public Handler handler = null;

    @Override
    protected Presenter createPresenter() {
        // A subclass may override createRemindPresenter, but the code below casts presenter to
        // RemindPresenter, so it must return one.
        return createRemindPresenter();
    }

    @Override
    public void initData(Bundle arguments) {
        // Reads getArguments() rather than the passed bundle. When the key is missing,
        // Bundle.getInt gives 0, which matches no case in initView and no branch in showAlarm.
        Bundle bundle = getArguments();
        if (bundle != null) {
            alarmBean = (AlarmBean) bundle.getSerializable("alarmBean");
            //提醒类型
            remindType = bundle.getInt("remind_type");
        }

        // A new handler is made on each initData; onDestroy clears its pending what=1 messages.
        handler = new RemindHandler(this);
    }

    @Override
    public void initView(View view) {
        // Type 6 hides both the main group and the end-time group, while types 1, 2, 5 and 7 show
        // the main group. Any other value, such as 4, leaves visibility as the layout defines it.
        switch (remindType) {
            case 1:
                ViewUtils.show(mGroup);
                break;
            case 2:
                ViewUtils.show(mGroup);
                break;
            case 5:
                ViewUtils.show(mGroup);
                break;
            case 6:
                ViewUtils.hide(new View[]{mGroup, mGroupEndTime});
                break;
            case 7:
                ViewUtils.show(mGroup);
                break;
        }

        //待办事项没有附件功能
        if (remindType == 7) {
            ViewUtils.hide(new View[]{mLayoutFiles});
        } else {
            ViewUtils.show(mLayoutFiles);
            // mRvFile is bound optionally and may be absent. Then fileAdapter stays null, and
            // later refreshes are skipped by their null checks.
            if (mRvFile != null) {
                mRvFile.setLayoutManager(new GridLayoutManager(context, 4));
                mRvFile.addItemDecoration(new com.dh.commonutilslib.decoration.SpaceItemDecoration(0, DensityUtils.dp2px(context, 5.0F), 0, 0, DensityUtils.dp2px(context, 5.0F), 0));
                // Sorting before the adapter is built keeps the first display in comparator order.
                Collections.sort(fileList, new FileSortComparator(this));
                fileAdapter = new FileAddAdapter(context, fileList);
                fileAdapter.setRichTextListener(adapterListener);
                fileAdapter.setFileAddListener((FileAddListener) this);
                fileAdapter.setActionListener((ActionListener) this);
                mRvFile.setAdapter(fileAdapter);
            }

            // The counts are rebuilt from zero so a recreated view doesn't add to old totals. For
            // example, two images and one audio give 2 and 1.
            imageCount = 0;
            audioCount = 0;
            for (FileAddBean ft : fileList) {
                if (ft.getType() == FileType.IMAGE.getType()) {
                    imageCount++;
                } else if (ft.getType() == FileType.AUDIO.getType()) {
                    audioCount++;
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast is tried on its own, so a host that implements only some of the interfaces
        // still supplies those; a failed cast leaves that field null.
        try {
            parentListener = (AlarmToggleListener) context;
        } catch (Exception e) {
        }
        try {
            recordListener = (PositionListener) context;
        } catch (Exception e) {
        }

        try {
            adapterListener = (RichTextListener) context;
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart2() {
        // Blocks at exactly 12 images; otherwise position 1 goes to recordListener.
        if (imageCount == 12) {
            ToastUtils.show(context, "您已选择了12张图片");
        } else {
            if (null != recordListener) {
                recordListener.onPositionChanged(1);
            }
        }
    }

    public void takePhoto() {
        // Keeps the target path so the request-211 result can build an ImageItem from it.
        cameraImagePath = PhotoUtil.takePhoto(this, 211, "com.tx.txalmanac.fileprovider");
    }

    @Override
    public void onStop2() {
        // One recording is the limit; otherwise position 0 goes to recordListener.
        if (audioCount == 1) {
            ToastUtils.show(context, "您已经添加了一条录音，请删除后再进行添加");
        } else {
            if (null != recordListener) {
                recordListener.onPositionChanged(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (imageCount == 12) {
            ToastUtils.show(context, "您已选择了12张图片");
        } else {
            // Offers only the remaining slots: with 5 images attached, maxCount is 7.
            new ImageSelector(this)
                    .showCamera(false)
                    .crop(false)
                    .multiSelect(true)
                    .maxCount(12 - imageCount)
                    .build()
                    .start();
        }
    }

    //添加录音
    public void addAudioRecord(String fileName, long time) {
        String filePath = AudioRecordPaths.getAacFilePath(fileName);
        // A recording shorter than 1000 is rejected, and nothing is counted or added. So 800 is
        // refused, while 1500 becomes an AUDIO entry with that duration.
        if (time < 1000) {
            ToastUtils.show(context, "录音时间太短");
        } else {
            audioCount++;
            FileAddBean audio = new FileAddBean();
            audio.setType(FileType.AUDIO.getType());
            audio.setDuration(time);
            audio.setPath(filePath);
            audio.setName(fileName);
            fileList.add(audio);
            // The list is sorted before notifying, so the adapter draws the final order. The
            // adapter is null for type 7 or when the list view is missing.
            Collections.sort(fileList, new AudioSortComparator(this));
            if (fileAdapter != null) {
                fileAdapter.notifyDataSetChanged();
            }
            FileUploadQueue.getInstance().enqueue(audio);
        }
    }

    public void deleteTempFiles() {
        // Only a new reminder (no alarmBean) has its attached files deleted locally; null entries
        // are skipped.
        if (null == alarmBean) {
            if (fileList.size() > 0) {
                for (FileAddBean ft : fileList) {
                    if (ft != null) {
                        FileUtils.deleteFile(ft.getPath());
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 18 carries a picked list under "image_list"; request
        // 211 is the camera shot started by takePhoto.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ImageItem> photos = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                // The counts rise as soon as the result arrives. addImages only passes the entries
                // to the presenter and doesn't change fileList.
                imageCount = imageCount + photos.size();
                addImages(photos);
            }
        } else if (requestCode == 211 && resultCode == Activity.RESULT_OK) {
            imageCount++;
            List<ImageItem> list = new ArrayList<>();
            ImageItem imageItem = new ImageItem();
            imageItem.imagePath = cameraImagePath;
            list.add(imageItem);
            addImages(list);
        }
    }

    protected RemindPresenter createRemindPresenter() {
        return new RemindPresenter();
    }

    //显示文件到列表上
    @Override
    public void showFiles(List<FileAddBean> list, AlarmBean alarmBean) {
        // Appends, re-sorts with FileListSortComparator, then hands the whole fileList to the
        // upload queue, not only the new entries.
        fileList.addAll(list);
        Collections.sort(fileList, new FileListSortComparator(this));
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
        FileUploadQueue.getInstance().enqueueAll(fileList);
    }

    public void addImages(List<ImageItem> result) {
        // Wraps each picked path in an IMAGE FileAddBean. The current alarmBean, possibly null,
        // goes to the presenter with them.
        List<FileAddBean> thumbList = new ArrayList<>();
        for (ImageItem image : result) {
            FileAddBean thumb = new FileAddBean();
            thumb.setType(FileType.IMAGE.getType());
            thumb.setPath(image.imagePath);
            thumbList.add(thumb);
        }
        ((RemindPresenter) presenter).addFiles(thumbList, alarmBean);
    }

    @Override
    public void showError(final int code, final String message) {
        // Closes any loading dialog before showing the message, so a failed request doesn't leave
        // it open.
        LoadingDialogUtils.dismiss();
        ToastUtils.show(context, message);
    }

    @Override
    public void showAlarm(final AlarmBean bean, final boolean showStatus) {
        // Runs after a save succeeds: uploaded files and the temp path are cleared before
        // scheduling.
        FileUploadQueue.getInstance().deleteUploadedFiles();
        FileUtils.deleteFile(FilePaths.TEMP_PATH);

        //创建提醒
        LoadingDialogUtils.dismiss();
        // Each type schedules under its own action string, and only type 1 also updates the
        // widget. Type 6 and unknown types schedule nothing but still reach parentListener.
        if (remindType == 1) {
            AlarmUtil.scheduleAlarm(context, bean, "com.tx.txalmanac.richeng");
            AlarmUtil.notifyWidgetUpdate(context);
        } else if (remindType == 2) {
            AlarmUtil.scheduleAlarm(context, bean, "com.tx.txalmanac.jinianri");
        } else if (remindType == 5) {
            AlarmUtil.scheduleAlarm(context, bean, "com.tx.txalmanac.birthday");
        } else if (remindType == 4) {
            AlarmUtil.scheduleAlarm(context, bean, "com.tx.txalmanac_alarmclock");
        } else if (remindType == 7) {
            AlarmUtil.scheduleAlarm(context, bean, "com.tx.txalmanac.daiban");
        }

        if (null != parentListener) {
            parentListener.onAlarmToggled(bean, showStatus);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(context);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void onFileAdded(FileAddBean fileType) {
        // Despite its name, this handles a removal. The matching counter drops, the entry goes
        // into deletedFiles, and the local file is deleted only when deleteFilesOnRemove is set.
        // fileList isn't changed here, and fileAdapter must already exist.
        if (fileType.getType() == FileType.AUDIO.getType()) {
            audioCount--;
        } else if (fileType.getType() == FileType.IMAGE.getType()) {
            imageCount--;
        }

        deletedFiles.add(fileType);
        if (deleteFilesOnRemove) {
            FileUtils.deleteFile(fileType.getPath());
        }

        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilesWithUrls(List<FileAddBean> value, List<String> key, AlarmBean alarmBean, boolean needUpdate) {
        // Saves only when needUpdate is set.
        if (needUpdate) {
            saveAlarm(value, alarmBean);
        }
    }

    public void saveAlarm(List<FileAddBean> fileList, AlarmBean alarmBean) {
        // When editing, the incoming bean takes the stored local id and server id, and the last
        // flag passed is true; a new alarm passes false.
        if (null != this.alarmBean) {
            alarmBean.setId(this.alarmBean.getId());
            alarmBean.setServerAlarmId(this.alarmBean.getServerAlarmId());
            ((RemindPresenter) presenter).saveAlarm(alarmBean, fileList, true);
        } else {
            ((RemindPresenter) presenter).saveAlarm(alarmBean, fileList, false);
        }
    }

    @Override
    public void showAlarmSaveError(final int code, final String message, final boolean needRefresh,
                                   final AlarmBean alarmBean, final boolean saveAlarmToServer) {
        // Nothing happens unless saveAlarmToServer is set. With needRefresh the save is retried
        // using the fragment's own fileList; otherwise the dialog closes and the message is shown.
        if (saveAlarmToServer) {
            if (needRefresh) {
                saveAlarm(fileList, alarmBean);
            } else {
                LoadingDialogUtils.dismiss();
                ToastUtils.show(context, message);
            }
        }
    }

    public void saveAlarmWithFiles(AlarmBean bean, List<FileAddBean> list) {
        ((RemindPresenter) presenter).uploadFiles(bean, list, true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending what=1 messages and cancels queued uploads when the fragment is destroyed.
        if (handler != null) {
            handler.removeMessages(1);
        }
        FileUploadQueue.getInstance().cancelUpload();
    }
}
