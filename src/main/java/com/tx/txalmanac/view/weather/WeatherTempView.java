/*
 * Draws a seven-day temperature curve for either day or night, with a dot and a degree label for
 * each day, and reports which day column was tapped. setData copies the days and finds the
 * extremes. It then turns each temperature into a pixel point stored on its bean and derives
 * midpoints, smoothing points and Bézier control points before invalidating. onDraw strokes the
 * curve from those points and places the dots with the same coordinate formula. The chart spans
 * the screen width minus 10dp on each side, split into seven columns; one degree is 10dp of
 * height, with the hottest day at the top.
 */
package com.tx.txalmanac.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.mysharelib.listener.IntCallback;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.weather.Weather7DayBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 天气温度曲线
 */

public class WeatherTempView extends View {
    /**
     * Days in the order the caller passed them; each bean also carries the pixel Point that
     * setData gave it, which drawCurve reads back.
     */
    private List<Weather7DayBean> days = new ArrayList<>();
    // 相邻两个点的中点
    private List<Point> midPoints = new ArrayList<>();
    // 平滑过渡点的集合
    private List<Point> smoothPoints = new ArrayList<>();
    // 三阶贝塞尔曲线的控制点
    private List<Point> controlPoints = new ArrayList<>();

    // 曲线的画笔
    private Paint linePaint;
    // 小圆点的画笔
    private Paint dotPaint;
    // 温度文字的画笔
    private Paint textPaint;

    /**
     * Found in setData from the drawn series; maxTemp maps to the top offset, and every other day
     * sits (maxTemp - temp) * tempScale pixels lower.
     */
    private int maxTemp;
    private int minTemp;

    // 每一度温差所代表的像素
    private int tempScale;
    // 温差
    private int tempRange;

    // 屏幕的宽
    private int screenWidth;

    // 控件宽度左右的内边距
    private int horizontalPadding;
    // 图表的宽度
    private int chartWidth;

    // 曲线路径
    private Path curvePath;

    /**
     * Dot radius in pixels, 3dp, set in initPaints.
     */
    private int dotRadius;
    // 判断绘制类型
    private boolean drawDay;
    // 监听int型进行相应操作
    private IntCallback listener;

