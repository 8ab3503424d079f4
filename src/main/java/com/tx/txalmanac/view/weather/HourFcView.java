/*
 * Draws a horizontally scrolling hourly forecast chart made of a smoothed temperature curve with
 * max/min labels, one weather icon per run of hours, vertical separators where the weather
 * changes, a segmented wind-level bar and hour labels. setData turns temperatures into pixel
 * points and Bezier control points, then rebuildSegments groups the hours into weather runs
 * (iconBeans, drawBeans) and wind runs (windSegments); setSunHours updates the sunrise/sunset
 * hours and regroups. onDraw only reads these lists and the shared geometry fields (originX,
 * baseY, tempScale, minTemp, hourWidth), so setData must run before anything meaningful is drawn.
 * selectHour maps a touch position to an hour index, which moves the darker area fill and the
 * tooltip.
 */
package com.tx.txalmanac.view.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.PhotoUtil;
import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.WeatherHourDrawBean;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIconBean;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.utils.AirQualityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HourFcView extends View {

    /**
     * Hourly entries in display order; the indexing in setData, yAtX and onMeasure expects 24 of
     * them. Replaced only by a non-empty setData call.
     */
    private List<WeatherHourBean> hourlyData = new ArrayList<>();
    /**
     * Decoded icon bitmaps keyed by weather code, with the suffix "night" for night variants, so
     * each icon is decoded once; freed by recycleBitmaps.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Parsed with Integer.valueOf and compared with the two hour digits of each entry's forecast
     * time.
     */
    private String sunriseHour;//日出
    private String sunsetHour;//日落

    private int maxTemp;
    private int minTemp;
    private int tempRange;//温度变化范围
    /**
     * Pixel height of the temperature band, tempRange * tempUnit; for example 30° max, 20° min and
     * 5dp per degree give a 50dp band.
     */
    private int tempScale;//温度垂直方向上的刻度
    private int tempUnit;//每摄氏度的像素值
    /**
     * Set in setData to the width of the max label plus labelOffset plus 5dp, so the curve starts
     * just right of that label.
     */
    private int originX;//温度曲线的横坐标原点
    private int hourWidth;//每小时的宽度
    /**
     * Y of the maximum temperature; the minimum sits at baseY + tempScale because canvas y grows
     * downwards.
     */
    private int baseY;

    /**
     * Shared by drawCurve and drawAreaFill; each use resets it first.
     */
    private Path curvePath;

    /**
     * One point per hour plus an extra point one hour width after the last, repeating the last
     * temperature so the curve spans the final hour.
     */
    private List<Point> hourPoints = new ArrayList<>();
    /**
     * Midpoints of consecutive hourPoints, one fewer than hourPoints.
     */
    private List<Point> midPoints = new ArrayList<>();
    /**
     * Midpoints of consecutive midPoints; entry i-1 lies near hourPoints[i].
     */
    private List<Point> midMidPoints = new ArrayList<>();
    /**
     * Two control points per interior hour point, stored in order: the incoming one at 2(i-1), the
     * outgoing one at 2(i-1)+1.
     */
    private List<Point> controlPoints = new ArrayList<>();

    private Paint timePaint;
    private Paint shadowPaint;
    private Paint tempTextPaint;
    private Paint curvePaint;
    private Paint gridPaint;
    private Paint labelPaint;//标签
    private Paint fillPaint;
    private Paint weatherLinePaint;
    private Paint baselinePaint;
    private int viewHeight;
    /**
     * Holds the measured text height of "10:00" and is used for vertical placement of the hour
     * labels; timeTextHeight1 holds its width.
     */
    private float timeTextWidth;
    private float timeTextHeight1;
    private int smallPad;
    private int mediumPad;
    private float sunriseTextWidth;
    /**
     * The horizontal baseline under the chart is at viewHeight - bottomMargin; the wind bar and
     * hour labels are drawn in this bottom strip.
     */
    private int bottomMargin;
    private Calendar calendar;
    private int labelOffset;

    /**
     * One entry per weather change or sunrise/sunset split, holding the curve point of that hour;
     * onDraw draws a vertical separator from the baseline up to it.
     */
    private List<WeatherHourDrawBean> drawBeans = new ArrayList<>();
    /**
     * Weather segment boundaries: getCount is the exclusive end hour of a segment, the code is
     * that segment's weather and the last boundary is 24.
     */
    private List<WeatherIconBean> iconBeans = new ArrayList<>();
    /**
     * Runs of hours with the same wind level, each with its start position, label and hour count.
     */
    private List<WeatherItemState> windSegments = new ArrayList<>();

    public HourFcView(Context context) {
        // Delegates so both constructors share the paint setup.
        this(context, null);
    }

    public HourFcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Creates every paint and the dp-based sizes, including windBarHeight and pathEffect, which
     * are declared further down; the constructor calls it once.
     */
    public void initPaints(Context context) {
        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.color_999999));
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        gridPaint.setAntiAlias(true);

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setColor(getResources().getColor(R.color.color_666666));
        timePaint.setTextSize(DensityUtils.dp2px(context, 12));

        tempTextPaint = new Paint();
        tempTextPaint.setAntiAlias(true);
        tempTextPaint.setColor(getResources().getColor(R.color.color_666666));
        tempTextPaint.setTextSize(DensityUtils.dp2px(context, 14));

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(getResources().getColor(R.color.color_981890E1));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.color_666666));
        labelPaint.setTextSize(DensityUtils.sp2px(context, 14));


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.color_33999999));
        fillPaint.setStyle(Paint.Style.FILL);

        baselinePaint = new Paint();
        baselinePaint.setAntiAlias(true);
        baselinePaint.setStrokeWidth(DensityUtils.sp2px(context, 1));
        baselinePaint.setColor(getResources().getColor(R.color.color_999999));
        baselinePaint.setStyle(Paint.Style.STROKE);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(DensityUtils.sp2px(context, 1.5f));
        curvePaint.setColor(getResources().getColor(R.color.color_666666));
        curvePaint.setStyle(Paint.Style.STROKE);

        weatherLinePaint = new Paint();
        weatherLinePaint.setAntiAlias(true);
        weatherLinePaint.setStrokeWidth(DensityUtils.sp2px(context, 1));
        weatherLinePaint.setColor(getResources().getColor(R.color.weather_line_color));
        weatherLinePaint.setStyle(Paint.Style.FILL);

        curvePath = new Path();

        // Every hour column is hourWidth wide, so hour i starts at originX + i * hourWidth.
        hourWidth = DensityUtils.dp2px(context, 40);//每小时间隔40dp
        tempUnit = DensityUtils.dp2px(context, 5);//每度5dp
        viewHeight = getResources().getDimensionPixelSize(R.dimen.weather_hour_forecast_view_height);

        //不同时间的文字大小都是一样的
        timeTextWidth = BitmapUtils.getTextHeight("10:00", timePaint);
        // Measured once because every label has the same hh:mm shape.
        timeTextHeight1 = BitmapUtils.getTextWidth("10:00", timePaint);
        sunriseTextWidth = BitmapUtils.getTextWidth("日出", timePaint);

        smallPad = DensityUtils.dp2px(context, 3);
        mediumPad = DensityUtils.dp2px(context, 5);
        labelOffset = DensityUtils.dp2px(context, 15);
        // 80dp below the temperature area for the icons' lower half, the wind bar and the time
        // labels.
        bottomMargin = DensityUtils.dp2px(context, 80);
        baseY = DensityUtils.dp2px(context, 40);

        calendar = Calendar.getInstance();

        windBarHeight = DensityUtils.dp2px(context, 15);

        pathEffect = new DashPathEffect(new float[]{10, 5}, 0);
    }

    /**
     * 设置日出日落时间
     */
    public void setSunHours(String sort, String sunhours) {
        sunriseHour = sort;
        sunsetHour = sunhours;
        rebuildSegments();
        invalidate();
    }

    /**
     * 1、获取最大最小温度
     * 2、计算出控制点,获取画布坐标
     * 3、计算天气和风力分段并重绘
     */
    public void setData(List<WeatherHourBean> data, String weatherInfoString, String weatherInfoDate) {
        // The third argument becomes the sunrise hour and the second the sunset hour.
        sunriseHour = weatherInfoDate;
        sunsetHour = weatherInfoString;
        if (data.size() != 0) {
            this.hourlyData = data;
            List<WeatherHourBean> sortedData = new ArrayList<>();
            sortedData.addAll(data);
            // Sorts a copy by ascending temperature so the extremes can be read off its ends while
            // hourlyData keeps time order.
            Collections.sort(sortedData, new Comparator<WeatherHourBean>() {
                @Override
                public int compare(WeatherHourBean lhs, WeatherHourBean rhs) {
                    return lhs.getTemperature() - rhs.getTemperature();
                }
            });
            // Index 23 is the last element only when exactly 24 entries are supplied; fewer
            // entries throw IndexOutOfBoundsException.
            maxTemp = sortedData.get(23).getTemperature();
            minTemp = sortedData.get(0).getTemperature();
            tempRange = maxTemp - minTemp;
            tempScale = tempRange * tempUnit;
            labelPaint.setTextSize(DensityUtils.sp2px(getContext(), 14));//测量文字前，必须设置好字体大小
            labelPaint.setColor(getResources().getColor(R.color.color_666666));
            // Integer x of hour 0; every later x is derived from it.
            originX = (int) (BitmapUtils.getTextWidth(maxTemp + "°", labelPaint) + labelOffset + DensityUtils.dp2px(getContext(), 5));//5dp是这个文字距离曲线原点的距离
            midPoints.clear();
            midMidPoints.clear();
            controlPoints.clear();
            hourPoints.clear();
            //1、计算实际点
            for (int i = 0; i < hourlyData.size(); i++) {
                WeatherHourBean hourlyDatum = hourlyData.get(i);
                int temperature = hourlyDatum.getTemperature();
                // For example with hourWidth 40dp, baseY 40dp, tempScale 50dp, min 20° and 5dp per
                // degree, a 25° hour 2 lands at x = originX + 80dp, y = 50 + 40 - 25 = 65dp.
                int x = originX + (hourWidth) * i;
                int y = tempScale + baseY - (temperature - minTemp) * tempUnit;
                Point point = new Point(x, y);
                // The point is also kept on the bean so yAtX can interpolate along the curve
                // later.
                hourlyDatum.setPoint(point);
                hourPoints.add(point);
                // After the last hour an extra point at x of hour n with the same y is added, so
                // hourPoints ends with n + 1 points.
                if (i == hourlyData.size() - 1) {
                    int x1 = originX + (i + 1) * (hourWidth);
                    int y1 = tempScale + baseY - (temperature - minTemp) * tempUnit;
                    Point point2 = new Point(x1, y1);
                    hourPoints.add(point2);
                }
            }
            //2、计算实际点的相邻两点的中点
            for (int i = 0; i < hourPoints.size(); i++) {
                if (i == hourPoints.size() - 1) {
                    break;
                }
                int cx = (hourPoints.get(i + 1).x + hourPoints.get(i).x) / 2;
                int cy = (hourPoints.get(i + 1).y + hourPoints.get(i).y) / 2;
                Point midPoint = new Point(cx, cy);
                midPoints.add(midPoint);
            }
            //3,计算中点之间的中点
            for (int i = 0; i < hourPoints.size(); i++) {
                if (i == midPoints.size() - 1) {
                    break;
                }
                int cx = (midPoints.get(i + 1).x + midPoints.get(i).x) / 2;
                int cy = (midPoints.get(i + 1).y + midPoints.get(i).y) / 2;
                Point midMidPoint = new Point(cx, cy);
                midMidPoints.add(midMidPoint);
            }
            //4、根据1-3里面的点，确定控制点
            for (int i = 0; i < hourPoints.size(); i++) {
                if (i != 0 && i != hourPoints.size() - 1) {
                    Point controlPoint1 = new Point();
                    Point controlPoint2 = new Point();
                    int v = hourPoints.get(i).x - midMidPoints.get(i - 1).x;
                    controlPoint1.x = midPoints.get(i - 1).x + v;
                    int y = hourPoints.get(i).y - midMidPoints.get(i - 1).y;
                    controlPoint1.y = midPoints.get(i - 1).y + y;


                    int v1 = hourPoints.get(i).x - midMidPoints.get(i - 1).x;
                    controlPoint2.x = midPoints.get(i).x + v1;
                    int y1 = hourPoints.get(i).y - midMidPoints.get(i - 1).y;
                    controlPoint2.y = midPoints.get(i).y + y1;

                    controlPoints.add(controlPoint1);
                    controlPoints.add(controlPoint2);
                }
            }
            //5、根据天气和风力来确定分隔点

            rebuildSegments();
            invalidate();
        }
    }

    /**
     * Codes of the previous hour while rebuildSegments walks the list; after the loop
     * lastWeatherCode is the final hour's code.
     */
    private String lastWeatherCode;
    private String lastWindLevel;

    /**
     * Returns early, keeping the old lists, when there is no data or no sunset hour. A new wind
     * segment starts whenever the wind level differs from the previous hour's. A weather boundary
     * is recorded when the code changes, and, for codes "00", "01" and "03", also at the sunset
     * and sunrise hours so day and night icons can differ. Finally a boundary at 24 closes the
     * last weather segment.
     */
    private synchronized void rebuildSegments() {
        calendar = Calendar.getInstance();
        if (hourlyData.size() == 0 || TextUtils.isEmpty(sunsetHour)) {
            return;
        }
        drawBeans.clear();
        iconBeans.clear();
        windSegments.clear();
        int count = 0;
        for (int i = 0; i < hourlyData.size(); i++) {
            WeatherHourBean bean = hourlyData.get(i);
            String TianqiCode = bean.getTianqi_code();
            // Consecutive hours with an equal label merge into one wind segment.
            String windDirection = AirQualityUtils.getWindScaleLevel(bean.getWind_speed());
            if (i != 0) {
                if (!windDirection.equals(lastWindLevel)) {
                    WeatherItemState t2 = new WeatherItemState();
                    t2.setPosition(i);
                    t2.setLabel(windDirection);
                    // A segment's length is only known when the next one starts; for levels A, A,
                    // B the result is A at 0 with count 2 and B at 2 with count 1, the last set
                    // after the loop.
                    if (windSegments.size() > 0) {
                        windSegments.get(windSegments.size() - 1).setCount(count);
                    }
                    windSegments.add(t2);
                    count = 1;
                } else {
                    count++;
                }
                // For codes 01, 01, 07 this records at i = 2 a boundary with code 01, count 2 and
                // next code 07.
                if (!TianqiCode.equals(lastWeatherCode)) {//不相等,表示换天气了
                    WeatherIconBean WeatherIconBean = new WeatherIconBean();
                    WeatherIconBean.setWeatherCode(lastWeatherCode);
                    WeatherIconBean.setCount(i);
                    WeatherIconBean.setNextWeatherCode(TianqiCode);
                    iconBeans.add(WeatherIconBean);
                    // No separator is recorded when the change falls on the final hour.
                    if (i != hourlyData.size() - 1) {
                        int x = originX + (hourWidth) * i;
                        int y = tempScale + baseY - (bean.getTemperature() - minTemp) * tempUnit;
                        PointF pointF = new PointF(x, y);
                        WeatherHourDrawBean weatherHourDrawBean = new WeatherHourDrawBean();
                        weatherHourDrawBean.setPointF(pointF);
                        weatherHourDrawBean.setPosition(i);
                        weatherHourDrawBean.setWeatherCode(bean.getTianqi_code());
                        weatherHourDrawBean.setTemperature(bean.getTemperature());
                        drawBeans.add(weatherHourDrawBean);
                    }
                } else if (lastWeatherCode.equals("00") || lastWeatherCode.equals("01") || lastWeatherCode.equals("03")) {
                    String yubaoTime = bean.getYubao_time();
                    String hours = yubaoTime.substring(8, 10);
                    int time = Integer.valueOf(hours);
                    int sunset = Integer.valueOf(sunsetHour);
                    int sunrise = Integer.valueOf(sunriseHour);
                    // The sunset and sunrise branches record identical entries, a boundary and a
                    // separator at hour i.
                    if (time == sunset) {
                        WeatherIconBean WeatherIconBean = new WeatherIconBean();
                        WeatherIconBean.setWeatherCode(lastWeatherCode);
                        WeatherIconBean.setCount(i);
                        WeatherIconBean.setNextWeatherCode(TianqiCode);
                        iconBeans.add(WeatherIconBean);
                        int x = originX + (hourWidth) * i;
                        int y = tempScale + baseY - (bean.getTemperature() - minTemp) * tempUnit;
                        PointF pointF = new PointF(x, y);
                        WeatherHourDrawBean weatherHourDrawBean = new WeatherHourDrawBean();
                        weatherHourDrawBean.setPointF(pointF);
                        weatherHourDrawBean.setPosition(i);
                        weatherHourDrawBean.setWeatherCode(bean.getTianqi_code());
                        weatherHourDrawBean.setTemperature(bean.getTemperature());
                        drawBeans.add(weatherHourDrawBean);
                    } else if (time == sunrise) {
                        WeatherIconBean WeatherIconBean = new WeatherIconBean();
                        WeatherIconBean.setWeatherCode(lastWeatherCode);
                        WeatherIconBean.setCount(i);
                        WeatherIconBean.setNextWeatherCode(TianqiCode);
                        iconBeans.add(WeatherIconBean);
                        int x = originX + (hourWidth) * i;
                        int y = tempScale + baseY - (bean.getTemperature() - minTemp) * tempUnit;
                        PointF pointF = new PointF(x, y);
                        WeatherHourDrawBean weatherHourDrawBean = new WeatherHourDrawBean();
                        weatherHourDrawBean.setPointF(pointF);
                        weatherHourDrawBean.setPosition(i);
                        weatherHourDrawBean.setWeatherCode(bean.getTianqi_code());
                        weatherHourDrawBean.setTemperature(bean.getTemperature());
                        drawBeans.add(weatherHourDrawBean);
                    }
                }
            } else {
                // Hour 0 opens the first wind segment; no weather boundary can occur at hour 0.
                WeatherItemState t1 = new WeatherItemState();
                t1.setPosition(i);
                t1.setLabel(windDirection);
                windSegments.add(t1);
                count = 1;
            }
            lastWindLevel = windDirection;
            lastWeatherCode = TianqiCode;
        }
        // Closes the last wind run with its accumulated count.
        if (windSegments.size() > 0) {
            windSegments.get(windSegments.size() - 1).setCount(count);
        }
        // Appends a final boundary at 24 with the last code unless one already ends there, so the
        // icon and fill loops cover all 24 hours.
        if (iconBeans.size() > 0) {
            int count2 = iconBeans.get(iconBeans.size() - 1).getCount();
            if (count2 != 24) {
                WeatherIconBean WeatherIconBean1 = new WeatherIconBean();
                WeatherIconBean1.setCount(24);
                WeatherIconBean1.setNextWeatherCode(lastWeatherCode);
                WeatherIconBean1.setWeatherCode(lastWeatherCode);
                iconBeans.add(WeatherIconBean1);
            }
        } else {
            // No change at all: a single segment from 0 to 24 using the first hour's code.
            WeatherIconBean WeatherIconBean1 = new WeatherIconBean();
            WeatherIconBean1.setWeatherCode(hourlyData.get(0).getTianqi_code());
            WeatherIconBean1.setCount(24);
            WeatherIconBean1.setNextWeatherCode(hourlyData.get(0).getTianqi_code());
            iconBeans.add(WeatherIconBean1);
        }
    }

    /**
     * Width is twice the margin (width of "30°" + labelOffset + 10dp) plus 24 hour columns; with
     * 40dp columns that is 960dp plus margins. The parent's measure specs are ignored apart from
     * the super call.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        width = (int) (BitmapUtils.getTextWidth("30°", labelPaint) + labelOffset + DensityUtils.dp2px(getContext(), 10));
        setMeasuredDimension(width + width + hourWidth * 24, viewHeight);
    }

    /**
     * -1 means nothing is selected; the highlight then falls on the segment containing hour 0.
     */
    private int selectedIndex = -1;
    /**
     * Touch position and the width of the control it came from, as passed to selectHour;
     * touchWidth must be non-zero before selectedX runs.
     */
    private int touchWidth = 0;
    private int touchX = 0;
    private float windBarHeight;
    private PathEffect pathEffect;

    /**
     * x is a position within a control of the given width and is mapped proportionally onto the
     * chart's hours.
     */
    public void selectHour(int x, int width) {
        touchWidth = width;
        touchX = x;
        selectedIndex = indexAtX(x);
        if (selectedIndex <= 23) {
            invalidate();
        }
    }

    /**
     * The position comes from selectedX(), not from the parameter. Boundaries sit at originX +
     * hourWidth * (i + 0.5), so the nearest hour wins; anything past the last boundary returns 23.
     */
    private int indexAtX(int x) {
        int selectedX = selectedX();
        int baseX = originX - hourWidth / 2;//偏移
        for (int i = 0; i < 24; i++) {
            baseX += hourWidth;
            if (selectedX < baseX) {
                return i;
            }
        }
        return 23;
    }

    /**
     * Multiplies before dividing to keep integer precision. Example: hourWidth 40, touchX 150 of
     * 300 gives originX + 460, which indexAtX maps to hour 12 because its boundary is originX +
     * 500.
     */
    private int selectedX() {
        return ((hourWidth * 23) * touchX / touchWidth) + originX;
    }

    /**
     * The first segment is quadratic with controlPoints[0]; segments i to i+1 in the middle are
     * cubic with point i's outgoing control (2i-1) and point i+1's incoming control (2i); the
     * segment into the extra end point is quadratic with the last control point. Nothing is drawn
     * until setData has produced control points, which needs at least three hour points.
     */
    private void drawCurve(Canvas canvas) {
        if (controlPoints.size() != 0) {
            curvePath.reset();
            for (int i = 0; i < hourPoints.size(); i++) {
                if (i == 0) {
                    curvePath.moveTo(hourPoints.get(i).x, hourPoints.get(i).y);
                    curvePath.quadTo(controlPoints.get(i).x, controlPoints.get(i).y, hourPoints.get(i + 1).x, hourPoints.get(i + 1).y);
                } else if (i < hourPoints.size() - 2) {
                    curvePath.cubicTo(controlPoints.get(i * 2 - 1).x, controlPoints.get(i * 2 - 1).y, controlPoints.get(i * 2).x, controlPoints.get(i * 2).y, hourPoints.get(i + 1).x,
                            hourPoints.get(i + 1).y);
                } else if (i == hourPoints.size() - 2) {
                    curvePath.moveTo(hourPoints.get(i).x, hourPoints.get(i).y);
                    curvePath.quadTo(controlPoints.get(controlPoints.size() - 1).x, controlPoints.get(controlPoints.size() - 1).y, hourPoints.get(i + 1).x, hourPoints.get(i + 1).y);
                }
            }
            canvas.drawPath(curvePath, curvePaint);
        }
    }

    /**
     * Finds the first hour whose right edge passes x and interpolates linearly towards the next
     * hour's point. Example: x = originX + 60 with hourWidth 40 gives hour 1 and the y halfway
     * between points 1 and 2. Hour 23 and positions past the end return hour 23's y. Needs points
     * set by setData on 24 entries.
     */
    private int yAtX(int x) {
        int baseX = originX;
        int prex = 0;
        Point prePoint = null;
        for (int i = 0; i < 24; i++) {
            baseX += hourWidth;
            if (x < baseX) {
                prex = i;
                prePoint = hourlyData.get(i).getPoint();
                break;
            }
        }
        if (prex + 1 < 24 && prePoint != null) {
            Point currentPoint = hourlyData.get(prex + 1).getPoint();
            return (int) (prePoint.y + (x - (originX + prex * hourWidth)) * 1.0 / (hourWidth) * (currentPoint.y - prePoint.y));
        } else {
            return hourlyData.get(23).getPoint().y;
        }
    }

    /**
     * Called for every hour from onDraw and draws only for the selected one. It changes
     * labelPaint's size and colour, which later draws reset.
     */
    private void drawSelectedTooltip(Canvas canvas, int i, WeatherHourBean hourlyDatum) {
        if (selectedIndex == i) {

            labelPaint.setColor(getResources().getColor(R.color.color_3f99c8e7));
            labelPaint.setTextSize(DensityUtils.sp2px(getContext(), 16));
            String s1 = hourlyDatum.getTemperature() + "°" + " " + hourlyDatum.getTianqi();
            // Holds the text width. The box is 71sp wide when the text leaves at least 20dp to
            // spare, 71sp plus two paddings when it leaves less, and text width plus two paddings
            // when the text is wider.
            float height = BitmapUtils.getTextWidth(s1, labelPaint);
            int padding = DensityUtils.dp2px(getContext(), 10);
            float width = DensityUtils.sp2px(getContext(), 71);
            int finalWidth;
            if (height > width) {
                finalWidth = (int) (height + padding * 2);
            } else if (width - height < padding * 2) {
                finalWidth = (int) (width + padding * 2);
            } else {
                finalWidth = (int) width;
            }
            int sele = selectedX();
            // Keeps the box's half-width inside the chart's right edge at hour 24.
            if (sele + finalWidth / 2 > originX + hourWidth * 24) {
                sele = originX + hourWidth * 24 - finalWidth / 2;
            }
            int i1 = yAtX(sele);

            // A 30dp-high box whose bottom sits on the curve's interpolated y at the box's left
            // edge.
            Rect rect = new Rect(sele, i1 - DensityUtils.dp2px(getContext(), 30), sele + finalWidth, i1);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.apm_bg);
            NinePatch np = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
            np.draw(canvas, rect);

            Rect weekTextRect = new Rect(sele, i1 - DensityUtils.dp2px(getContext(), 30), sele + hourWidth / 2, i1);
            Paint.FontMetricsInt fontMetrics_m = labelPaint.getFontMetricsInt();
            // Centres the text vertically in the box using the font's top and bottom metrics.
            int baseline_m_y = (weekTextRect.bottom + weekTextRect.top - fontMetrics_m.bottom - fontMetrics_m.top) / 2;
            canvas.drawText(s1, sele + finalWidth / 2 - height / 2, baseline_m_y, labelPaint);
        }
    }

    /**
     * Draw order matters: labels and baseline, then the area fill under the curve, the curve, hour
     * labels and tooltip, icons, separators, and last the wind bar.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.hourlyData.size() == 0) {
            return;
        }
        labelPaint.setTextSize(DensityUtils.sp2px(getContext(), 14));//测量文字前，必须设置好字体大小
        labelPaint.setColor(getResources().getColor(R.color.color_666666));
        String s = maxTemp + "°";
        String s1 = minTemp + "°";

        // The max label shares y with the max-temperature points and the min label with the
        // min-temperature points.
        canvas.drawText(s, labelOffset, baseY, labelPaint);
        canvas.drawText(s1, labelOffset, baseY + tempScale, labelPaint);

        labelPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        // Top of the wind bar, 5sp plus 10dp below the baseline.
        float windBar = viewHeight - bottomMargin + DensityUtils.sp2px(getContext(), 5) + DensityUtils.dp2px(getContext(), 10);
        float windBarY = windBar + windBarHeight / 2 + BitmapUtils.getTextHeight("风力", labelPaint) / 2;
        canvas.drawText("风力", labelOffset, windBarY, labelPaint);
        baselinePaint.setColor(getResources().getColor(R.color.weather_line_color));
        canvas.drawLine(originX, viewHeight - bottomMargin, originX + hourWidth * 23, viewHeight - bottomMargin, baselinePaint);
        drawHighlight(canvas);
        drawCurve(canvas);
        for (int i = 0; i < this.hourlyData.size(); i++) {
            WeatherHourBean hourlyDatum = this.hourlyData.get(i);
            String yubaoTime = hourlyDatum.getYubao_time();
            drawTimeLabel(canvas, i, hourlyDatum, yubaoTime, windBar);
            drawSelectedTooltip(canvas, i, hourlyDatum);
        }
        // count holds the previous segment end, so each icon is centred in its segment. With
        // boundaries 5 and 24 and 40dp hours, centres are originX + 100dp and originX + 200dp +
        // 380dp.
        int count = 0;
        Bitmap bitmap;
        int size = 0;
        // Shadows the field as the bottom of the temperature band; icons are centred vertically
        // between it and the baseline.
        int baseY = this.baseY + tempScale;
        while (size < iconBeans.size()) {
            WeatherIconBean weatherIconBean = iconBeans.get(size);
            int count1 = weatherIconBean.getCount();
            String weatherCode = weatherIconBean.getWeatherCode();
            // The segment's last hour (count1 - 1) decides the day or night variant.
            String yubaoTime = hourlyData.get(count1 - 1).getYubao_time();
            String shi = yubaoTime.substring(8, 10);
            int tt = Integer.valueOf(shi);
            // Without both sun hours the day icon is used. Otherwise hours at or after sunset or
            // before sunrise use the night variant for codes "00", "01" and "03", cached under
            // code + "night". The resource name comes from a string resource formatted with the
            // code and is decoded at about 30dp.
            if (TextUtils.isEmpty(sunsetHour) || TextUtils.isEmpty(sunriseHour)) {
                bitmap = bitmapCache.get(weatherCode);
                if (bitmap == null) {
                    int resource = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.hour_code_, weatherCode));
                    bitmap = PhotoUtil.decodeSampledBitmap(getResources(), resource
                            , DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 30));
                    bitmapCache.put(weatherCode, bitmap);
                }
            } else {
                int sunset = Integer.valueOf(sunsetHour);
                int sunrise = Integer.valueOf(sunriseHour);
                if (tt >= sunset) {
                    if (weatherCode.equals("00") || weatherCode.equals("01") || weatherCode.equals("03")) {
                        bitmap = bitmapCache.get(weatherCode + "night");
                        if (bitmap == null) {
                            int resource = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.hour_night_code_, weatherCode));
                            bitmap = PhotoUtil.decodeSampledBitmap(getResources(), resource
                                    , DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 30));
                            bitmapCache.put(weatherCode + "night", bitmap);
                        }
                    } else {
                        bitmap = bitmapCache.get(weatherCode);
                        if (bitmap == null) {
                            int resource = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.hour_code_, weatherCode));
                            bitmap = PhotoUtil.decodeSampledBitmap(getResources(), resource
                                    , DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 30));
                            bitmapCache.put(weatherCode, bitmap);
                        }
                    }
                } else if (tt < sunrise) {
                    if (weatherCode.equals("00") || weatherCode.equals("01") || weatherCode.equals("03")) {
                        bitmap = bitmapCache.get(weatherCode + "night");
                        if (bitmap == null) {
                            int resource = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.hour_night_code_, weatherCode));
                            bitmap = PhotoUtil.decodeSampledBitmap(getResources(), resource
                                    , DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 30));
                            bitmapCache.put(weatherCode + "night", bitmap);
                        }
                    } else {
                        bitmap = bitmapCache.get(weatherCode);
                        if (bitmap == null) {
                            int resource = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.hour_code_, weatherCode));
                            bitmap = PhotoUtil.decodeSampledBitmap(getResources(), resource
                                    , DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 30));
                            bitmapCache.put(weatherCode, bitmap);
                        }
                    }
                } else {
                    bitmap = bitmapCache.get(weatherCode);
                    if (bitmap == null) {
                        int resource = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.hour_code_, weatherCode));
                        bitmap = PhotoUtil.decodeSampledBitmap(getResources(), resource
                                , DensityUtils.dp2px(getContext(), 30), DensityUtils.dp2px(getContext(), 30));
                        bitmapCache.put(weatherCode, bitmap);
                    }
                }
            }
            // For example a band bottom at 90dp, baseline at 200dp and a 30dp icon give y = 55 +
            // 90 - 15 = 130dp.
            int bitmapY = (this.viewHeight - bottomMargin - baseY) / 2 + baseY - bitmap.getHeight() / 2;
            int bitmapX;
            if (count == 0) {
                bitmapX = originX + hourWidth * count1 / 2 - bitmap.getWidth() / 2;
            } else {
                bitmapX = originX + hourWidth * count + (count1 - count) * hourWidth / 2 - bitmap.getWidth() / 2;
            }
            canvas.drawBitmap(bitmap, bitmapX, bitmapY, null);
            count = count1;
            size++;
        }
        // Each separator runs from the baseline up to the curve point of the boundary hour.
        for (int i = 0; i < drawBeans.size(); i++) {
            PointF pointF = drawBeans.get(i).getPointF();
            canvas.drawLine(pointF.x, viewHeight - bottomMargin, pointF.x, pointF.y, weatherLinePaint);
        }
        drawWindSegments(canvas, windBar);
    }

    /**
     * Lays the segments end to end from originX, each count * hourWidth wide. The first uses the
     * left-cap background and the last the right-cap one; a lone segment and inner ones use the
     * middle one. Inner edges are inset by 0.5dp so neighbours show a 1dp gap. Example: counts 3
     * and 21 with 40dp hours span originX to originX + 120 - 0.5dp, then + 120 + 0.5dp for 840dp.
     */
    private void drawWindSegments(Canvas canvas, float windBar) {
        labelPaint.setTextSize(DensityUtils.sp2px(getContext(), 10));
        labelPaint.setColor(getResources().getColor(R.color.color_666666));
        float height = BitmapUtils.getTextHeight("微风", labelPaint);
        int lineHeight = DensityUtils.dp2px(getContext(), 0.5f);
        if (windSegments.size() > 0) {
            int x = 0;
            for (int i = 0; i < windSegments.size(); i++) {
                WeatherItemState currentState = windSegments.get(i);
                int t1 = currentState.getCount() * hourWidth;
                Drawable drawable;
                if (i == 0) {
                    if (windSegments.size() == 1) {
                        drawable = getWindDrawable(1);
                    } else {
                        drawable = getWindDrawable(0);
                    }
                } else {
                    if (i == windSegments.size() - 1) {
                        drawable = getWindDrawable(2);
                    } else {
                        drawable = getWindDrawable(1);
                    }
                }
                int left;
                if (i == 0) {
                    left = originX + x;
                } else {
                    left = originX + x + lineHeight;
                }
                int right = 0;
                if (i == windSegments.size() - 1) {
                    right = left + t1;
                } else {
                    right = left + t1 - lineHeight;
                }
                drawable.setBounds(left, (int) windBar, right, (int) (windBar + windBarHeight));
                drawable.draw(canvas);
                String windName = currentState.getLabel();
                float width = BitmapUtils.getTextWidth(windName, labelPaint);
                // Label centred in its segment and vertically in the bar using the measured text
                // height.
                canvas.drawText(windName, left + t1 / 2 - width / 2, windBar + windBarHeight / 2 + height / 2, labelPaint);
                x += t1;
            }
        }
    }

    /**
     * Reads characters 8–9 as hours and 10–11 as minutes, so the time string needs at least 12
     * characters. The entry marked as current is drawn in a fixed accent colour, the rest in grey,
     * centred in the hour column below the wind bar.
     */
    private void drawTimeLabel(Canvas canvas, int i, WeatherHourBean hourlyDatum, String yubaoTime, float windBar) {
        String hours = yubaoTime.substring(8, 10);
        String min = yubaoTime.substring(10, 12);
        String displayString = hours + ":" + min;
        if (hourlyDatum.isCurrentTime()) {
            timePaint.setColor(Color.parseColor("#49D4B8"));
            canvas.drawText(displayString, originX + hourWidth * i + hourWidth / 2 - timeTextHeight1 / 2, windBarHeight + windBar + timeTextWidth + DensityUtils.sp2px(getContext(), 5), timePaint);
        } else {
            timePaint.setColor(getResources().getColor(R.color.color_666666));
            canvas.drawText(displayString, originX + hourWidth * i + hourWidth / 2 - timeTextHeight1 / 2, windBarHeight + windBar + timeTextWidth + DensityUtils.sp2px(getContext(), 5), timePaint);
        }
    }

    /**
     * Highlights the segment containing the selected hour, or the one containing hour 0.
     */
    private void drawHighlight(Canvas canvas) {
        if (selectedIndex != -1) {
            drawAreaFill(canvas, selectedIndex);
        } else {
            drawAreaFill(canvas, 0);
        }
    }

    /**
     * minX is an hour index. The first loop finds the segment [start, end) that contains it, for
     * example boundaries 5, 12, 24 and minX 7 give start 5, end 12. That segment is filled darker
     * along straight lines through the hour points, not the smoothed curve.
     */
    private void drawAreaFill(Canvas canvas, int minX) {
        int lineHeight = DensityUtils.dp2px(getContext(), 0.5f);
        int start = 0;
        int end = 0;
        //找出选中位置所在的天气分段
        for (int j = 0; j < iconBeans.size(); j++) {
            WeatherIconBean weatherIconBean = iconBeans.get(j);
            int segmentEnd = weatherIconBean.getCount();
            if (minX + 1 <= segmentEnd) {
                end = segmentEnd;
                break;
            }
            start = segmentEnd;
        }
        fillPaint.setColor(getResources().getColor(R.color.color_33999999));
        curvePath.reset();
        curvePath.moveTo(originX + hourWidth * start + lineHeight, viewHeight - bottomMargin);
        int temperature = hourlyData.get(start).getTemperature();
        curvePath.lineTo(originX + hourWidth * start + lineHeight, baseY + tempScale - (temperature - minTemp) * tempUnit);
        // Hour 24 has no entry, so the fill reuses hour 23's temperature there.
        for (int i = start + 1; i <= end; i++) {
            WeatherHourBean hourlyDatum;
            if (i == 24) {
                hourlyDatum = hourlyData.get(i - 1);
            } else {
                hourlyDatum = hourlyData.get(i);
            }
            int temperature1 = hourlyDatum.getTemperature();
            int x = originX + hourWidth * i - lineHeight;
            int y = baseY + tempScale - (temperature1 - minTemp) * tempUnit;
            // Fill edges are inset by 0.5dp at the start and 1dp at the end to leave gaps between
            // neighbouring fills.
            if (i == end) {
                curvePath.lineTo(x - lineHeight, y);
            } else {
                curvePath.lineTo(x, y);
            }
        }
        curvePath.lineTo(originX + hourWidth * end - lineHeight, viewHeight - bottomMargin);
        curvePath.close();
        canvas.drawPath(curvePath, fillPaint);
        // start1 is the left edge of the next lighter fill; -1 means none yet. Boundaries up to
        // start fill the segments before the selected one, the boundary equal to end only moves
        // start1, and later ones fill the segments after it.
        int start1 = -1;
        for (int j = 0; j < iconBeans.size(); j++) {
            WeatherIconBean weatherIconBean = iconBeans.get(j);
            int count = weatherIconBean.getCount();
            if (count <= start) {
                // Example with boundaries 5, 12, 24 and segment [5, 12): boundary 5 equals start
                // with start1 -1, so hours 0 to 5 are filled and start1 becomes 5.
                if (count == start) {
                    if (start1 == -1) {
                        fillPaint.setColor(getResources().getColor(R.color.color_11999999));
                        curvePath.reset();
                        curvePath.moveTo(originX + hourWidth * 0 + lineHeight, viewHeight - bottomMargin);
                        int temperature1 = hourlyData.get(0).getTemperature();
                        curvePath.lineTo(originX + hourWidth * 0 + lineHeight, baseY + tempScale - (temperature1 - minTemp) * tempUnit);
                        for (int i = 1; i <= count; i++) {
                            int temperature2 = hourlyData.get(i).getTemperature();
                            int x = originX + hourWidth * i;
                            int y = baseY + tempScale - (temperature2 - minTemp) * tempUnit;
                            if (i == count) {
                                curvePath.lineTo(x - lineHeight, y);
                            } else {
                                curvePath.lineTo(x, y);
                            }
                        }

                        curvePath.lineTo(originX + hourWidth * count - lineHeight, viewHeight - bottomMargin);
                        curvePath.close();
                        canvas.drawPath(curvePath, fillPaint);
                        start1 = count;
                    } else {
                        fillPaint.setColor(getResources().getColor(R.color.color_11999999));
                        curvePath.reset();
                        curvePath.moveTo(originX + hourWidth * start1 + lineHeight, viewHeight - bottomMargin);
                        int temperature1 = hourlyData.get(start1).getTemperature();
                        curvePath.lineTo(originX + hourWidth * start1 + lineHeight, baseY + tempScale - (temperature1 - minTemp) * tempUnit);
                        for (int i = start1 + 1; i <= count; i++) {
                            int temperature2 = hourlyData.get(i).getTemperature();
                            int x = originX + hourWidth * i;
                            int y = baseY + tempScale - (temperature2 - minTemp) * tempUnit;
                            if (i == count) {
                                curvePath.lineTo(x - lineHeight, y);
                            } else {
                                curvePath.lineTo(x, y);
                            }
                        }

                        curvePath.lineTo(originX + hourWidth * count - lineHeight, viewHeight - bottomMargin);
                        curvePath.close();
                        canvas.drawPath(curvePath, fillPaint);
                        start1 = count;
                    }
                } else {
                    // A boundary before the one at start fills from start1, or from hour 0 if none
                    // was set yet.
                    if (start1 == -1) {
                        start1 = 0;
                    }
                    fillPaint.setColor(getResources().getColor(R.color.color_11999999));
                    curvePath.reset();
                    curvePath.moveTo(originX + hourWidth * start1 + lineHeight, viewHeight - bottomMargin);
                    int temperature1 = hourlyData.get(start1).getTemperature();
                    curvePath.lineTo(originX + hourWidth * start1 + lineHeight, baseY + tempScale - (temperature1 - minTemp) * tempUnit);
                    for (int i = start1 + 1; i <= count; i++) {
                        int temperature2 = hourlyData.get(i).getTemperature();
                        int x = originX + hourWidth * i;
                        int y = baseY + tempScale - (temperature2 - minTemp) * tempUnit;
                        if (i == count) {
                            curvePath.lineTo(x - lineHeight, y);
                        } else {
                            curvePath.lineTo(x, y);
                        }
                    }

                    curvePath.lineTo(originX + hourWidth * count - lineHeight, viewHeight - bottomMargin);
                    curvePath.close();
                    canvas.drawPath(curvePath, fillPaint);
                    start1 = count;
                }
            } else if (count >= end) {
                // The boundary at end only sets start1. In the example, 12 sets start1 and 24 then
                // fills hours 12 to 24.
                if (start1 == -1 || count == end) {
                    start1 = count;
                    continue;
                }
                fillPaint.setColor(getResources().getColor(R.color.color_11999999));
                curvePath.reset();
                curvePath.moveTo(originX + hourWidth * start1 + lineHeight, viewHeight - bottomMargin);
                int temperature1 = hourlyData.get(start1).getTemperature();
                curvePath.lineTo(originX + hourWidth * start1 + lineHeight, baseY + tempScale - (temperature1 - minTemp) * tempUnit);
                for (int i = start1 + 1; i <= count; i++) {
                    WeatherHourBean hourlyDatum;
                    if (i == 24) {
                        hourlyDatum = hourlyData.get(i - 1);
                    } else {
                        hourlyDatum = hourlyData.get(i);
                    }
                    int temperature2 = hourlyDatum.getTemperature();
                    int x = originX + hourWidth * i;
                    int y = baseY + tempScale - (temperature2 - minTemp) * tempUnit;
                    if (i == count) {
                        curvePath.lineTo(x - lineHeight, y);
                    } else {
                        curvePath.lineTo(x, y);
                    }
                }
                curvePath.lineTo(originX + hourWidth * count - lineHeight, viewHeight - bottomMargin);
                curvePath.close();
                canvas.drawPath(curvePath, fillPaint);
                start1 = count;
            }
        }
    }

    /**
     * Recycles each cached bitmap not yet recycled; entries stay in the map, so the view must not
     * draw again afterwards.
     */
    public void recycleBitmaps() {
        for (Map.Entry<String, Bitmap> entry : bitmapCache.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isRecycled()) {
                entry.getValue().recycle();
            }
        }
    }

    /**
     * 0 gives the left-cap background, 1 the middle, 2 the right cap and any other value the
     * middle; a fresh Drawable is returned on each call and the caller sets its bounds.
     */
    private Drawable getWindDrawable(int which) {
        Drawable mWindDrawable;
        switch (which) {
            case 0:
                mWindDrawable = getResources().getDrawable(R.drawable.weather_wind_left_bg);
                break;
            case 1:
                mWindDrawable = getResources().getDrawable(R.drawable.weather_wind_middle_bg);
                break;
            case 2:
                mWindDrawable = getResources().getDrawable(R.drawable.weather_wind_right_bg);
                break;
            default:
                mWindDrawable = getResources().getDrawable(R.drawable.weather_wind_middle_bg);
                break;
        }
        return mWindDrawable;
    }
}
