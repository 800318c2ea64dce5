/*
 * A SwipeRefreshLayout that passes mostly horizontal drags to its children instead of treating
 * them as pull-to-refresh. On down it records the start point. On move it compares the horizontal
 * and vertical distances, and once a drag counts as horizontal it stops intercepting until up or
 * cancel.
 */
package com.ralvovio.easyui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX,startY;
    /**
     * This flag is set by the first horizontal move and cleared on down, up and cancel.
     */
    private boolean mIsVpDragger;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // 记录ViewPager是否拖拽的标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture counts as horizontal, it stays with the child even if it later
                // turns vertical.
                if (mIsVpDragger) {
                    return false;
                }else {
                    float endY = event.getY();
                    float endX = event.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    // A tie, such as a first move that has not moved yet, is not judged horizontal.
                    // For example, dx 30 and dy 10 goes to the child.
                    if (distanceX > distanceY) {
                        mIsVpDragger = true;
                        // 不拦截事件,传递给ViewPager处理
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        // Vertical and other moves fall through to the normal refresh handling.
        return super.onInterceptTouchEvent(event);
    }
}
