/*
 * Turns sensor readings into a compass heading and tilt values. In mode 1 it reads the orientation
 * sensor and reports the heading with two tilt values to a FloatArrayListener. In every other mode
 * it combines the latest accelerometer and magnetometer readings into a heading and rotates an
 * ImageView to match. startListening registers this object for the sensors of its mode, and
 * stopListening removes it from all of them.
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

import com.tx.txalmanac.header.FloatArrayListener;

public class OrientationSensor implements SensorEventListener {

    private SensorManager sensorManager = null;
    private ImageView imageView;
    private int mode = 0;
    private RotateAnimation rotateAnimation;
    private float lastValue;
    private FloatArrayListener listener;

    /**
     * Both arrays keep the latest reading of their sensor, because each event carries only one of
     * the two and the rotation matrix needs both.
     */
    float[] gravity = new float[3]; // 用来保存加速度传感器的值
    float[] geomagnetic = new float[3]; //用来保存地磁传感器的值
    /**
     * Angle the image was last rotated to, in degrees.
     */
    float lastAngle;

    public OrientationSensor(Context context, ImageView view, int mode) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        imageView = view;
        this.mode = mode;
    }

    public void setListener(FloatArrayListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (mode == 1) {
            sensorManager.registerListener(this,
                    defaultSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            //注册监听事件
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magneticField, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stopListening() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mode == 1) {
            // The listener is called only after the heading has changed by at least one degree
            // since the last report.
            if (Math.abs(lastValue - event.values[0]) >= 1) {
                lastValue = event.values[0];
                if (listener != null) {
                    listener.onValuesChanged(event.values[0], computeTilt(event.values[1], event.values[2]));
                }
            }
        } else {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // The values are cloned because the event's array may be reused for later events.
                gravity = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }
            float[] wr = new float[9];
            float[] values = new float[3];
            SensorManager.getRotationMatrix(wr, null, gravity, geomagnetic);
            SensorManager.getOrientation(wr, values);
            rotateImage(values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //倾斜的角度
    protected double[] computeTilt(float fValueY, float fValueZ) {
        // Each angle in degrees is mapped to its sine in the range -1 to 1. For example, a z value
        // of 90 gives 1 and a y value of 0 gives 0.
        return new double[]{Math.sin(Math.toRadians(fValueZ)), Math.sin(Math.toRadians(fValueY))};
    }

    public void rotateImage(float[] values) {
        // values[0] is the azimuth in radians. It is converted to degrees and negated, so the
        // image turns against the heading and keeps pointing the same way.
        float angle = (float) values[0];
        angle = (float) Math.toDegrees(angle);
        angle = -angle;
        if (imageView != null) {
            float delta = angle - lastAngle;
            // The difference is wrapped into -180 to 180 so the image turns the short way. For
            // example, from 170 to -170 the difference of -340 becomes 20.
            if (delta > 180) {
                delta -= 360;
            } else if (delta < -180) {
                delta += 360;
            }
            if (Math.abs(delta) >= 5) {
                // A new rotation starts only when none is running. lastAngle moves only when one
                // starts, so changes made during an animation add up into the next one.
                if (rotateAnimation == null || !rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
                    rotateAnimation = new RotateAnimation(lastAngle, lastAngle + delta,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(800);
                    rotateAnimation.setFillAfter(true);
                    imageView.startAnimation(rotateAnimation);

                    lastAngle = angle;
                }
            }
        } else {
            // With no image, only the angle is tracked.
            lastAngle = angle;
        }
    }

}
