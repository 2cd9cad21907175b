/*
 * Binds ProfileEditFragment's avatar view, name, surname, phone and password fields by id and
 * type, throwing with the quoted description when a view is missing or mistyped. Clicks on the
 * avatar and the edit button go through debouncing listeners to target.Clicked, which switches on
 * the view id. unbind leaves everything bound.
 */
package com.calriza.bbtrack.fragment.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.calriza.bbtrack.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProfileEditFragment_ViewBinding implements Unbinder {
    public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
        View view;
        // The avatar is both a field and a click target, so it is looked up once, cast, and the
        // same view gets the listener.
        view = Utils.findRequiredView(source, R.id.imageViewProfile, "field 'imageViewProfile' and method 'Clicked'");
        target.imageViewProfile = Utils.castView(view, R.id.imageViewProfile, "field 'imageViewProfile'", RoundedImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.editTextSurname, "field 'editTextSurname'", EditText.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
        target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", TextInputEditText.class);
        // The edit button has no field in the fragment, so only its click is wired; Clicked
        // recognizes it by id.
        view = Utils.findRequiredView(source, R.id.buttonEdit, "method 'Clicked'");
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
