/*
 * Fills TalkFragment's phone field and country picker and routes the submit button to Clicked.
 * Each lookup throws if the layout lacks the id or the view has another type.
 */
package com.calriza.bbtrack.fragment.talk;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.calriza.bbtrack.R;

public class TalkFragment_ViewBinding implements Unbinder {
    public TalkFragment_ViewBinding(final TalkFragment target, View source) {
        View view;
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", CountryCodePicker.class);
        // The submit button is not kept in a field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'Clicked'");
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
