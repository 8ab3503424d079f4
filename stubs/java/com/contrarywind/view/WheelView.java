// Stand-in for Android-PickerView's com.contrarywind.view.WheelView (wheel library 4.x): a View that
// draws the adapter's items around a centre line, scrolls and flings to an item, and tells
// OnItemSelectedListener the index it settles on.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /** Scroll position in items; the item nearest to it is the selected one. */
    private float position;
    private int selectedItem;
    private boolean cyclic;
    private boolean centerLabel = true;
    private String label;
    private int itemsVisible = 7;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // Beyond View's own, no XML attributes are read here, unlike the library, which takes
        // colours, gravity, text size and more from its own styleable attributes.
        super(context, attrs);
        textSize = 18 * getResources().getDisplayMetrics().density;
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                position = clamp(position + distanceY / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int h = itemHeight();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * h;
                scroller.fling(0, Math.round(position * h), 0, (int) -velocityY, 0, 0, min, max);
                scroller.setFinalY(Math.round(scroller.getFinalY() / (float) h) * h);
                invalidate();
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        position = currentItem;
        selectedItem = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        return count() == 0 ? 0 : index(Math.round(position));
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** true: the label is drawn once beside the centre item; false: every item carries it. */
    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Size in dp, as the library takes it. */
    public final void setTextSize(float size) {
        // A size of zero or less is applied as it is here; the library ignores it and keeps the
        // old size.
        textSize = size * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setItemsVisibleCount(int visibleCount) {
        itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return Math.max(1, Math.round(textSize * 1.6f));
    }

    private int index(int p) {
        int n = count();
        return cyclic ? ((p % n) + n) % n : Math.max(0, Math.min(p, n - 1));
    }

    private float clamp(float p) {
        return cyclic ? p : Math.max(0, Math.min(p, count() - 1));
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        if (item instanceof Integer) {
            return String.format("%02d", item);
        }
        return String.valueOf(item);
    }

    /** Settles on item p and tells the listener when the selection changed. */
    private void select(int p) {
        int i = index(p);
        position = i;
        if (i != selectedItem) {
            selectedItem = i;
            if (onItemSelectedListener != null) {
                // The call is made at once and only when the index changed; the library posts it
                // with a short delay each time the wheel comes to rest.
                onItemSelectedListener.onItemSelected(i);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            int h = itemHeight();
            int from = Math.round(position * h);
            int to = Math.round(position) * h;
            if (from == to) {
                select(Math.round(position));
            } else {
                scroller.startScroll(0, from, 0, to - from, 200);
                invalidate();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY() / (float) itemHeight());
            if (scroller.isFinished()) {
                select(Math.round(position));
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, paint.measureText(textOf(i) + (label == null ? "" : label)));
        }
        int w = Math.round(width) + getPaddingLeft() + getPaddingRight() + itemHeight();
        int h = itemHeight() * itemsVisible + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float toBaseline = -(paint.descent() + paint.ascent()) / 2;
        int half = getHeight() / h / 2 + 1;
        int middle = Math.round(position);
        // Items are drawn flat and evenly spaced; the library bends them onto a cylinder,
        // shrinking and squeezing those away from the centre.
        for (int p = middle - half; p <= middle + half; p++) {
            if (!cyclic && (p < 0 || p >= n)) {
                continue;
            }
            String text = textOf(index(p));
            if (!centerLabel && label != null) {
                text += label;
            }
            paint.setColor(p == middle ? textColorCenter : textColorOut);
            canvas.drawText(text, centerX, centerY + (p - position) * h + toBaseline, paint);
        }
        if (centerLabel && label != null && !label.isEmpty()) {
            paint.setColor(textColorCenter);
            paint.setTextAlign(Paint.Align.LEFT);
            float textWidth = paint.measureText(textOf(index(middle)));
            canvas.drawText(label, centerX + textWidth / 2 + h / 8f, centerY + toBaseline, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
    }
}
