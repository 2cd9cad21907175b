/*
 * Binds LoginActivity's views by hand in ButterKnife's style: the constructor finds each field's
 * view in source, throwing if an id is missing from the layout, and sends clicks on login, forgot
 * password and register to target.Clicked through one shared listener. unbind does nothing, so the
 * references stay set.
 */
package com.calriza.bbtrack.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;
import com.hbb20.CountryCodePicker;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", CountryCodePicker.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.editTextSurname, "field 'editTextSurname'", EditText.class);
    // DebouncingOnClickListener drops a quick second tap, so one burst of taps sends one login.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Clicked(v);
      }
    };
    Utils.findRequiredView(source, R.id.buttonLogin, "method 'Clicked'").setOnClickListener(listener);
    Utils.findRequiredView(source, R.id.textViewForgotPassword, "method 'Clicked'").setOnClickListener(listener);
    Utils.findRequiredView(source, R.id.buttonRegister, "method 'Clicked'").setOnClickListener(listener);
  }

  @Override
  public void unbind() {
  }
}
