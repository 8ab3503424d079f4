package com.tx.txalmanac.activity;

import android.view.View;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlarmSectionData;
import com.tx.txalmanac.dialog.DeleteDialog2;
import com.tx.txalmanac.presenter.AlarmSectionPresenter;

/**
 * Delete-button listener for the dialog built in showDeleteDialog. It changes the activity's
 * sections directly.
 */
class BianqianListActivity$3 implements View.OnClickListener {
    final BianqianListActivity activity;
    final DeleteDialog2 dialog;
    final AlarmBean bean;

    BianqianListActivity$3(BianqianListActivity activity, DeleteDialog2 dialog, AlarmBean bean) {
        this.activity = activity;
        this.dialog = dialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        int i = 0;

        // i advances only when no section was removed. Dropping an emptied section ends the loop.
        while(i < this.activity.sections.size()) {
            AlarmSectionData section = this.activity.sections.get(i);

            for(int j = 0; j < section.getList().size(); ++j) {
                if (section.getList().get(j).getId() == this.bean.getId()) {
                    section.getList().remove(j);
                    break;
                }
            }

            if (section.getList().size() == 0) {
                this.activity.sections.remove(i);
                break;
            }

            ++i;
        }

        // The local list is redrawn before deleteAlarm, so the screen does not wait for the
        // presenter.
        this.activity.refreshEmptyState();
        ((AlarmSectionPresenter)this.activity.mPresenter).deleteAlarm(this.bean);
    }
}
