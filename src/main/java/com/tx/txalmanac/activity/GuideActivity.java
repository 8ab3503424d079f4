/*
 * Shows a swipeable sequence of five guide images with a circle indicator and reveals an enter
 * button only on the last page. initData builds the image id list that both initViewPager and the
 * page listener read, so initData has to run before initViews. Tapping enter opens MainActivity
 * and closes this screen.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tx.txalmanac.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vpContainer)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.iv_enter)
    TextView mIvEnter;

    /**
     * Drawable ids in display order. The size of this list also decides which page counts as the
     * last one.
     */
    List<Integer> imageIds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTranslucent(false);
        imageIds = new ArrayList<>();
        imageIds.add(R.mipmap.guide_1);
        imageIds.add(R.mipmap.guide_2);
        imageIds.add(R.mipmap.guide_3);
        imageIds.add(R.mipmap.guide_4);
        imageIds.add(R.mipmap.guide_5);
    }

    @Override
    public void initViews() {

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < imageIds.size(); i++) {
                    // With five images, the button appears only when page index 4 is selected and
                    // hides again on any earlier page.
                    if (arg0 == imageIds.size() - 1) { // 判断是否是最后一页，若是则显示按钮
                        mIvEnter.setVisibility(View.VISIBLE);
                    } else {
                        mIvEnter.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        initViewPager(imageIds);

        mIvEnter.setOnClickListener(this);


    }


    /**
     * 初始化ViewPager:引导图片资源
     */
    private void initViewPager(List<Integer> imageIds) {

        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, this, imageIds);
        mViewPager.setAdapter(pagerAdapter);


        // The indicator is attached only after the adapter has been set on the pager.
        mIndicator.setViewPager(mViewPager);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_enter:
                // 跳转到主页面
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);

                // Finishing takes the guide off the back stack, so pressing back from MainActivity
                // does not return here.
                finish();

                break;
            default:
                break;
        }

    }

}
