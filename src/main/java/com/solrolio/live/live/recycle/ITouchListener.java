/*
 * Four callbacks for touch events on a RecyclerView item: down, up, click and long press, each
 * given the item's ViewHolder.
 */
package com.solrolio.live.live.recycle;

import androidx.recyclerview.widget.RecyclerView;

public interface ITouchListener {
    void onTouchDown(RecyclerView.ViewHolder vh);

    void onTouchUp(RecyclerView.ViewHolder vh);

    void onClick(RecyclerView.ViewHolder vh);

    void onLongPress(RecyclerView.ViewHolder vh);
}
