/*
 * Note editor. When editing, it fills title, content, category and attached files from an existing
 * alarmBean. saveRemind builds a new AlarmBean of type 6, timed to now, from the fields. Before
 * saving it removes files marked as deleted, then passes the bean and file list to the presenter's
 * uploadFiles; while FileUploadQueue is busy it posts them to the handler instead, to be handled
 * one second later. Category delete and rename events keep the chosen category name current.
 */
package com.tx.txalmanac.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.NetworkUtils;
import com.dh.commonutilslib.ToastUtils;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CategoryEvent;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.presenter.AlarmPresenter3;
import com.tx.txalmanac.utils.FileUploadQueue;
import com.tx.txalmanac.utils.LocalDataDao;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加便签界面
 */
public class BianqianFragment extends RemindCommonFragment {

    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;

    /**
     * Category written on save; reset to this default when its category is deleted.
     */
    private String categoryName = "默认分类";

    @Override
    public int getLayoutId(){
        return R.layout.fragment_bianqian;
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState){
        super.onFragmentCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so updateCategory receives events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(View view){
        super.initViews(view);

        // alarmBean is non-null only when an existing note is being edited.
        if (alarmBean != null){
            //编辑添加提醒
            deleteFilesOnRemove = true;
            // A note without a title shows its content as the title.
            mEtTitle.setText(TextUtils.isEmpty(alarmBean.getTitle())? alarmBean.getContent() : alarmBean.getTitle());
            mEtContent.setText(alarmBean.getContent());
            if (!TextUtils.isEmpty(alarmBean.getCategoryName())){
                categoryName = alarmBean.getCategoryName();
            }

            //填入文件数据
            List<FileAddBean> fileAddBeanList = alarmBean.getFileList();
            // Existing files go into the same fileList that saveRemind passes to uploadFiles.
            if (fileAddBeanList != null && fileAddBeanList.size() > 0){
                fileList.addAll(fileAddBeanList);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 保存提醒
     */
    public void saveRemind(){

        String title = mEtTitle.getText().toString();
        // An empty title stops the save with a toast; content may be empty.
        if (TextUtils.isEmpty(title)){
            ToastUtils.show(context, "请输入标题");
        }else {
            String content = mEtContent.getText().toString();
            AlarmBean alarmBean = new AlarmBean();
            alarmBean.setType(6);
            alarmBean.setTitle(title);
            alarmBean.setContent(content);
            alarmBean.setCategoryName(categoryName);
            alarmBean.setCreateTime(System.currentTimeMillis());
            // isOpen is 0 and also named in setToDefault, and the remind time equals the creation
            // time, so the note is dated today.
            alarmBean.setIsOpen(0);
            alarmBean.setToDefault("isOpen");
            alarmBean.setRemindTime(System.currentTimeMillis());//当日便签
            alarmBean.setCurrentCreateTime(System.currentTimeMillis());
            //删除文件
            if (deletedFiles.size() > 0 && (!UserSession.getInstance().restoreUser() || NetworkUtils.isConnected(context))){
                for (FileAddBean fileAddBean : deletedFiles){
                    if (fileAddBean.getId() != 0){
                        LocalDataDao.deleteFileAdd(fileAddBean.getId());
                    }
                    FileUtils.deleteFile(fileAddBean.getPath());
                }
            }
            if (UserSession.getInstance().restoreUser()){
                // For a restored user, being offline ends the save after the toast and nothing is
                // uploaded.
                if (!NetworkUtils.isConnected(context)){
                    ToastUtils.show(context, "网络未连接");
                }else {
                    // With no upload running, the presenter uploads at once. Otherwise message 1
                    // carries fileList in obj and the bean in its data bundle, and is handled
                    // after 1000 ms.
                    if (!FileUploadQueue.getInstance().uploading){
                        ((AlarmPresenter3) presenter).uploadFiles(alarmBean, fileList, true, true);
                    }else {
                        showLoading();
                        Message message = Message.obtain();
                        message.obj = fileList;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("alarmBean", alarmBean);
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessageDelayed(message, 1000);
                    }
                }
            }else {
                // Same upload-or-defer step as above, without the network check.
                if (!FileUploadQueue.getInstance().uploading){
                    ((AlarmPresenter3) presenter).uploadFiles(alarmBean, fileList, true, true);
                }else {
                    showLoading();
                    Message message = Message.obtain();
                    message.obj = fileList;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("alarmBean", alarmBean);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCategory(CategoryEvent event){

        // A delete resets the category only when it is the current one; an edit renames it only
        // when the old name matches, e.g. current "Work" with old "Work" and new "Study" becomes
        // "Study".
        if ("delete".equals(event.getHandleType())){
            if (categoryName.equals(event.getCategoryName())){
                categoryName = "默认分类";
            }
        }else if ("edit".equals(event.getHandleType())){
            if (categoryName.equals(event.getOldCategoryName())){
                categoryName = event.getCategoryName();
            }
        }
    }
}
