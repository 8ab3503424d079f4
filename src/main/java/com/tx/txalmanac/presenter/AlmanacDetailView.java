/*
 * Declares the callbacks through which almanac detail content is drawn into single rows of an
 * AlmanacAdapter3 list. Almost every method takes the target ViewHolder, so the caller decides
 * which row receives a piece of text, a hint, a note, a section image or a structured almanac
 * bean. Text and hint calls come in single, pair and triple forms, and the triple forms add a
 * position after the holder. showWuxing also takes a position, and showShichenJx takes a position
 * but no holder.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.base.BaseView;
import com.tx.txalmanac.adapter.AlmanacAdapter3;
import com.tx.txalmanac.bean.AlmanacBaziData;
import com.tx.txalmanac.bean.AlmanacChongShaData;
import com.tx.txalmanac.bean.AlmanacCurrentShiChenYJ;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.AlmanacPengzuData;
import com.tx.txalmanac.bean.AlmanacWuxingBeanData;
import com.tx.txalmanac.bean.ShichenJXBean;

import java.util.List;

import org.json.JSONArray;

/**
 * Extending BaseView lets presenters built on BasePresenter hold an implementation of this view.
 */
public interface AlmanacDetailView extends BaseView {
    void showText(String text, final AlmanacAdapter3.ViewHolder holder);

    void showHint(String text, final AlmanacAdapter3.ViewHolder holder);

    void showNote(String text, final AlmanacAdapter3.ViewHolder holder);

    void showSectionTitle(int imageId, AlmanacAdapter3.ViewHolder holder);

    void showHintPair(String first, String second, final AlmanacAdapter3.ViewHolder holder);

    void showHintTriple(String first, String second, String third, final AlmanacAdapter3.ViewHolder holder, int pos);

    void showTextPair(String first, String second, final AlmanacAdapter3.ViewHolder holder);

    void showTextTriple(String first, String second, String third, final AlmanacAdapter3.ViewHolder holder, int pos);

    /**
     * Same parameter shape as showYiJiArray, showNoteArray and showExtraArray: an array of keys,
     * one further key, the JSON array of values and the target row.
     */
    void showHintArray(String[] keys, String key1, JSONArray value, final AlmanacAdapter3.ViewHolder holder);

    void showYiJiArray(String[] keys, String key1, JSONArray value, final AlmanacAdapter3.ViewHolder holder);

    void showNoteArray(String[] keys, String key1, JSONArray value, final AlmanacAdapter3.ViewHolder holder);

    /**
     * Receives a whole AlmanacData object rather than prepared strings, so the view itself reads
     * the fields it shows.
     */
    void showAlmanacData(AlmanacData dayYiJi, final AlmanacAdapter3.ViewHolder holder);
    //显示八字
    void showBazi(AlmanacBaziData baziData, AlmanacAdapter3.ViewHolder holder);
    //显示冲煞
    void showChongSha(AlmanacChongShaData chongShaData, AlmanacAdapter3.ViewHolder holder, String timeInfo);
    //显示方位
    void showShenFangwei(AlmanacLocalData.DataBean.ShenFangweiBean methodsList, AlmanacAdapter3.ViewHolder holder);
    //显示值神
    void showZhishen(AlmanacLocalData.DataBean.ZhishenBean bean, AlmanacAdapter3.ViewHolder holder);
    //显示彭祖
    void showPengzu(AlmanacPengzuData pengzuData, AlmanacAdapter3.ViewHolder holder);
    //显示五行
    void showWuxing(AlmanacWuxingBeanData mWuxingData, AlmanacAdapter3.ViewHolder holder, int position);
    //显示十二时辰
    void showShichenJx(ShichenJXBean shichenJX, int pos);
    //显示时辰宜忌
    void showShichenYi(List<String> shichenJx, List<String> jx2, List<String> tianziNiandu, AlmanacCurrentShiChenYJ chongMain, String sha, AlmanacAdapter3.ViewHolder holder, String key);

    /**
     * Takes the same key, key array and JSONArray arguments as the other array methods, for the
     * row given by holder.
     */
    void showExtraArray(String[] keys, String key1, JSONArray value, AlmanacAdapter3.ViewHolder holder);
}
