/*
 * Shows the activity_pc_live layout through BaseActivity and does no further setup once the view
 * is created.
 */
package com.solrolio.live.live.activity;

import com.solrolio.live.live.base.BaseActivity;
import com.telvivo.solrolio.R;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_live;
    }

    @Override
    protected void onViewCreated() {

    }
}