    /**
     * Where the current touch started, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    public WeatherTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paints and sizes must exist before setData or onDraw run, so they are created in the
        // constructor.
        initPaints(context);
    }

    public WeatherTempView(Context context) {
        this(context, null);
    }

    // 暴露监听接口
    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    // 初始化画笔
    private void initPaints(Context context) {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(getResources().getColor(R.color.color_FFBB2E));
        dotPaint.setTextSize(DensityUtils.dp2px(context, 10f));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.color_FFBB2E));
        textPaint.setTextSize(DensityUtils.dp2px(context, 12f));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2pxFloat(context, 1.5f));

        // 屏幕宽度
        screenWidth = DensityUtils.getScreenWidth(context);
        // 横向内边距
        horizontalPadding = DensityUtils.dp2px(context, 10f);
        // 图表的宽度
        chartWidth = screenWidth - horizontalPadding * 2;

        // One degree of difference moves a point 10dp vertically, so the curve's height grows with
        // the spread of temperatures and is not scaled to the view.
        tempScale = DensityUtils.dp2px(context, 10f);
        // 初始化曲线路径
        curvePath = new Path();
        dotRadius = DensityUtils.dp2px(context, 3f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap is a DOWN followed by an UP within 10 pixels on both axes; the later events of a
        // gesture reach this view only if super reports the DOWN as handled, as View does for a
        // clickable view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
                    // Maps the tap to a day column: with chartWidth 1000 a column is 1000 / 7 =
                    // 142 pixels, so upX 300 gives 2; taps past 7 * 142 = 994 would give 7 and are
                    // capped at 6.
                    int position = Math.min((int) (upX / (chartWidth / 7)), 6);
                    if (listener != null) {
                        listener.onCallback(position);
                    }
                }
                break;
        }
        // Returning super's result keeps the default click and press handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 给控件设置数据
     */
    public void setData(List<Weather7DayBean> days, boolean isDrawDay) {
        // An empty list leaves the previous days and points untouched.
        if (days.size() == 0) {
            return;
        }
        //  计算出控件想要在屏幕上绘制曲线,所必须的一些数值,将这些数值绑定在bean中
        // 例如最高温最低温,温差,温差的平均分得的y轴
        this.drawDay = isDrawDay;
        // this.days is filled before the sort below, which sorts the caller's list in place, so
        // the view keeps the original day order while the caller's list ends up ordered by
        // temperature.
        this.days.clear();
        this.days.addAll(days);
        // 清空之前算出的点
        midPoints.clear();
        smoothPoints.clear();
        controlPoints.clear();
        int yOffset;
        if (isDrawDay) {
            // 白天
            linePaint.setColor(Color.parseColor("#FFDF31"));
            // Ascending sort, so with seven entries index 0 holds the lowest and index 6 the
            // highest day temperature; the list must hold at least seven entries for get(6).
            Collections.sort(days, new Comparator<Weather7DayBean>() {
                @Override
                public int compare(Weather7DayBean o1, Weather7DayBean o2) {
                    return o1.getDayTemperature() - o2.getDayTemperature();
                }
            });
            maxTemp = days.get(6).getDayTemperature();
            minTemp = days.get(0).getDayTemperature();
            // 给第一个天气数值留出点空隙
            yOffset = DensityUtils.dp2px(getContext(), 30f);
            LogUtils.log("dh", "day mMaxTemp:" + maxTemp);

        } else {
            // 夜间
            linePaint.setColor(Color.parseColor("#00FFFF"));
            // Same as the day branch but on night temperatures; the smaller 5dp top offset is
            // repeated in drawNightTemps, whose labels sit below the dots.
            Collections.sort(days, new Comparator<Weather7DayBean>() {
                @Override
                public int compare(Weather7DayBean o1, Weather7DayBean o2) {
                    return o1.getNightTemperature() - o2.getNightTemperature();
                }
            });
            maxTemp = days.get(6).getNightTemperature();
            minTemp = days.get(0).getNightTemperature();
            yOffset = DensityUtils.dp2px(getContext(), 5f);
            LogUtils.log("dh", "night mMaxTemp:" + maxTemp);
        }

        // 设置每个点的坐标
        for (int i = 0; i < this.days.size(); i++) {
            Weather7DayBean weather7DayBean = this.days.get(i);
            int temp;
            if (isDrawDay) {
                temp = weather7DayBean.getDayTemperature();
            } else {
                temp = weather7DayBean.getNightTemperature();
            }
            // Worked example, day branch, chartWidth 1000, tempScale 30, maxTemp 25: day i = 2 at
            // 20° gets x = 142 * 2 + 71 = 355 and y = 5 * 30 + yOffset, 150 pixels below the top
            // offset.
            int offsetTemp = maxTemp - temp;
            // 算出x、y的坐标
            int x = chartWidth / 7 * i + chartWidth / 7 / 2;
            int y = offsetTemp * tempScale + yOffset;
            Point point = new Point();
            point.x = x;
            point.y = y;
            // Storing the point on the bean is how the later passes and drawCurve find it; the
            // caller's list holds the same bean objects, so they carry the point too.
            weather7DayBean.setPoint(point);
        }
        // 算出每个中间点的位置
        for (int i = 0; i < this.days.size(); i++) {
            // n points give n - 1 midpoints, one per neighbouring pair; the last point has no
            // successor, hence the break.
            if (i == this.days.size() - 1) {
                break;
            }
            int midPointX = (this.days.get(i).getPoint().x + this.days.get(i + 1).getPoint().x) / 2;
            int midPointY = (this.days.get(i).getPoint().y + this.days.get(i + 1).getPoint().y) / 2;
            Point midPoint = new Point(midPointX, midPointY);
            midPoints.add(midPoint);
        }
        // 算出相邻中间点的中点
        for (int i = 0; i < this.days.size(); i++) {
            // Averaging neighbouring midpoints gives n - 2 smoothing points; smoothPoints[i - 1]
            // is the average of midpoints[i - 1] and midpoints[i], the two midpoints around
            // days[i].
            if (i == this.midPoints.size() - 1) {
                break;
            }
            int x_differ = (this.midPoints.get(i).x + this.midPoints.get(i + 1).x) / 2;
            int y_differ = (this.midPoints.get(i).y + this.midPoints.get(i + 1).y) / 2;
            Point smoothPoint = new Point(x_differ, y_differ);
            smoothPoints.add(smoothPoint);
        }

        // 算出控制点
        for (int i = 0; i < this.days.size(); i++) {
            // Only interior points get controls: both midpoints around days[i] are shifted by the
            // offset from smoothPoints[i - 1] to days[i], so the segment joining them passes
            // through the point and the curve's tangent there is parallel to the line between the
            // midpoints. Each interior point adds a start and an end control, 2 * (n - 2) in all,
            // 10 for seven days.
            if (i == 0 || i == this.days.size() - 1) {
                continue;
            }
            Point start;
            Point end;
            start = new Point();
            end = new Point();

            int x_start = this.days.get(i).getPoint().x - this.smoothPoints.get(i - 1).x;
            start.x = this.midPoints.get(i - 1).x + x_start;
            int y_start = this.days.get(i).getPoint().y - this.smoothPoints.get(i - 1).y;
            start.y = this.midPoints.get(i - 1).y + y_start;

            int x_end = this.days.get(i).getPoint().x - this.smoothPoints.get(i - 1).x;
            end.x = this.midPoints.get(i).x + x_end;
            int y_end = this.days.get(i).getPoint().y - this.smoothPoints.get(i - 1).y;
            end.y = this.midPoints.get(i).y + y_end;

            controlPoints.add(start);
            controlPoints.add(end);
        }
        LogUtils.log("dh", "mControlPoints:" + controlPoints.toString() + ";isDrawDay:" + isDrawDay);
        tempRange = maxTemp - minTemp;
        // Schedules onDraw, which reads the points and control points computed above.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setData has stored at least one day.
        if (days.size() == 0) {
            return;
        }
        // 绘制曲线
        drawCurve(canvas);
        // 绘制摄氏度
        if (drawDay) {
            drawDayTemps(canvas);
        } else {
            drawNightTemps(canvas);
        }
    }

