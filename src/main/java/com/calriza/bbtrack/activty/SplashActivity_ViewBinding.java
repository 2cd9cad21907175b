/*
 * Finds the continue button in the splash layout, stores it in SplashActivity.buttonContinue and
 * sends its clicks to SplashActivity.OnClicked.
 */
package com.calriza.bbtrack.activty;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(final SplashActivity target, View view) {
    // findRequiredView fails with the quoted field description if the layout has no buttonContinue
    // view.
    View view1 = Utils.findRequiredView(view, R.id.buttonContinue, "field 'buttonContinue' and method 'OnClicked'");
    target.buttonContinue = Utils.castView(view1, R.id.buttonContinue, "field 'buttonContinue'", Button.class);
    // The debouncing listener drops rapid repeat taps, so OnClicked does not fire twice for one
    // quick double tap.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        target.OnClicked(view2);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
