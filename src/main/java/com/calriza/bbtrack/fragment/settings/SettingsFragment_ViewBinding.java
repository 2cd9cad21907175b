/*
 * Routes SettingsFragment's three rows to its Clicked method once ButterKnife binds the fragment's
 * view. Each listener passes the tapped view so that Clicked can switch on its id.
 */
package com.calriza.bbtrack.fragment.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        View view;
        // findRequiredView throws if the layout lacks this id, so fragment_settings must contain
        // all three rows.
        view = Utils.findRequiredView(source, R.id.textViewRemove, "method 'Clicked'");
        // The debouncing listener ignores a click that follows another almost at once, so a double
        // tap sends one removal request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewLogout, "method 'Clicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.Clicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewUserContact, "method 'Clicked'");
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
