package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.bean.AudioBean;

import java.util.List;

/**
 * 音频的V
 */
public interface AudioView extends BaseView {
    //显示音频列表
    void showAudioList(List<AudioBean> audioList);

    //显示音频收藏
    void showAudioFavorites(List<AudioBean> audioFavorites);
}
