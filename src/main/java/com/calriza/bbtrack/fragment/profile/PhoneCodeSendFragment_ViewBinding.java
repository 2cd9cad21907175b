/*
 * Binds the country picker and phone field of PhoneCodeSendFragment by id and type, throwing with
 * the quoted description if a view is missing or mistyped. It then attaches debouncing click
 * listeners to the send button and the close icon, and both call target.Clicked with the tapped
 * view. unbind releases nothing.
 */
package com.calriza.bbtrack.fragment.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.calriza.bbtrack.R;

/**
 * Both buttonEdit and imageViewClose call Clicked, and neither gets a field here.
 */
public class PhoneCodeSendFragment_ViewBinding implements Unbinder {
    public PhoneCodeSendFragment_ViewBinding(final PhoneCodeSendFragment target, View source) {
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", CountryCodePicker.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
        View view;
        // The local view variable is reused for each clickable view, and only the listener keeps
        // the reference.
        view = Utils.findRequiredView(source, R.id.buttonEdit, "method 'Clicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewClose, "method 'Clicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
