package com.solrolio.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import androidx.core.widget.NestedScrollView;

/**
 * Vertical scrolling container, letting a nested list lay out all its rows, that reports a
 * pull-up at the bottom of its content. One report at a time: the next comes after
 * refreshFinish(), and none after isMore(false).
 */
public class PullRefreshView extends NestedScrollView {
    // How far a finger must move up, in px, to count as a pull-up.
    private static final int PULL_DISTANCE = 100;

    private OnPullUpRefreshListener onPullUpRefreshListener;
    private boolean pullUpEnable;
    private boolean more = true;
    private boolean refreshing;
    private float downY;

    public interface OnPullUpRefreshListener {
        void onRefresh();
    }

    public PullRefreshView(Context context) {
        super(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener listener) {
        this.onPullUpRefreshListener = listener;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
    }

    public void isMore(boolean more) {
        this.more = more;
    }

    public void refreshFinish() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downY - ev.getY() > PULL_DISTANCE && !canScrollVertically(1) && pullUpEnable && more
                    && !refreshing && onPullUpRefreshListener != null) {
                refreshing = true;
                onPullUpRefreshListener.onRefresh();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
