package com.solrolio.live.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The barrage layer laid over the live player. Built from code or inflated from XML.
 */
public class BarrageLayout extends RelativeLayout {
    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
