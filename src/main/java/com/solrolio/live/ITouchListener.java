package com.solrolio.live;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch callbacks for a RecyclerView item. Each callback receives the ViewHolder of the item that
 * was touched.
 */
public interface ITouchListener {
    /**
     *  单击事件监听
     * @param holder    Adapter.ViewHolder
     */
    void onClick(RecyclerView.ViewHolder holder);

    /**
     *  长按事件监听
     * @param holder    Adapter.ViewHolder
     */
    void onLongPress(RecyclerView.ViewHolder holder);

    /**
     *  按下事件监听
     * @param holder    Adapter.ViewHolder
     */
    void onTouchDown(RecyclerView.ViewHolder holder);

    /**
     *  抬起事件监听
     * @param holder    Adapter.ViewHolder
     */
    void onTouchUp(RecyclerView.ViewHolder holder);
}
