/*
 * Shows a list of ringtones, lets the user check one, and previews its sound on tap. initData
 * reads a ring path and a source index from the arguments, and initView builds the adapter and
 * asks RingtonePresenter for system ringtones (index 0) or media ringtones (index 1). The
 * presenter answers through showAudioList or showAudioFavorites, which replace the list contents,
 * and getCheckedAudio reports the current selection. Playback goes through the shared
 * AlarmCancelHelper instance and is stopped in onDestroy.
 */
package com.tx.txalmanac.fragment;

import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.base.Presenter;
import com.dh.commonutilslib.ViewUtils;
import com.dh.format.FormatUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AudioBean;
import com.tx.txalmanac.presenter.AudioView;
import com.tx.txalmanac.presenter.RingtonePresenter;
import com.tx.txalmanac.utils.AlarmCancelHelper;
import com.tx.txalmanac.utils.RingtonePickCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends BaseMVPFragment implements AudioView {

    @BindView(R.id.lv)
    ListView mLv;
    List<AudioBean> audioList = new ArrayList<>();
    com.mcxtzhang.commonadapter.lvgv.CommonAdapter adapter;
    /**
     * Source index from the arguments: 0 loads system ringtones, 1 loads media ringtones, and any
     * other value loads nothing; it stays 0 when there are no arguments or the key is absent.
     */
    private int position;
    /**
     * The current ring path, forwarded to the presenter with the load request.
     */
    private String ringPath;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            ringPath = arguments.getString("ringPath");
            position = arguments.getInt("position");
        }
    }

    @Override
    public void initView(View rootView) {
        adapter = new com.mcxtzhang.commonadapter.lvgv.CommonAdapter<AudioBean>(context, audioList, R.layout.item_audio_local) {
            @Override
            public void convert(com.mcxtzhang.commonadapter.lvgv.ViewHolder holder, AudioBean item, int position) {
                TextView tvAudioName = (TextView) holder.getView(R.id.tv_audio_name);
                TextView tvAudioSize = (TextView) holder.getView(R.id.tv_audio_size);
                ImageView iv = (ImageView) holder.getView(R.id.iv);
                tvAudioName.setText(item.getName());
                if (item.isCheck()) {
                    ViewUtils.show(iv);
                } else {
                    ViewUtils.hide(iv);
                }
                // A size of 0 hides the size label instead of showing a zero size.
                if (item.getSize() == 0) {
                    ViewUtils.hide(tvAudioSize);
                } else {
                    ViewUtils.show(tvAudioSize);
                    tvAudioSize.setText(FormatUtils.formatFileSize(item.getSize()));
                }
            }
        };
        // Inside this listener, position is the tapped row and shadows the field of the same name.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped row is checked and every other row unchecked, so
                // getCheckedAudio finds at most one.
                for (int i = 0; i < audioList.size(); i++) {
                    if (i == position) {
                        audioList.get(i).setCheck(true);
                    } else {
                        audioList.get(i).setCheck(false);
                    }
                }
                // Row 0 previews the device's default alarm sound; when the callback reports
                // isDefault, it falls back to the first file in the system alarms directory, and
                // File.listFiles does not guarantee any order for that list.
                if (position == 0) {
                    Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                    AlarmCancelHelper.getInstance(context).play(ringtoneUri, true, new RingtonePickCallback() {
                        @Override
                        public void onResult(boolean isDefault) {
                            // fall back to the first bundled system alarm sound
                            if (isDefault) {
                                File file = new File("/system/media/audio/alarms/");
                                if (file.exists()) {
                                    File[] files = file.listFiles();
                                    // listFiles returns null when the directory cannot be read, so
                                    // both a null and an empty result skip playback.
                                    if (files != null && files.length > 0) {
                                        File file1 = files[0];
                                        AlarmCancelHelper.getInstance(context).play(file1.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    AlarmCancelHelper.getInstance(context).play(audioList.get(position).getPath());
                }
                // Redraws the list so the check marks follow the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        mLv.setAdapter(adapter);
        if (position == 1) {
            ((RingtonePresenter) presenter).loadMediaRingtones(context, ringPath);
        } else if (position == 0) {
            ((RingtonePresenter) presenter).loadSystemRingtones(context, ringPath);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_list;
    }

    protected RingtonePresenter newPresenter() {
        return new RingtonePresenter();
    }

    @Override
    public void onDestroy() {
        // Stops any preview still playing when the fragment is destroyed.
        AlarmCancelHelper.getInstance(context).stop();
        super.onDestroy();
    }

    @Override
    public void showAudioList(List<AudioBean> audioList) {
        showAudioFavorites(audioList);
    }

    @Override
    public void showAudioFavorites(List<AudioBean> list) {
        // Replaces the contents rather than appending, so a repeated delivery does not duplicate
        // rows; the adapter check covers results that arrive before initView has created it.
        audioList.clear();
        audioList.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void detachView() {

    }

    /**
     * Returns the first checked bean, or null when no bean is checked.
     */
    public AudioBean getCheckedAudio() {
        for (AudioBean bean : audioList) {
            if (bean.isCheck()) {
                return bean;
            }
        }
        return null;
    }
}
