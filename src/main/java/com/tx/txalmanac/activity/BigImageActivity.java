/*
 * Shows a swipeable pager over the image paths received in the "images" extra, opening at the
 * "position" extra. A counter shows the 1-based page number over the total. position tracks the
 * selected page so that removal knows which path to delete. The screen returns the list, possibly
 * shortened, as the "images" result with RESULT_OK in three cases: leaving through the left text,
 * pressing back, or a removal that leaves one image.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.ImagePagerAdapter;

import java.util.ArrayList;

public class BigImageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private ImagePagerAdapter adapter;
    /**
     * Zero-based index of the page on screen; it starts from the extra and is updated by
     * onPageSelected.
     */
    int position = 0;
    ArrayList<String> images;


    @Override
    public int getLayoutId() {
        return 2131427370;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        images = intent.getStringArrayListExtra("images");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("图片查看");

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new ImagePagerAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Example: position 2 with 5 images shows 3/5.
        tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size()));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                position = i;
                tvCount.setText(String.format("%1$d/%2$d", i + 1, images.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_right:
                // Removes the current page's path. If one image is left, the list is returned and
                // the screen finishes. Otherwise the pager refreshes and the counter shows the
                // same position over the smaller total; for example, removing 0-based page 1 of 4
                // shows 2/3.
                images.remove(position);
                if (images.size() == 1) {
                    intent = new Intent();
                    intent.putExtra("images", images);
                    setResult(RESULT_OK, intent);

                    finish();

                } else {
                    adapter.notifyDataSetChanged();
                    tvCount.setText(String.format("%1$d/%2$d", position + 1, images.size()));
                }
                break;
            case R.id.tv_left_txt:
                intent = new Intent();
                intent.putExtra("images", images);
                setResult(RESULT_OK, intent);

                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here so the caller always receives the list; returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("images", images);
            setResult(RESULT_OK, intent);

            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Does the same as the anonymous page listener in initViews, holding the activity in a field.
     */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        final BigImageActivity activity;

        PageChangeListener(BigImageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            this.activity.position = i;
            this.activity.tvCount.setText(String.format("%1$d/%2$d", i + 1, this.activity.images.size()));
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
