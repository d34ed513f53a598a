package com.solrolio.live;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns long press, touch down and touch up into no-ops, so a subclass only has to supply onClick.
 */
public abstract class OnClickListener implements ITouchListener {
    /**
     *  长按事件监听
     * @param holder    Adapter.ViewHolder
     */
    @Override
    public void onLongPress(RecyclerView.ViewHolder holder) {

    }

    /**
     *  按下事件监听
     * @param holder    Adapter.ViewHolder
     */
    @Override
    public void onTouchDown(RecyclerView.ViewHolder holder) {

    }

    /**
     *  抬起事件监听
     * @param holder    Adapter.ViewHolder
     */
    @Override
    public void onTouchUp(RecyclerView.ViewHolder holder) {

    }

}
