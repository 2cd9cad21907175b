package com.calriza.bbtrack.fragment.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.calriza.bbtrack.R;

/**
 * Both buttonEdit and imageViewClose call Clicked, and neither gets a field here. Neither click
 * handler returns normally: Clicked throws, and each listener throws again after it.
 */
public class PhoneCodeSendFragment_ViewBinding implements Unbinder {
    public PhoneCodeSendFragment_ViewBinding(final PhoneCodeSendFragment target, View source) {
        target.countryCode = Utils.b(source, R.id.countryCode, "field 'countryCode'", CountryCodePicker.class);
        target.editTextPhone = Utils.b(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
        View view;
        view = Utils.a(source, R.id.buttonEdit, "method 'Clicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
                throw null;
            }
        });
        view = Utils.a(source, R.id.imageViewClose, "method 'Clicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
                throw null;
            }
        });
    }

}
