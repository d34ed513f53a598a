/*
 * Button subclass that only forwards the three standard constructors, so it can be created in code
 * or inflated from XML with attributes and a default style.
 */
package com.solrolio.live.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PilotButton extends Button {
    public PilotButton(Context context) {
        super(context);
    }

    public PilotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PilotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
