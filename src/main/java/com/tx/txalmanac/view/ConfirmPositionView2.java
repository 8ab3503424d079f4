/*
 * Draws a compass-style dial of eight directions and lets the user pick one by tapping. setData
 * must run first: it turns the bean's eight direction strings into PositionInfo entries, sorts
 * them by direction index 0–7 and builds one triangular hit path per entry, and onDraw and
 * onTouchEvent both read that shared positions list. onDraw paints the outer and inner images,
 * then draws each direction label and each entry at the top of the canvas, rotating the canvas 45°
 * clockwise about the center between entries. A tap inside a sector's path marks that entry
 * selected, clears the others, notifies the listener and redraws. All geometry comes from the
 * screen width, and onMeasure makes the view a square of that width minus twice the padding.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PhotoUtil;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.ConfirmPositionBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfirmPositionView2 extends View
{
    /**
     * Null until setData; afterwards eight entries sorted by direction index, so list index i
     * matches direction i as long as no two entries share a direction.
     */
    private List<PositionInfo> positions;  // 8个方位的数据
    private int viewHeight;
    private Paint circlePaint;  // 圆画笔
    private Paint whitePaint;   // 白色笔
    private Paint strokePaint;  // 圆的描边圈笔
    private Paint labelPaint;   // 方向文字画笔
    private Paint textPaint;    // 圆内文字画笔
    private Bitmap outerBitmap; // 外部八卦的大图
    /**
     * Drawn at its decoded size, unlike outerBitmap; its height sets where the ring of circles
     * starts in drawPositionItem.
     */
    private Bitmap innerBitmap;
    private float baselineOffset;   // 绘制文字时从y轴减去的偏移值
    private float tipOffset;    // 扇形区域外边的半宽
    private float labelBaseline;    // 方向字标签的基线
    private float labelGap; // 文字和边框之间的空隙
    /**
     * All layout math uses this rather than the width the parent actually gives the view.
     */
    private int screenWidth;    // 屏幕宽度
    private float padding;  // 边框的padding宽度
    /**
     * Receives the preselected entry inside setData and each tapped entry in onTouchEvent.
     */
    private ConfirmPositionListener listener;

    public ConfirmPositionView2(Context context)
    {
        this(context, null);
    }

    public ConfirmPositionView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters here: tipOffset, computed last, reads padding, labelBaseline, labelGap and
     * baselineOffset, which must already be set above it.
     */
    private void init(Context context)
    {
        setClickable(true);
        screenWidth = DensityUtils.getScreenWidth(context);
        padding = DensityUtils.sp2px(getContext(), 13);
        outerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shiping_outer_bagua);
        innerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shiping_inner_bagua);
        // Target width for the outer image; e.g. a 1080 px screen at density 3 loses 2 × 105 px
        // and gives 870, so the image is fitted to this, not to the view's full width.
        float viewWidth = (screenWidth) - 2 * DensityUtils.dp2px(context, 35); // 预留的内边距
        LogUtils.log("dh1", "viewWidth:" + viewWidth);
        LogUtils.log("dh1", "outer width:" + outerBitmap.getWidth());
        LogUtils.log("dh1", "outer height:" + outerBitmap.getHeight());
        // Three cases: a wider image is sample-decoded and then stretched to viewWidth on both
        // sides, a narrower one is scaled up keeping its aspect ratio, and an image of exactly
        // viewWidth is kept as decoded.
        if (outerBitmap.getWidth() > viewWidth)
        { // 如果原始的图超过最大宽度，则重新适应宽度
            if (outerBitmap != null)
            {
                // The full-size decode is released before the sampled decode replaces it.
                outerBitmap.recycle();
                outerBitmap = null;
            }
            outerBitmap = PhotoUtil.decodeSampledBitmap(getResources(), R.mipmap.shiping_outer_bagua, (int) viewWidth,
                    (int) viewWidth);
            int width = outerBitmap.getWidth();
            int height = outerBitmap.getHeight();
            LogUtils.log("dh1", "outer height:" + outerBitmap.getHeight());
            //计算缩放比例
            float scaleWidth = ((float) viewWidth) / width;
            float scaleHeight = ((float) viewWidth) / height;

            LogUtils.log("dh1", "scaleWidth:" + scaleWidth);
            LogUtils.log("dh1", "scaleHeight:" + scaleHeight);
            //取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            outerBitmap = Bitmap.createBitmap(outerBitmap, 0, 0, width, height, matrix, true);
            LogUtils.log("dh1", "图片更大 width:" + outerBitmap.getWidth());
            LogUtils.log("dh1", "图片更大 height:" + outerBitmap.getHeight());
        }
        else if (outerBitmap.getWidth() < viewWidth)
        {
            outerBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.shiping_outer_bagua);
            // Both ratios divide by the width, so the aspect ratio is kept: a 600 px wide image
            // scales by 870 / 600 = 1.45 on both axes.
            float scaleWidth = ((float) viewWidth) / outerBitmap.getWidth();
            float scaleHeight = ((float) viewWidth) / outerBitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            outerBitmap = Bitmap.createBitmap(outerBitmap, 0, 0, outerBitmap.getWidth(),
                    outerBitmap.getHeight(), matrix, true);
            LogUtils.log("dh1", "图片更小 width:" + outerBitmap.getWidth());
            LogUtils.log("dh1", "图片更小 height:" + outerBitmap.getHeight());
        }

        // Subtracted from the baselines of the texts inside the circles and added into tipOffset
        // below.
        baselineOffset = DensityUtils.sp2px(context, 1);
        // Same value the width gets in onMeasure, so the view is square.
        viewHeight = (int) (screenWidth - 2 * this.padding);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.dh_positon_green));
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.dh_positon_while));
        textPaint.setTextSize(DensityUtils.sp2px(context, 15));
        textPaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.dh_positon_text_gray2));
        labelPaint.setTextSize(DensityUtils.sp2px(context, 17));
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(context.getResources().getColor(R.color.dh_positon_green));
        strokePaint.setStrokeWidth(DensityUtils.sp2px(context, 2));
        // The height of 北 serves as the labels' baseline y, so each label sits in a band at the
        // top edge of the rotated canvas; the sector paths start just below that band, at
        // labelBaseline + labelGap.
        labelBaseline = BitmapUtils.getTextHeight("北", labelPaint);
        labelGap = DensityUtils.sp2px(getContext(), 6);
        // Half the outer edge of a 45° sector at distance R from the center is R · tan 22.5° = R ·
        // (√2 − 1), where R is half the view size minus the label band on each side, plus half of
        // baselineOffset. E.g. view 1002 px, band 63, baselineOffset 3: R = (1002 − 126 + 3) / 2 =
        // 439.5 and tipOffset ≈ 182.
        tipOffset = (float) ((screenWidth - 2 * this.padding - 2 * (labelBaseline + labelGap) + baselineOffset)
                / 2 * (Math.sqrt(2) - 1));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    /**
     * Draws the name of direction pos centered on x = center at the top; the rotation in onDraw
     * sends each index to its own side. The text depends only on pos, not on the entries, and a
     * pos outside 0–7 draws an empty string.
     */
    private void drawDirectionLabel(Canvas canvas, int pos, int center)
    {
        String label = "";
        switch (pos)
        {
            case 0:
                label = "北";
                break;
            case 1:
                label = "东北";
                break;
            case 2:
                label = "东";
                break;
            case 3:
                label = "东南";
                break;
            case 4:
                label = "南";
                break;
            case 5:
                label = "西南";
                break;
            case 6:
                label = "西";
                break;
            case 7:
                label = "西北";
                break;
            default:
                break;
        }
        // Moving left by half the text width centers the label on the vertical line through the
        // center.
        float offset = BitmapUtils.getTextWidth(label, labelPaint);
        canvas.drawText(label, center - offset / 2, labelBaseline, labelPaint);
    }

    /**
     * Draws one entry along the upward ray from the center, in the canvas's current rotation: a
     * small luck circle just outside the inner image, then a larger name circle further out. The
     * position argument is the center coordinate from onDraw and is used for both x and y.
     */
    private void drawPositionItem(Canvas canvas, int position, float radius, PositionInfo info)
    {
        float labelHeight = labelBaseline + labelGap + DensityUtils.sp2px(getContext(), 2);
        float firstInner = DensityUtils.sp2px(getContext(), 14) + labelHeight + DensityUtils.sp2px(getContext(), 10) + radius;
        // Gap between the rings: the space from the inner image's edge to the outer image's edge,
        // less 3 × radius for the two circles and 5 dp, split in three. E.g. outer 870, inner 300,
        // radius 60, density 3: (435 − 150 − 180 − 15) / 3 = 30.
        float secondInner = (outerBitmap.getHeight() / 2 - innerBitmap.getHeight() / 2 - radius * 2 - radius - DensityUtils.dp2px(getContext(), 5)) / 3;
        // Size and color are set again on every call because the name text below leaves textPaint
        // at 15 sp and possibly green.
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 11));
        textPaint.setColor(getResources().getColor(R.color.dh_positon_while));
        float textWidth = BitmapUtils.getTextWidth(info.getLuck(), textPaint);
        float textHeight = BitmapUtils.getTextHeight(info.getLuck(), textPaint);
        // Needed because the previous entry left circlePaint in STROKE mode with the outline
        // color.
        circlePaint.setStyle(Paint.Style.FILL);
        // Any other luck value keeps whatever color circlePaint held last.
        if ("吉".equals(info.getLuck()))
        {
            circlePaint.setColor(getResources().getColor(R.color.dh_positon_green));
        }
        else if ("凶".equals(info.getLuck()))
        {
            circlePaint.setColor(getResources().getColor(R.color.dh_positon_red));
        }
        // The luck circle has radius radius / 2 and sits one gap plus 1 dp above the inner image's
        // top edge, plus its own radius; with the numbers above and center 501 its center y is 501
        // − 150 − 30 − 3 − 30 = 288.
        canvas.drawCircle(position, position - innerBitmap.getHeight() / 2 - secondInner - DensityUtils.dp2px(getContext(), 1) - radius / 2, radius / 2, circlePaint);
        // Adding half the text height to the circle's center y and subtracting baselineOffset
        // places the baseline so the text sits roughly centered in the circle.
        canvas.drawText(info.getLuck(), position - textWidth / 2, textHeight / 2 + (position - innerBitmap.getHeight() / 2 - secondInner - DensityUtils.dp2px(getContext(), 1) - radius / 2) - baselineOffset, textPaint);
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 15));
        float alarmWidth = BitmapUtils.getTextWidth(info.getName(), textPaint);
        float alarmHeight = BitmapUtils.getTextHeight(info.getName(), textPaint);
        circlePaint.setStyle(Paint.Style.FILL);
        // Selected entries are green with white text and the others white with green text, so the
        // two colors simply swap.
        if (info.selected)
        {
            circlePaint.setColor(getResources().getColor(R.color.dh_positon_green));
            textPaint.setColor(getResources().getColor(R.color.dh_positon_while));
        }
        else
        {
            circlePaint.setColor(getResources().getColor(R.color.dh_positon_while));
            textPaint.setColor(getResources().getColor(R.color.dh_positon_green));
        }
        // The name circle has the full radius and sits one more gap further out; with the same
        // numbers its center is 288 − 30 − 30 − 60 = 168, which leaves exactly one gap (258 down
        // to 228) between the two circles' edges.
        canvas.drawCircle(position, position - innerBitmap.getHeight() / 2 - secondInner - DensityUtils.dp2px(getContext(), 1) - radius - secondInner - radius, radius, circlePaint);
        // The outline is drawn over the fill for every entry and leaves circlePaint in STROKE mode
        // for the next call.
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor("#D2413C"));
        circlePaint.setStrokeWidth(DensityUtils.sp2px(getContext(), 2));
        canvas.drawCircle(position, position - innerBitmap.getHeight() / 2 - secondInner - DensityUtils.dp2px(getContext(), 1) - radius - secondInner - radius, radius, circlePaint);
        canvas.drawText(info.getName(), position - alarmWidth / 2, position - innerBitmap.getHeight() / 2 - secondInner - DensityUtils.dp2px(getContext(), 1) - radius - secondInner - radius + alarmHeight / 2 - baselineOffset, textPaint);
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn until setData has run.
        if (positions != null)
        {
            // Computed from screenWidth to match the size forced in onMeasure, so the images and
            // the hit paths share one center.
            int center = (int) ((screenWidth - 2 * padding) / 2);
            float radius = DensityUtils.sp2px(getContext(), 20);    // 圆半径
            if (outerBitmap != null)
            {
                // Both images are centered on (center, center).
                canvas.drawBitmap(outerBitmap, (center - outerBitmap.getWidth() / 2), (center - outerBitmap.getHeight() / 2), null);
            }
            if (innerBitmap != null)
            {
                canvas.drawBitmap(innerBitmap, center - innerBitmap.getWidth() / 2, center - innerBitmap.getHeight() / 2, null);
            }
            // Each iteration rotates 45° clockwise about the center; eight entries add up to 360°,
            // so the second loop starts again from the upright canvas.
            for (int i = 0; i < positions.size(); i++)
            {
                drawDirectionLabel(canvas, i, center);
                canvas.rotate(45, center, center);
            }
            // Entry i is drawn at i × 45° from north, which matches its sector only because
            // setData sorted the list by direction index.
            for (int i = 0; i < positions.size(); i++)
            {
                drawPositionItem(canvas, center, radius, positions.get(i));
                canvas.rotate(45, center, center);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When viewHeight is positive, the width ignores the measure spec and is set to the screen
        // width minus twice the padding, the same as the height.
        if (viewHeight > 0)
        {
            setMeasuredDimension((int) (screenWidth - 2 * padding), viewHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only ACTION_DOWN is handled; it hit-tests the unrotated sector paths against the touch
        // point.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                float touchY = event.getY();
                for (int i = 0; positions != null && i < positions.size(); i++)
                {
                    PositionInfo position = positions.get(i);
                    Path path = position.getPath();
                    if (path != null)
                    {
                        // Region.setPath needs a clip region, so the path's own bounds serve as
                        // the clip; contains then tests integer pixels inside the triangle.
                        Region region = new Region();
                        RectF rect = new RectF();
                        path.computeBounds(rect, true);
                        region.setPath(path, new Region((int) rect.left, (int) rect.top,
                                (int) rect.right, (int) rect.bottom));
                        // The first matching entry wins, so a point on a shared edge goes to the
                        // entry earlier in the sorted list.
                        if (region.contains((int) touchX, (int) touchY))
                        {
                            position.setSelected(true);
                            if (listener != null)
                            {
                                // The listener runs before the other entries are cleared, so
                                // during the callback another entry may still read as selected.
                                listener.onPositionChanged(position);
                            }
                            for (int j = 0; j < positions.size(); j++)
                            {
                                if (j != i)
                                {
                                    positions.get(j).setSelected(false);
                                }
                            }
                            break;
                        }
                    }
                }
                // Every down is consumed and redrawn, even outside all sectors; this leaves the
                // current selection unchanged and keeps the rest of the gesture coming here.
                invalidate();
                return true;
            default:
                break;
        }
        // Other actions get View's default handling.
        return super.onTouchEvent(event);
    }

    public void setConfirmPositionListener(ConfirmPositionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Builds the eight entries, one per bean field, with fixed names, luck and texts. The first
     * entry starts selected and is reported to the listener right here, so
     * setConfirmPositionListener must be called before setData for the listener to see it.
     */
    public void setData(ConfirmPositionBean positionBean)
    {
        positions = new ArrayList<>();
        PositionInfo ocho = new PositionInfo();
        ocho.setName("文昌");
        ocho.setLuck("吉");
        ocho.setLevel("大吉");
        ocho.setDescription("旺丁旺财，兼有名声地位，精力旺盛、生气蓬勃，有冲劲魄力，前途光明的象征。");
        ocho.setTitle("文昌位(生气位)");
        ocho.setSelected(true);
        // parseDirection throws on a null or too-short string, so each bean direction field needs
        // at least two characters.
        ocho.setPosition(parseDirection(positionBean.getWenchangwei()));
        if (listener != null)
        {
            listener.onPositionChanged(ocho);
        }
        positions.add(ocho);
        PositionInfo peachFlower = new PositionInfo();
        peachFlower.setName("桃花");
        peachFlower.setTitle("桃花位(延年位)");
        peachFlower.setLuck("吉");
        peachFlower.setLevel("次吉");
        peachFlower.setDescription("家庭和睦，有朋友扶助。延年益寿、增强生命力");
        peachFlower.setPosition(parseDirection(positionBean.getTaohuawei()));
        positions.add(peachFlower);
        PositionInfo healthy = new PositionInfo();
        healthy.setName("健康");
        healthy.setTitle("健康位(天医位)");
        healthy.setLuck("吉");
        healthy.setLevel("中吉");
        healthy.setDescription("延年益寿，生活安逸，兼且得贵人提携，一切顺利。");
        healthy.setPosition(parseDirection(positionBean.getJiankangwei()));
        positions.add(healthy);
        PositionInfo money = new PositionInfo();
        money.setName("财位");
        money.setTitle("财位(伏位位)");
        money.setLuck("吉");
        money.setLevel("小吉");
        money.setDescription("一切平静，无口舌是非，小人退避。");
        money.setPosition(parseDirection(positionBean.getCaiwei()));
        positions.add(money);
        PositionInfo broken = new PositionInfo();
        broken.setName("破财");
        broken.setTitle("破财位(绝命位)");
        broken.setLuck("凶");
        broken.setLevel("大凶");
        broken.setDescription("财运极差，易破财也易发生意外灾祸。");
        broken.setPosition(parseDirection(positionBean.getPocaiwei()));
        positions.add(broken);
        PositionInfo littleMan = new PositionInfo();
        littleMan.setName("小人");
        littleMan.setTitle("小人位(五鬼位)");
        littleMan.setLuck("凶");
        littleMan.setLevel("次凶");
        littleMan.setDescription("易与人冲突，人缘不佳，做事徒劳无功，得不到回报");
        littleMan.setPosition(parseDirection(positionBean.getXiaorenwei()));
        positions.add(littleMan);
        PositionInfo partner = new PositionInfo();
        partner.setName("婚变");
        partner.setTitle("婚变位(六煞位)");
        partner.setLuck("凶");
        partner.setLevel("中凶");
        partner.setDescription("宅不宁，口舌是非，婚外情，疾病临身");
        partner.setPosition(parseDirection(positionBean.getHunbianwei()));
        positions.add(partner);

        PositionInfo fakeMoney = new PositionInfo();
        fakeMoney.setName("祸害");
        fakeMoney.setTitle("祸害位(祸害位)");
        fakeMoney.setLuck("凶");
        fakeMoney.setLevel("小凶");
        fakeMoney.setDescription("口舌是非，官讼，被人出卖，识毫无上进心，身体染恙");
        fakeMoney.setPosition(parseDirection(positionBean.getHuohaiwei()));
        positions.add(fakeMoney);
        // Sorting by direction index makes list index match direction; the subtraction cannot
        // overflow since the values are 0–7.
        Collections.sort(positions, new Comparator()
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                return comparePositions((PositionInfo) o1, (PositionInfo) o2);
            }

            public int comparePositions(PositionInfo item1, PositionInfo item2)
            {
                return item1.getPosition() - item2.getPosition();
            }
        });
        // 构建每个方位的点击区域
        int center = (int) ((screenWidth - 2 * padding) / 2);
        for (PositionInfo item : positions)
        {
            // Each sector is a triangle from the center to two points on an octagon; neighbours
            // share a vertex, so the eight triangles cover the octagon without gaps.
            Path path = new Path();
            path.moveTo(center, center);
            if (item.getPosition() == PositionEnum.NORTH.getPosition())
            { // north
                // North's outer edge lies at y = labelBaseline + labelGap; e.g. center 501,
                // tipOffset 182, band 63 gives the edge from (319, 63) to (683, 63).
                path.lineTo(center - tipOffset, labelBaseline + labelGap);
                path.lineTo(center + tipOffset, labelBaseline + labelGap);
            }
            else if (item.getPosition() == PositionEnum.NORTHEAST.getPosition())
            { // 东北
                path.lineTo(center + tipOffset, labelBaseline + labelGap);
                // center + R puts the point on the right edge, e.g. 501 + 438 = 939 with the
                // numbers above.
                path.lineTo(center + (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center - tipOffset);
            }
            else if (item.getPosition() == PositionEnum.EAST.getPosition())
            { // 正东
                path.lineTo(center + (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center - tipOffset);
                path.lineTo(center + (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center + tipOffset);
            }
            else if (item.getPosition() == PositionEnum.SOUTHEAST.getPosition())
            { // 东南
                path.lineTo(center + (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center + tipOffset);
                // center + center − band is the bottom edge, mirroring north's top edge.
                path.lineTo(center + tipOffset, center + center - (labelBaseline + labelGap));
            }
            else if (item.getPosition() == PositionEnum.SOUTH.getPosition())
            { // 正南
                path.lineTo(center + tipOffset, center + center - (labelBaseline + labelGap));
                path.lineTo(center - tipOffset, center + center - (labelBaseline + labelGap));
            }
            else if (item.getPosition() == PositionEnum.SOUTHWEST.getPosition())
            { // 西南
                path.lineTo(center - tipOffset, center + center - (labelBaseline + labelGap));
                path.lineTo(center - (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center + tipOffset);
            }
            else if (item.getPosition() == PositionEnum.WEST.getPosition())
            { // 正西
                path.lineTo(center - (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center + tipOffset);
                path.lineTo(center - (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center - tipOffset);
            }
            else if (item.getPosition() == PositionEnum.NORTHWEST.getPosition())
            { // 西北
                path.lineTo(center - (screenWidth - 2 * padding - 2 * (labelBaseline + labelGap)) / 2, center - tipOffset);
                path.lineTo(center - tipOffset, labelBaseline + labelGap);
            }
            path.close();
            item.setPath(path);
        }
        LogUtils.log("dh", positions.toString());
        // Redraws with the new entries and the initial selection.
        invalidate();
    }

    /**
     * Maps the first two characters of a direction string to an index 0–7; e.g. a string starting
     * with 东南 gives 3. Anything unmatched falls back to 0 (north), so two entries can end up
     * sharing index 0. A null string throws NullPointerException, and a string under two
     * characters throws StringIndexOutOfBoundsException.
     */
    private int parseDirection(String direction)
    {
        String dir = direction.substring(0, 2);
        int result = 0;
        if ("正北".equals(dir))
        {
            result = PositionEnum.NORTH.getPosition();
        }
        else if ("东北".equals(dir))
        {
            result = PositionEnum.NORTHEAST.getPosition();
        }
        else if ("正东".equals(dir))
        {
            result = PositionEnum.EAST.getPosition();
        }
        else if ("东南".equals(dir))
        {
            result = PositionEnum.SOUTHEAST.getPosition();
        }
        else if ("正南".equals(dir))
        {
            result = PositionEnum.SOUTH.getPosition();
        }
        else if ("西南".equals(dir))
        {
            result = PositionEnum.SOUTHWEST.getPosition();
        }
        else if ("正西".equals(dir))
        {
            result = PositionEnum.WEST.getPosition();
        }
        else if ("西北".equals(dir))
        {
            result = PositionEnum.NORTHWEST.getPosition();
        }
        return result;
    }

    /**
     * 八个方位，值从正北起顺时针 0~7，与方向文字的顺序一致
     */
    public enum PositionEnum
    {
        NORTH(0), NORTHEAST(1), EAST(2), SOUTHEAST(3), SOUTH(4), SOUTHWEST(5), WEST(6), NORTHWEST(7);

        private final int position;

        PositionEnum(int position)
        {
            this.position = position;
        }

        public int getPosition()
        {
            return position;
        }
    }
}
