/*
 * Wraps the main screen's inflated root with its banner, list, refresh layout and settings button,
 * each looked up by id when the binding is built. Callers create it through inflate and use
 * getRoot as the content view.
 */
package com.telvivo.solrolio.databinding;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvivo.solrolio.R;

/** View binding for activity_main.xml, in the form the ViewBinding plugin writes, with the views the code uses. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout rl;

  @NonNull
  public final ImageView imgSetting;

  private ActivityMainBinding(@NonNull View rootView) {
    this.rootView = rootView;
    banner = rootView.findViewById(R.id.banner);
    rv = rootView.findViewById(R.id.rv);
    rl = rootView.findViewById(R.id.rl);
    imgSetting = rootView.findViewById(R.id.imgSetting);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflated with no parent and not attached, so the root's parent layout params are set only when
   * the caller adds it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
  }
}
