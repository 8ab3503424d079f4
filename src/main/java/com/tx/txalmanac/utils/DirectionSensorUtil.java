/*
 * Turns accelerometer and magnetic-field readings into a compass heading and rotates an ImageView
 * to match. registerSensor must be called to start receiving events, and unregisterSensor to stop.
 * Each event stores the reading for its sensor, then combines both latest readings into
 * orientation angles that handleEvent animates.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 方向感应器，获取到手机的方向
 */
public class DirectionSensorUtil implements SensorEventListener {
    private SensorManager sensorManager;
    /**
     * Angle in degrees the image was last animated to; the next animation starts from it.
     */
    float lastRotateDegree;
    private ImageView compassImg;

    private RotateAnimation mRotateAnimation;

    public DirectionSensorUtil(Context context, ImageView compassImg) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.compassImg = compassImg;
    }

    // 注册监听器绑定事件
    @SuppressWarnings("deprecation")
    public void registerSensor() {
        // 获取加速度传感器
        Sensor accelerometerSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 获取地磁场传感器
        Sensor magneticSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // 注册监听器
        sensorManager.registerListener(this, accelerometerSensor,
                SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magneticSensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    // 解除监听器绑定
    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Latest reading of each sensor; both stay zeros until that sensor first reports.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticValues = new float[3];

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {// 注意这里对象是SensorEvent
            accelerometerValues = event.values.clone();// 不改变event原数组。

        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values.clone();// 不改变event原数组。
        }

        // Orientation is recomputed on every event, so one sensor's update is paired with the
        // other's last stored value.
        float[] R = new float[9];
        float[] values = new float[3];
        SensorManager.getRotationMatrix(R, null, accelerometerValues,
                magneticValues);
        SensorManager.getOrientation(R, values);
        // values[0]:z轴 表示地理北方向和y轴的夹解，单位：弧度
        // values[1]:x轴
        // values[2]:y轴

        handleEvent(values);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void handleEvent(float[] values) {

        // 根据方位角旋转罗盘图片，变化不足5度或动画未结束时不处理

        float rotateDegree = -(float) Math.toDegrees(values[0]);


        if (Math.abs(rotateDegree - lastRotateDegree) >= 5) {

            // Changes that arrive while an animation runs are dropped without updating
            // lastRotateDegree, so the next animation covers the whole accumulated difference.
            if (mRotateAnimation == null || !mRotateAnimation.hasStarted() || mRotateAnimation.hasEnded()){

                mRotateAnimation = new RotateAnimation(lastRotateDegree, rotateDegree,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                mRotateAnimation.setDuration(800);
                // Fill-after holds the image at the end angle, which matches where the next
                // animation begins.
                mRotateAnimation.setFillAfter(true);
                compassImg.startAnimation(mRotateAnimation);
                lastRotateDegree = rotateDegree;
            }


        }
    }
}
