/*
 * Gives TitleActivity a content layout id of 0 and does nothing when asked to bind views.
 */
package com.solrolio.live.live.activity;

import com.solrolio.live.live.base.TitleActivity;

public class SettingActivity extends TitleActivity {
    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void onBindViewHolder() {

    }
}
