package com.calriza.bbtrack.fragment.profile;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.hbb20.CountryCodePicker;

/**
 * The views are bound by PhoneCodeSendFragment_ViewBinding. The send button and the close icon
 * both call Clicked.
 */
public class PhoneCodeSendFragment extends DialogFragment {

    CountryCodePicker countryCode;

    EditText editTextPhone;

    public void Clicked(View view) {
        // Always fails with a NullPointerException
        throw null;
    }
}
