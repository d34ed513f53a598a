package com.telvivo.solrolio.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.telvivo.solrolio.R;

/** View binding for ac_splash.xml, in the form the ViewBinding plugin writes, with the views the code uses. */
public final class AcSplashBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private AcSplashBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AcSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return new AcSplashBinding(inflater.inflate(R.layout.ac_splash, null, false));
  }
}
