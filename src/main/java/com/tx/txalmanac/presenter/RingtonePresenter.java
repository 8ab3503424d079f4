/*
 * Presenter for a ringtone picker that starts background loaders for either system sound
 * directories or MediaStore audio. scanDirectory is the helper that SystemRingtoneLoader calls
 * once for each directory.
 */
package com.tx.txalmanac.presenter;

import android.content.Context;

import com.dh.commonlibrary.base.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.AudioBean;

import java.io.File;
import java.util.List;

public class RingtonePresenter extends BasePresenter<AudioView> implements RingtoneView {
    public void loadSystemRingtones(final Context context, final String selectedPath) {
        ThreadUtils.execute(new SystemRingtoneLoader(this, selectedPath));
    }

    public void loadMediaRingtones(final Context context, final String path) {
        ThreadUtils.execute(new MediaStoreRingtoneLoader(this, context, path));
    }

    // Adds every file of the directory to the list; returns whether one of them is the selected path.
    final boolean scanDirectory(final List<AudioBean> list, final File source, final String path) {
        boolean check = false;
        for (final File f : source.listFiles()) {
            final AudioBean bean = new AudioBean();
            // The name is the text before the first dot. "Alarm.01.ogg" gives "Alarm", and
            // ".hidden" gives an empty name.
            bean.setName(f.getName().split("\\.")[0]);
            bean.setPath(f.getAbsolutePath());
            // Matching is by absolute path, and every file that matches is marked checked.
            if (f.getAbsolutePath().equals(path)) {
                bean.setCheck(true);
                check = true;
            }
            // Size in bytes, as reported by File.length.
            bean.setSize(f.length());
            list.add(bean);
        }
        return check;
    }
}