    /**
     * 绘制曲线
     */
    private void drawCurve(Canvas canvas) {
        // Control points exist only after setData with three or more days, so nothing is stroked
        // otherwise.
        if (controlPoints.size() == 0) {
            return;
        }
        curvePath.reset();
        // Interior point k has its start control at 2k - 2 and its end control at 2k - 1. Segment
        // i to i + 1 uses the end control of point i (2i - 1) and the start control of point i + 1
        // (2i). The first segment has only index 0, and the last only the list's final entry. For
        // seven days: a quad, cubics for i = 1 to 4, a quad at i = 5.
        for (int i = 0; i < days.size(); i++) {
            if (i == 0) {
                // 第一段用第一个控制点画二阶曲线
                curvePath.moveTo(days.get(i).getPoint().x, days.get(i).getPoint().y);
                curvePath.quadTo(controlPoints.get(i).x, controlPoints.get(i).y, days.get(i + 1).getPoint().x, days.get(i + 1).getPoint().y);
            } else if (i < days.size() - 2) {
                // 中间的点需要两个控制点
                curvePath.cubicTo(controlPoints.get(i * 2 - 1).x, controlPoints.get(i * 2 - 1).y,
                        controlPoints.get(i * 2).x, controlPoints.get(i * 2).y,
                        days.get(i + 1).getPoint().x, days.get(i + 1).getPoint().y);
            } else if (i == days.size() - 2) {
                // 最后一段用最后一个控制点画二阶曲线
                curvePath.moveTo(days.get(i).getPoint().x, days.get(i).getPoint().y);
                // The preceding moveTo starts a new contour exactly where the last cubic ended, so
                // the stroke still looks continuous.
                curvePath.quadTo(controlPoints.get(controlPoints.size() - 1).x, controlPoints.get(controlPoints.size() - 1).y,
                        days.get(i + 1).getPoint().x, days.get(i + 1).getPoint().y);
            }
        }
        // Stroked only, in the day or night colour chosen by setData.
        canvas.drawPath(curvePath, linePaint);
    }

    /**
     * 绘制夜间的摄氏度
     */
    private void drawNightTemps(Canvas canvas) {
        // The 5dp offset and the coordinate formula must match the night branch of setData, or the
        // dots would leave the curve.
        int yOffset = DensityUtils.dp2px(getContext(), 5f);
        for (int i = 0; i < days.size(); i++) {
            int temp = days.get(i).getNightTemperature();
            int offsetTemp = maxTemp - temp;
            // 算出x、y的坐标
            int x = chartWidth / 7 * i + chartWidth / 7 / 2;
            int y = offsetTemp * tempScale + yOffset;
            canvas.drawCircle(x, y, dotRadius, dotPaint);

            // Width and height are measured on the number without the degree sign, so the label is
            // centred on the digits; it is placed below the dot by the text height plus 10dp.
            float textWidth = BitmapUtils.getTextWidth(String.valueOf(temp), textPaint);
            float textHeight = BitmapUtils.getTextHeight(String.valueOf(temp), textPaint);
            canvas.drawText(temp + "°", x - textWidth / 2, y + textHeight + DensityUtils.dp2px(getContext(), 10f), textPaint);
        }
    }

    /**
     * 绘制白天的摄氏度
     */
    private void drawDayTemps(Canvas canvas) {
        // Same coordinates as the day branch of setData; the 30dp top offset leaves room for the
        // labels drawn above the dots.
        int yOffset = DensityUtils.dp2px(getContext(), 30f);
        for (int i = 0; i < days.size(); i++) {
            int temp = days.get(i).getDayTemperature();
            int offsetTemp = maxTemp - temp;
            // 算出x、y的坐标
            int x = chartWidth / 7 * i + chartWidth / 7 / 2;
            int y = offsetTemp * tempScale + yOffset;
            canvas.drawCircle(x, y, dotRadius, dotPaint);

            // Centred on the digits only, with the baseline 10dp above the dot centre.
            float textWidth = BitmapUtils.getTextWidth(String.valueOf(temp), textPaint);
            canvas.drawText(temp + "°", x - textWidth / 2, y - DensityUtils.dp2px(getContext(), 10f), textPaint);
        }
    }
}
