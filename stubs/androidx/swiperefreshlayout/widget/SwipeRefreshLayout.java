package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX's SwipeRefreshLayout (not on the reachable registries): around one child,
 * a downward drag while the child can't scroll up, released 64dp or more below where it began,
 * calls OnRefreshListener.onRefresh(). It draws no spinner.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only the flag is stored here, which blocks further onRefresh calls until it is set false;
     * AndroidX's SwipeRefreshLayout also shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        float pulled = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= pulled > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && !getChildAt(0).canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && !refreshing && pulled >= 64 * getResources().getDisplayMetrics().density
                        && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }
}
