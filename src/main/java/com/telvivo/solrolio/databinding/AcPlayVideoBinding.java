/*
 * Holds the inflated play-video layout's root and the views found in it by id. inflate is the only
 * way to build one. Callers then use getRoot as the content view and reach the player's surface,
 * its progress controls, the list and its refresh layout through the final fields.
 */
package com.telvivo.solrolio.databinding;

import android.view.TextureView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvivo.solrolio.R;

/** View binding for ac_play_video.xml, in the form the ViewBinding plugin writes, with the views the code uses. */
public final class AcPlayVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextureView tvPlayVideo;

  @NonNull
  public final LinearLayout llProgressAndFullscreen;

  @NonNull
  public final Chronometer chronmeter;

  @NonNull
  public final SeekBar sbPortraitProgress;

  @NonNull
  public final TextView tvPortraitVideoTime;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout rl;

  @NonNull
  public final ImageView imgBack;

  private AcPlayVideoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvName = rootView.findViewById(R.id.tvName);
    tvPlayVideo = rootView.findViewById(R.id.tvPlayVideo);
    llProgressAndFullscreen = rootView.findViewById(R.id.llProgressAndFullscreen);
    chronmeter = rootView.findViewById(R.id.chronmeter);
    sbPortraitProgress = rootView.findViewById(R.id.sbPortraitProgress);
    tvPortraitVideoTime = rootView.findViewById(R.id.tvPortraitVideoTime);
    ivPlayPause = rootView.findViewById(R.id.ivPlayPause);
    rv = rootView.findViewById(R.id.rv);
    rl = rootView.findViewById(R.id.rl);
    imgBack = rootView.findViewById(R.id.imgBack);
  }

  /**
   * Returns the view inflated from ac_play_video, the same instance every time.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false. The root therefore gets no layout params
   * from a parent, and the caller attaches it later.
   */
  @NonNull
  public static AcPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return new AcPlayVideoBinding(inflater.inflate(R.layout.ac_play_video, null, false));
  }
}
