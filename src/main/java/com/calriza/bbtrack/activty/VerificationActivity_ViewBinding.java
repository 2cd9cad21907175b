/*
 * Looks up the verification screen's buttons, title, phone field, pin field and country picker,
 * stores them in VerificationActivity's fields, and sends both buttons' clicks to
 * VerificationActivity.OnClicked.
 */
package com.calriza.bbtrack.activty;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.hbb20.CountryCodePicker;
import com.calriza.bbtrack.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  public VerificationActivity_ViewBinding(final VerificationActivity target, View view) {
    // The layout id buttonSubmit maps to the field buttonPhoneSubmit, so OnClicked must match on
    // R.id.buttonSubmit.
    View view1 = Utils.findRequiredView(view, R.id.buttonSubmit, "field 'buttonPhoneSubmit' and method 'OnClicked'");
    target.buttonPhoneSubmit = Utils.castView(view1, R.id.buttonSubmit, "field 'buttonPhoneSubmit'", Button.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view3) {
        target.OnClicked(view3);
      }
    });

    // Both buttons share one handler, and OnClicked tells them apart by the clicked view's id.
    View view2 = Utils.findRequiredView(view, R.id.buttonAccountSubmit, "field 'buttonAccountSubmit' and method 'OnClicked'");
    target.buttonAccountSubmit = Utils.castView(view2, R.id.buttonAccountSubmit, "field 'buttonAccountSubmit'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view3) {
        target.OnClicked(view3);
      }
    });

    // Each required lookup fails with its quoted field description if the view is missing or has a
    // different type.
    target.textViewTitle = Utils.findRequiredViewAsType(view, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.editTextPhone = Utils.findRequiredViewAsType(view, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(view, R.id.editTextCode, "field 'editTextCode'", PinEntryEditText.class);
    target.countryCode = Utils.findRequiredViewAsType(view, R.id.countryCode, "field 'countryCode'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
  }
}
