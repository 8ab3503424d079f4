/*
 * Builds the ringtone list from external MediaStore audio on a background thread. Each row lasting
 * at least one second becomes an AudioBean, checked when its path equals selectedPath. The list is
 * then sorted by name, and a default-ringtone entry goes at index 0, checked only when no row
 * matched. onResult hands the list to the view's showAudioFavorites.
 */
package com.tx.txalmanac.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dh.commonutilslib.callback.BackgroundTask;
import com.tx.txalmanac.bean.AudioBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MediaStoreRingtoneLoader  implements BackgroundTask<Integer, List<AudioBean>> {
    final RingtonePresenter presenter;
    final Context context;
    final String selectedPath;

    MediaStoreRingtoneLoader(final RingtonePresenter presenter, final Context context, final String selectedPath) {
        super();
        this.presenter = presenter;
        this.context = context;
        this.selectedPath = selectedPath;
    }

    @Override
    public List<AudioBean> doInBackground(Integer integer) {
        List<AudioBean> list = new ArrayList<>();
        boolean check = false;
        ContentResolver resolver = this.context.getContentResolver();
        // A null projection returns every column, so the column lookups below find title, _size,
        // _data and duration.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // When the cursor is null or empty, the result holds only the default entry.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("title"));
                long size = cursor.getLong(cursor.getColumnIndex("_size"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                cursor.getString(cursor.getColumnIndex("album"));
                // Skip clips shorter than one second
                if (duration >= 1000L) {
                    // Duration is in milliseconds. A 900 ms clip is skipped, while a 1000 ms clip
                    // is kept.
                    AudioBean ringtone = new AudioBean();
                    ringtone.setName(name);
                    ringtone.setSize(size);
                    // The call is made on the row's path, so a null selectedPath matches no row
                    // and the default entry stays checked.
                    if (path.equals(selectedPath)) {
                        ringtone.setCheck(true);
                        check = true;
                    }
                    ringtone.setPath(path);
                    list.add(ringtone);
                }
            } while (cursor.moveToNext());
            // The cursor is closed in both branches, including when it has no rows.
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        // Sorting happens before the default entry is inserted, so that entry stays first.
        Collections.sort(list, new MediaStoreNameComparator(this));
        AudioBean ringtone = new AudioBean();
        // For example, if selectedPath names a file that is no longer in the store, only the
        // default entry ends up checked.
        if (!check) {
            ringtone.setCheck(true);
        }
        ringtone.setName("使用默认铃声");
        list.add(0, ringtone);
        return list;
    }

    @Override
    public void onResult(List<AudioBean> list) {
        ((AudioView) this.presenter.view).showAudioFavorites(list);
    }
}
