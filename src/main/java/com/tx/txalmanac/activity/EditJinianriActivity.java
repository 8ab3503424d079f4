/*
 * Edits an existing birthday or anniversary entry that arrives in the intent as jinianriBean.
 * initViews hosts one BirthdayFragment with that bean and its type, and sets the screen title from
 * the type. The check icon asks the fragment to build the edited bean and returns it under the
 * same key with RESULT_OK.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.fragment.BirthdayFragment;

/**
 * 修改纪念日
 */

public class EditJinianriActivity extends BaseAlarmActivity {

    /**
     * Must be present in the intent; initViews reads its type without a null check.
     */
    private AlarmBean jinianriBean;
    private BirthdayFragment birthdayFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_jinianri;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jinianriBean = (AlarmBean) getIntent().getSerializableExtra("jinianriBean");
    }

    @Override
    public void initViews() {
        super.initViews();

        mIvRight.setImageResource(R.mipmap.icon_gou_white);

        birthdayFragment = new BirthdayFragment();
        Bundle bundle = new Bundle();
        // Type 2 titles the screen 纪念日 and type 5 titles it 生日; any other type passes no type
        // argument and leaves the title unchanged.
        if (jinianriBean.getType() == 2){
            bundle.putInt("type", jinianriBean.getType());
            mTvTitle.setText("纪念日");
        } else if (jinianriBean.getType() == 5) {
            bundle.putInt("type", jinianriBean.getType());
            mTvTitle.setText("生日");
        }
        bundle.putSerializable("jinianriBean", jinianriBean);
        birthdayFragment.setArguments(bundle);
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        ts.replace(R.id.layout_container, birthdayFragment);
        ts.commitAllowingStateLoss();
    }

    @OnClick(R.id.iv_header_right)
    public void onClick(View view) {
        // If buildBean returns null the screen stays open; without a fragment the screen finishes
        // with no result set.
        if (birthdayFragment != null) {
            // This local shadows the field, so the field still holds the bean as it was received.
            AlarmBean jinianriBean = birthdayFragment.buildBean(true);
            if (jinianriBean == null)
                return;

            Intent intent = new Intent();
            intent.putExtra("jinianriBean", jinianriBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
