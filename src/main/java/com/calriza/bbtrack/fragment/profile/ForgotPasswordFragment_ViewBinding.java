/*
 * Wires ForgotPasswordFragment's layout to its fields by looking up both password inputs and the
 * edit button by id and casting them. A missing or mistyped view throws with the quoted
 * description. The button's click goes through a debouncing listener to target.Clicked. unbind
 * does nothing, so the fields keep their views.
 */
package com.calriza.bbtrack.fragment.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.calriza.bbtrack.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
    public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", TextInputEditText.class);
        target.editTextPasswordAgain = Utils.findRequiredViewAsType(source, R.id.editTextPasswordAgain, "field 'editTextPasswordAgain'", TextInputEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonEdit, "field 'buttonEdit' and method 'Clicked'");
        target.buttonEdit = Utils.castView(view, R.id.buttonEdit, "field 'buttonEdit'", Button.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not send two reset
        // requests.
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
