/*
 * Adapter for ITouchListener where only onClick must be written; down, up and long-press events
 * fall into the empty methods and are ignored.
 */
package com.solrolio.live.live.recycle;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnClickListener implements ITouchListener {
    @Override
    public void onTouchDown(RecyclerView.ViewHolder vh) {

    }

    @Override
    public void onTouchUp(RecyclerView.ViewHolder vh) {

    }

    @Override
    public abstract void onClick(RecyclerView.ViewHolder vh);

    @Override
    public void onLongPress(RecyclerView.ViewHolder vh) {

    }
}
