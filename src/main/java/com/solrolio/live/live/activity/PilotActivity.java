package com.solrolio.live.live.activity;

import com.solrolio.live.live.base.TitleActivity;

/**
 * The live screens' first page after the splash: the shared title bar with the screen's label.
 */
public class PilotActivity extends TitleActivity {
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void onBindViewHolder() {

    }
}
