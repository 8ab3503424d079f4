/*
 * Builds a horizontal zodiac strip. The constructor first creates a fixed list of twelve
 * XingZuoBean entries, each with a name, an image resource and a month/day range. It then inflates
 * one of two layouts into this RelativeLayout. layoutMode decides which: at its initial value of 1
 * a horizontal RecyclerView is set up, and any other value inflates a FancyCoverFlow layout
 * instead.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dalong.francyconverflow.FancyCoverFlow;
import com.tx.txalmanac.R;
import com.tx.txalmanac.bean.XingZuoBean;

import java.util.ArrayList;
import java.util.List;

// 星座模块
public class XingzuoCardLayout extends RelativeLayout {

   private List<XingZuoBean> zodiacList;
   /**
    * Read only once, in setupViews during construction, so a later change would not affect the
    * inflated layout.
    */
   private int layoutMode = 1;  // 默认使用RecyclerView模式

   private RecyclerView recyclerView;
   private FancyCoverFlow coverFlow;

   /**
    * Delegates with null attributes, so both constructors run setupViews.
    */
   public XingzuoCardLayout(Context context) {
      this(context, null);
   }

   public XingzuoCardLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setupViews(context);
   }

   /**
    * 初始化视图
    */
   private void setupViews(Context context) {
      // The list is built before inflation, so it exists whichever layout is chosen.
      zodiacList = buildZodiacList();

      if (layoutMode == 1) {
         // RecyclerView 模式
         LayoutInflater.from(context).inflate(R.layout.xingzuo_recycleview, this, true);
         // Inflating with attachToRoot true adds the views as children of this layout, which is
         // why findViewById on this view finds them.
         recyclerView = (RecyclerView) findViewById(R.id.horizontalRecyclerView);
         recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
         // Nested scrolling is switched off, so the horizontal list does not dispatch
         // nested-scroll events to an enclosing scrolling parent.
         recyclerView.setNestedScrollingEnabled(false);
      } else {
         // CoverFlow 模式
         LayoutInflater.from(context).inflate(R.layout.xingzuo_layout, this, true);
         // In this mode only the cover-flow view is looked up, and recyclerView stays null.
         coverFlow = (FancyCoverFlow) findViewById(R.id.coverflow);
      }
   }

   /**
    * 构建星座数据
    */
   private List<XingZuoBean> buildZodiacList() {
      // Entries are added in zodiac order from 白羊座 to 双鱼座, each with a range written as
      // month/day-month/day.
      List<XingZuoBean> list = new ArrayList<>();

      XingZuoBean aries = new XingZuoBean();
      aries.setName("白羊座");
      aries.setImageResId(R.mipmap.aries);
      aries.setTime("3/21-4/19");
      list.add(aries);

      XingZuoBean taurus = new XingZuoBean();
      taurus.setName("金牛座");
      taurus.setImageResId(R.mipmap.taurus);
      taurus.setTime("4/20-5/20");
      list.add(taurus);

      XingZuoBean gemini = new XingZuoBean();
      gemini.setName("双子座");
      gemini.setImageResId(R.mipmap.gemini);
      gemini.setTime("5/21-6/21");
      list.add(gemini);

      XingZuoBean cancer = new XingZuoBean();
      cancer.setName("巨蟹座");
      cancer.setImageResId(R.mipmap.cancer);
      cancer.setTime("6/22-7/22");
      list.add(cancer);

      XingZuoBean leo = new XingZuoBean();
      leo.setName("狮子座");
      leo.setImageResId(R.mipmap.leo);
      leo.setTime("7/23-8/22");
      list.add(leo);

      XingZuoBean virgo = new XingZuoBean();
      virgo.setName("处女座");
      virgo.setImageResId(R.mipmap.virgo);
      virgo.setTime("8/23-9/22");
      list.add(virgo);

      XingZuoBean libra = new XingZuoBean();
      libra.setName("天秤座");
      libra.setImageResId(R.mipmap.libra);
      libra.setTime("9/23-10/23");
      list.add(libra);

      XingZuoBean scorpio = new XingZuoBean();
      scorpio.setName("天蝎座");
      scorpio.setImageResId(R.mipmap.scorpio);
      scorpio.setTime("10/24-11/22");
      list.add(scorpio);

      XingZuoBean sagittarius = new XingZuoBean();
      sagittarius.setName("射手座");
      sagittarius.setImageResId(R.mipmap.sagittarius);
      sagittarius.setTime("11/23-12/21");
      list.add(sagittarius);

      XingZuoBean capricorn = new XingZuoBean();
      capricorn.setName("摩羯座");
      capricorn.setImageResId(R.mipmap.capricorn);
      // This range crosses the year end, so its start month is greater than its end month; any
      // comparison of these ranges must allow for that.
      capricorn.setTime("12/22-1/19");
      list.add(capricorn);

      XingZuoBean aquarius = new XingZuoBean();
      aquarius.setName("水瓶座");
      aquarius.setImageResId(R.mipmap.aquarius);
      aquarius.setTime("1/20-2/18");
      list.add(aquarius);

      XingZuoBean pisces = new XingZuoBean();
      pisces.setName("双鱼座");
      pisces.setImageResId(R.mipmap.pisces);
      pisces.setTime("2/19-3/20");
      list.add(pisces);

      // Each call returns a new ArrayList.
      return list;
   }
}
