/*
 * Finds the two toggle buttons and the list inside the fragment's inflated root and stores them in
 * the fragment's package-private fields. It also sends clicks on both buttons to the same
 * OnClicked method. Every lookup is required, so a missing id or a wrong view type throws at bind
 * time.
 */
package com.calriza.bbtrack.fragment.follow;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;

public class FollowFragment_ViewBinding implements Unbinder {
    public FollowFragment_ViewBinding(final FollowFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow' and method 'OnClicked'");
        target.buttonFollow = Utils.castView(view, R.id.buttonFollow, "field 'buttonFollow'", Button.class);
        // DebouncingOnClickListener ignores a click that arrives before the previous debounced
        // click has finished being handled, which limits duplicate fetches from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.OnClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonfollowing, "field 'buttonfollowing' and method 'OnClicked'");
        target.buttonfollowing = Utils.castView(view, R.id.buttonfollowing, "field 'buttonfollowing'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.OnClicked(v);
            }
        });
        // These ids must exist in fragment_follow, because binding runs on the root inflated in
        // onCreateView.
        target.listFollow = Utils.findRequiredViewAsType(source, R.id.listFollow, "field 'listFollow'", ListView.class);
    }

    public void unbind() {

    }
}
