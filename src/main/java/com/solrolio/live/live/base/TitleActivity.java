package com.solrolio.live.live.base;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telvivo.solrolio.R;

/**
 * A screen with the shared title bar (back, title, right action) above a content frame that
 * holds the screen's own layout; layout 0 leaves the frame empty.
 */
public abstract class TitleActivity extends BaseActivity {

    Toolbar mTitleBar;
    ImageView mLeft;
    TextView mTitle;
    TextView mRight;
    FrameLayout mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    protected void onViewCreated() {
        mTitle.setText(getTitle());
        if (getContentLayoutId() != 0) {
            getLayoutInflater().inflate(getContentLayoutId(), mContent, true);
        }
        onBindViewHolder();
    }

    protected abstract int getContentLayoutId();

    protected abstract void onBindViewHolder();

    public void onLeftClick() {
        finish();
    }

    public void onRightClick() {
    }
}
