/*
 * Handles taps on clickable spans in a TextView. A touch down on a span selects the span's text
 * and records the time, and the span's onClick only fires if the matching up arrives within 500
 * ms. getShared hands out one lazily created instance.
 */
package com.tx.txalmanac.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    private long lastClickTime;
    private static LinkTouchMovementMethod shared;
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, so the right character offset is found in scrolled text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(off,
                    off, ClickableSpan.class);
            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // An up more than 500 ms after the down still consumes the event but does not
                    // click.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        spans[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(spans[0]),
                            buffer.getSpanEnd(spans[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                // A touch outside any span clears the selection and leaves the event to
                // LinkMovementMethod.
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public static LinkTouchMovementMethod getShared() {
        if (shared == null)
            shared = new LinkTouchMovementMethod();
        return shared;
    }
}
