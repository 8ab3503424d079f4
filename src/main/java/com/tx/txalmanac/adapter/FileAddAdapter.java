/*
 * Renders a list of attachments, plus an optional add cell at the end, and routes taps. The add
 * cell opens a dialog wired to the action listener, audio goes to the rich-text listener for
 * playback, and an image opens a full-screen viewer of every image in the list. The adapter works
 * on the caller's list directly: deleting removes from that list. setData swaps the reference
 * without notifying, so the caller must refresh after it.
 */
package com.tx.txalmanac.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonViewHolder;
import com.sendtion.xrichtext.AudioItem;
import com.tx.txalmanac.R;
import com.tx.txalmanac.activity.BigImageActivity;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.dialog.FileAddDialog;
import com.tx.txalmanac.enums.FileType;
import com.tx.txalmanac.header.ActionListener;
import com.tx.txalmanac.header.FileAddListener;
import com.tx.txalmanac.header.RichTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒附件网格：图片显示缩略图（点开大图），录音显示时长（点了播放），
 * 每格可带删除角标；showAdd 时末尾多一个"添加"格，点开 FileAddDialog
 */
public class FileAddAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private static final int TYPE_FILE = 0;
    private static final int TYPE_ADD = 1;

    private Context context;
    private List<FileAddBean> data;
    /**
     * Both flags default to true and are read on each count and bind, so call notifyDataSetChanged
     * after changing them.
     */
    private boolean showAdd = true;
    private boolean showDelete = true;
    private ActionListener actionListener;
    private FileAddListener fileAddListener;
    private RichTextListener richTextListener;

    public FileAddAdapter(Context context, List<FileAddBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<FileAddBean> data) {
        this.data = data;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * "添加"格弹出的 FileAddDialog 把拍照、录音、相册交给它
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 删除一个附件后回调，附件已从列表中移除
     */
    public void setFileAddListener(FileAddListener fileAddListener) {
        this.fileAddListener = fileAddListener;
    }

    /**
     * 点录音时回调播放
     */
    public void setRichTextListener(RichTextListener richTextListener) {
        this.richTextListener = richTextListener;
    }

    @Override
    public int getItemCount() {
        // When shown, the add cell is one extra row after the data. With an empty list and showAdd
        // set, the grid shows only that cell.
        return data.size() + (showAdd ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index equal to data.size() can be the add cell; with three files it is position
        // 3.
        return showAdd && position == data.size() ? TYPE_ADD : TYPE_FILE;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout. onBindViewHolder hides the time and delete views for
        // the add cell.
        final CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_add, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, because deletions shift the
                // later rows. NO_POSITION means the holder is being removed or laid out again.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (getItemViewType(position) == TYPE_ADD) {
                    FileAddDialog dialog = new FileAddDialog(context);
                    dialog.setListener(actionListener);
                    dialog.show();
                } else {
                    openFile(data.get(position));
                }
            }
        });
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The size check stops the add cell's hidden delete view from removing anything.
                if (position == RecyclerView.NO_POSITION || position >= data.size()) {
                    return;
                }
                // The bean is removed from the caller's list before any callback runs.
                FileAddBean bean = data.remove(position);
                // When a listener is set the adapter does not notify itself. The listener receives
                // the removed bean and must refresh the view.
                if (fileAddListener != null) {
                    fileAddListener.onFileAdded(bean);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
        View tvTime = holder.getView(R.id.tv_time);
        View ivDelete = holder.getView(R.id.iv_delete);
        if (getItemViewType(position) == TYPE_ADD) {
            // The add cell reuses the file layout and shows a system plus icon.
            ivPic.setImageResource(android.R.drawable.ic_input_add);
            ViewUtils.gone(tvTime, ivDelete);
            return;
        }
        FileAddBean bean = data.get(position);
        // File types are compared by their int codes from FileType.
        if (bean.getType() == FileType.AUDIO.getType()) {
            ivPic.setImageResource(android.R.drawable.ic_btn_speak_now);
            // Integer division drops the remainder, so 2500 ms shows as 2″.
            ViewUtils.visible(tvTime);
            // 时长以毫秒存储，显示为"秒″"
            holder.setText(R.id.tv_time, String.format("%1$d″", bean.getDuration() / 1000));
        } else {
            // Anything that is not audio is treated as an image and loaded from its path.
            ImageLoader.load(context, bean.getPath(), ivPic);
            ViewUtils.gone(tvTime);
        }
        // Visibility is set in both branches because holders are recycled between rows.
        if (showDelete) {
            ViewUtils.visible(ivDelete);
        } else {
            ViewUtils.gone(ivDelete);
        }
    }

    private void openFile(FileAddBean bean) {
        if (bean.getType() == FileType.AUDIO.getType()) {
            // With no playback listener set, tapping an audio item does nothing.
            if (richTextListener != null) {
                AudioItem item = new AudioItem();
                // 远程录音下载后本地路径存在 localPath
                item.setPath(TextUtils.isEmpty(bean.getLocalPath()) ? bean.getPath() : bean.getLocalPath());
                item.setName(bean.getName());
                item.setDuration(bean.getDuration());
                richTextListener.onRichTextReady(item);
            }
        } else {
            // Only images go to the viewer, so index counts images, not list positions. Example:
            // for [image A, audio, image B], tapping B gives images [A, B] and index 1.
            ArrayList<String> images = new ArrayList<>();
            int index = 0;
            for (FileAddBean file : data) {
                if (file.getType() == FileType.IMAGE.getType()) {
                    // Beans are compared by reference, so the tapped bean is found even if another
                    // entry has the same path.
                    if (file == bean) {
                        index = images.size();
                    }
                    images.add(file.getPath());
                }
            }
            Intent intent = new Intent(context, BigImageActivity.class);
            intent.putExtra("images", images);
            intent.putExtra("position", index);
            context.startActivity(intent);
        }
    }
}
