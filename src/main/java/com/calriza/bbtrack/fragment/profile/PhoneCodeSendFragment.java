/*
 * Dialog that collects a phone number and country calling code and hands them to
 * VerificationActivity. It also passes on the name, surname and password from its arguments.
 * PhoneCodeSendFragment_ViewBinding routes both the send button and the close icon to Clicked, so
 * Clicked tells them apart by view id.
 */
package com.calriza.bbtrack.fragment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.VerificationActivity;
import com.hbb20.CountryCodePicker;

public class PhoneCodeSendFragment extends DialogFragment {

    CountryCodePicker countryCode;

    EditText editTextPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same opening-animation dialog theme as the password dialog.
        setStyle(STYLE_NORMAL, R.style.DialogOpeningAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_code_send, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The send button opens the code step of registration with the phone, the picker's calling
     * code and the name, surname and password this dialog was given; both controls close it.
     */
    public void Clicked(View view) {
        // Any other id, which means the close icon, goes straight to dismiss.
        if (view.getId() == R.id.buttonEdit) {
            Intent intent = new Intent(getContext(), VerificationActivity.class);
            intent.putExtra("intent", 2);
            intent.putExtra("phone", editTextPhone.getText().toString());
            intent.putExtra("code", countryCode.getSelectedCountryCode());
            // The dialog must be shown with an arguments Bundle; without one, getArguments returns
            // null and these lines throw.
            intent.putExtra("name", getArguments().getString("name"));
            intent.putExtra("surname", getArguments().getString("surname"));
            intent.putExtra("password", getArguments().getString("password"));
            startActivity(intent);
        }
        // This runs for both controls. When sending, it comes after startActivity, so the dialog
        // closes as the next screen opens.
        dismiss();
    }
}
