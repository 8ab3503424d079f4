/*
 * A test screen. On creation it draws a WeatherAirRoundView with fixed sample values and five
 * sweep colours. It also handles two activity results: a picked image under request code 18 is
 * passed to the crop screen, and a cropped file under code 69 is decoded into the image view. As a
 * touch listener it drags the image view as a 40dp square clamped to the screen, hides a handle
 * view during the drag and places the handle under the image on release.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.selectimagelib.activity.ImageCropActivity;
import com.dh.selectimagelib.bean.ImageItem;
import com.tx.txalmanac.R;
import com.tx.txalmanac.utils.UiUtils;
import com.tx.txalmanac.view.WeatherAirRoundView;

public class TestActivity extends AppCompatActivity implements View.OnTouchListener, IIgnoreAutoTrace  {

   private ImageView imageView;
    private View dragHandle;
    private RelativeLayout container;
    /**
     * Holds the decoded crop so it can be recycled before the next one replaces it.
     */
    private Bitmap bitmap;
    private String imagePath;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        WeatherAirRoundView mRoundView = (WeatherAirRoundView)findViewById(R.id.wav_wearth);


        mRoundView.setData(100,"重度","集美区上课时间",false);
        mRoundView.setSweepColors(new int[]{Color.parseColor("#fcfed2"),Color.parseColor("#9fffeb"),Color.parseColor("#feffd1"),Color.parseColor("#8cf0fe"),Color.parseColor("#fcfed2")});



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 18 && resultCode == RESULT_OK){
            if(null != data) {

                ImageItem item = (ImageItem) data.getSerializableExtra("imageItem");
                // The picked path is stored in a field because openImageCrop reads it from there.
                imagePath = item.imagePath;
                openImageCrop();

            }
        }else  if(requestCode == 69 && resultCode == RESULT_OK){
            String outputPath = data.getStringExtra("outputPath");

            // The earlier bitmap is recycled first, which frees its pixel memory before a new file
            // is decoded.
            if(null != bitmap && (!bitmap.isRecycled())) {
                bitmap.recycle();
                bitmap = null;
            }

            bitmap = BitmapFactory.decodeFile(outputPath);


            // decodeFile returns null when the file cannot be decoded, and the view then keeps its
            // old image.
            if(null != bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }


    private void openImageCrop() {
        ImageCropActivity.start(this, imagePath);
    }






    /**
     * Raw screen coordinates of the last touch point. They are used for deltas so that moving the
     * view does not shift the reference point.
     */
    int lastX = 0;
    int lastY = 0;
    float lastDistance = 0;
    float lastScale = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Masking removes the pointer index, so the action compares against the plain codes even
        // during multi-touch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                ViewUtils.hideViews(new View[]{dragHandle});
                break;
            case MotionEvent.ACTION_UP:

                ViewUtils.showView(dragHandle);

                RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                int top = margin.topMargin;
                int left = margin.leftMargin;
                int height = margin.width;


                // On release the handle's height is set to the image's top margin and it is moved
                // to the image's left edge plus half its width, so it spans from the top of the
                // container down to the image.
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) dragHandle.getLayoutParams();
                params2.height = top;
                params2.leftMargin = left + height / 2;
                dragHandle.setLayoutParams(params2);

                break;
            case MotionEvent.ACTION_MOVE:

                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;



                // The left edge is clamped to 0 through screen width minus 40dp. For example, on a
                // 1080 px screen at density 3, 40dp is 120 px, so the largest left is 960.
                int left2 = imageView.getLeft() + dx;
                if(left2<0)
                {
                    left2=0;
                }else if(left2>DensityUtils.getScreenWidth(this)- DensityUtils.dp2px(this,40)){
                    left2=DensityUtils.getScreenWidth(this)- DensityUtils.dp2px(this,40);
                }

                int top2 = imageView.getTop() + dy;
                LogUtils.log("dh","top:"+top2);
                int statusBarHeight = UiUtils.getStatusBarHeight(this);
                LogUtils.log("dh","top2:"+(DensityUtils.getScreenHeight(this)- DensityUtils.dp2px(this,40)-statusBarHeight));
                if(top2<0)
                {
                    top2=0;
                }else if(top2>DensityUtils.getScreenHeight(this)- DensityUtils.dp2px(this,40)-statusBarHeight){
                    top2=DensityUtils.getScreenHeight(this)- DensityUtils.dp2px(this,40)-statusBarHeight;
                }


                RelativeLayout.LayoutParams margin2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // The view is forced to a 40dp square on each move, matching the 40dp used in the
                // clamps.
                margin2.height = DensityUtils.dp2px(this,40);
                margin2.width= DensityUtils.dp2px(this,40);
                margin2.leftMargin = left2;
                margin2.topMargin = top2;

                imageView.setLayoutParams(margin2);

                // Updated after each move so that the next delta is measured from this event and
                // not from the first press.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
        }
        container.invalidate();
        // Consuming every event keeps the MOVE and UP events coming to this listener.
        return true;
    }
}
