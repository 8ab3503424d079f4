/*
 * Splits each touch stream between two methods that share downX and downY: onInterceptTouchEvent
 * records the down point and, on a move, takes the stream when the test below passes. onTouchEvent
 * then collapses pullDownLayout once, raises contentFrame, radioGroup and bottomView, and sets the
 * intercepted field so the rest of that gesture is swallowed. The field is cleared on each
 * ACTION_DOWN seen by onInterceptTouchEvent, which lets a new gesture be handled again.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dh.commonutilslib.LogUtils;

/**
 * Takes over upward vertical drags while the pull-down layout is expanded and collapses it; other
 * gestures go to children. While pullDownLayout is unset, such moves also go to children.
 */
public class DayMessageContainerLayout extends RelativeLayout
{

    private float downX;
    private float downY;
    /**
     * Set by onTouchEvent after a collapse; while true, onTouchEvent returns true for every event
     * without acting on it.
     */
    private boolean intercepted;    // 是否拦截事件
    private PullToDownLayout pullDownLayout;
    private RadioGroup radioGroup;
    private FrameLayout contentFrame;
    private View bottomView;

    public DayMessageContainerLayout(Context context)
    {
        this(context, null);
    }

    public DayMessageContainerLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DayMessageContainerLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        // This local shadows the field of the same name; only the ACTION_DOWN branch writes the
        // field.
        boolean intercepted = false;
        LogUtils.log("DayMessageContainerLayo", "onInterceptTouchEvent");
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                this.intercepted = false;
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float deltaX = moveX - downX;
                float deltaY = moveY - downY;

                // The move must be upward and more vertical than horizontal; e.g. down at (100,
                // 500) and move to (110, 420) gives deltaX 10 and deltaY −80, which qualifies if
                // the layout is expanded.
                if (deltaY < 0 && Math.abs(deltaY) > Math.abs(deltaX) && pullDownLayout != null
                        && pullDownLayout.isExpanded())
                {
                    intercepted = true;
                }
                else
                {
                    intercepted = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            default:
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true on ACTION_DOWN keeps the rest of the gesture coming here when no child
        // took it.
        boolean consume = true;
        if (!intercepted)
        {
            LogUtils.log("DayMessageContainerLayo", "onTouchEvent");
            final int action = event.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP is not consumed, and super.onTouchEvent is not called for it
                    // either.
                    consume = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float deltaX = moveX - downX;
                    float deltaY = moveY - downY;

                    if (deltaY < 0 && Math.abs(deltaY) > Math.abs(deltaX) && pullDownLayout != null
                            && pullDownLayout.isExpanded())
                    {
                        // 确保一定要在最上层
                        if (contentFrame != null)
                        {
                            contentFrame.bringToFront();
                        }
                        if (radioGroup != null)
                        {
                            radioGroup.bringToFront();
                        }
                        if (bottomView != null)
                        {
                            bottomView.bringToFront();
                        }
                        // Set before collapse so the later events of this gesture are swallowed
                        // instead of collapsing again.
                        intercepted = true;
                        pullDownLayout.collapse();
                    }
                    else
                    {
                        consume = false;
                    }
                    break;
                default:
                    // Other actions, such as ACTION_CANCEL, get RelativeLayout's default handling.
                    consume = super.onTouchEvent(event);
                    break;
            }
        }
        return consume;
    }

}
