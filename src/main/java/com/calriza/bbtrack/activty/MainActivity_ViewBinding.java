/*
 * Finds the bottom navigation view by id and assigns it to the package-private field; a missing id
 * makes findRequiredViewAsType throw, and unbind releases nothing.
 */
package com.calriza.bbtrack.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
  }
}
