/*
 * Draws a fixed badge: a bitmap at the top-left, three concentric filled circles centred at x = 50
 * px and at half the bitmap's height, and the number 76 on top. The constructor decodes the bitmap
 * and sets up the paints once. onDraw only positions and paints them, so it needs no data from
 * callers.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.BitmapUtils;
import com.dh.commonutilslib.DensityUtils;
import com.tx.txalmanac.R;

public class YSView extends View {

   // 声明各种画笔和资源
   private Bitmap background;          // 背景图片资源
   private Paint valuePaint;           // 数值画笔
   private Paint middleRingPaint;      // 中间圆画笔
   private Paint outerRingPaint;       // 外层圆画笔
   private Paint innerRingPaint;       // 内层圆画笔
   private float valueTextHeight;      // 数值文本高度
   private float valueTextWidth;       // 数值文本宽度

   // 构造方法，支持XML布局初始化
   public YSView(Context con, AttributeSet ats) {
      super(con, ats);
      // Both constructors reach initPaints, so background is loaded before any onDraw reads its
      // height.
      initPaints(con);
   }

   // 构造方法，供代码直接创建View
   public YSView(Context con) {
      this(con, null);
   }

   // 画笔和资源初始化方法
   private void initPaints(Context con) {
      // 加载背景图片资源
      background = BitmapFactory.decodeResource(con.getResources(), R.mipmap.indx_ys_circle);

      // 初始化数值文本画笔
      valuePaint = new Paint();
      valuePaint.setAntiAlias(true);      // 抗锯齿
      valuePaint.setColor(Color.WHITE);   // 白色文本
      valuePaint.setTextSize(DensityUtils.dp2px(con, 17));  // 17dp字号
      valuePaint.setTypeface(Typeface.DEFAULT_BOLD);    // 粗体字

      // 初始化中间圆画笔（白色填充）
      middleRingPaint = new Paint();
      middleRingPaint.setAntiAlias(true);
      middleRingPaint.setColor(Color.WHITE);
      middleRingPaint.setStyle(Paint.Style.FILL);

      // 初始化外层圆画笔
      outerRingPaint = new Paint();
      outerRingPaint.setAntiAlias(true);
      // No style is set, so this paint keeps Paint's default FILL and draws a solid disc like the
      // other two.
      outerRingPaint.setColor(getResources().getColor(R.color.wine_color));  // 外层圆颜色
      innerRingPaint = new Paint();
      innerRingPaint.setAntiAlias(true);
      innerRingPaint.setColor(Color.parseColor("#7adccd")); // 内层圆颜色
      innerRingPaint.setStyle(Paint.Style.FILL);   // 填充画笔

      // 计算文本尺寸（用于绘制时的居中处理）
      valueTextHeight = BitmapUtils.getTextHeight("76", valuePaint);   // 文本高度
      // Measured on the same literal that onDraw displays.
      valueTextWidth = BitmapUtils.getTextWidth("76", valuePaint);    // 文本宽度
   }

   // 核心绘制方法
   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);   // 先执行父类绘制

      // The circles are drawn largest first, each over the last, leaving a 1dp wine-coloured band
      // (+10dp against +9dp) and a 5dp white band (+9dp against +4dp) around the teal disc.
      // Example: bitmap height 100 at density 2 gives radii 70, 68 and 58 about y = 50.
      int backgroundHeight = background.getHeight();     // 背景图片高度

      // valuePaint keeps default left alignment, so the text starts at x = 50 rather than centring
      // on it; its baseline sits half a text height below the circle centre.
      int val = 76;    // 固定显示的数值

      // 1. 绘制背景图片（原点(0,0)开始绘制）
      canvas.drawBitmap(background, 0, 0, null);

      // 2. 绘制外层圆
      canvas.drawCircle(50,
            backgroundHeight / 2,
            backgroundHeight / 2 + DensityUtils.dp2px(getContext(), 10), // 比背景半高大10dp
            outerRingPaint);

      // 3. 绘制中间圆（略小于外层）
      canvas.drawCircle(50,
            backgroundHeight / 2,
            backgroundHeight / 2 + DensityUtils.dp2px(getContext(), 9),  // 比背景半高大9dp
            middleRingPaint);

      // 4. 绘制内层圆
      canvas.drawCircle(50,
            backgroundHeight / 2,
            backgroundHeight / 2 + DensityUtils.dp2px(getContext(), 4),  // 比背景半高大4dp
            innerRingPaint);

      // 5. 绘制数值文本
      canvas.drawText(val + "",           // 显示数值"76"
            50,                          // X轴位置
            backgroundHeight / 2 + valueTextHeight / 2,  // Y轴垂直居中
            valuePaint);
   }
}
