/*
 * Fills TalkUserFragment's avatar, name and phone views and its submit button, and routes that
 * button's clicks to Clicked. Each lookup throws if the id is missing from the layout or the view
 * has another type.
 */
package com.calriza.bbtrack.fragment.talk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TalkUserFragment_ViewBinding implements Unbinder {
    public TalkUserFragment_ViewBinding(final TalkUserFragment target, View source) {
        View view;
        target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'imageViewProfile'", RoundedImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        // The single R.id.buttonSubmit view serves as both the buttonRegister field and the click
        // target. castView then checks that it is a Button before the assignment.
        view = Utils.findRequiredView(source, R.id.buttonSubmit, "field 'buttonRegister' and method 'Clicked'");
        target.buttonRegister = Utils.castView(view, R.id.buttonSubmit, "field 'buttonRegister'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
