/*
 * Wraps the inflated web-view screen's root and the title, progress bar, container and back button
 * found in it by id. Callers build it only through inflate and use getRoot as the content view.
 */
package com.telvivo.solrolio.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvivo.solrolio.R;

/** View binding for ac_webview.xml, in the form the ViewBinding plugin writes, with the views the code uses. */
public final class AcWebviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final LinearLayout linearWb;

  @NonNull
  public final ImageView imgBack;

  private AcWebviewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvTitle = rootView.findViewById(R.id.tvTitle);
    progressBar1 = rootView.findViewById(R.id.progressBar1);
    linearWb = rootView.findViewById(R.id.linearWb);
    imgBack = rootView.findViewById(R.id.imgBack);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent and attachToRoot false leave the root detached and without parent layout params
   * until the caller places it.
   */
  @NonNull
  public static AcWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return new AcWebviewBinding(inflater.inflate(R.layout.ac_webview, null, false));
  }
}
