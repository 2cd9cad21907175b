/*
 * Binds both the OK button and the close icon of TalkReqFragment to the same Clicked method, so
 * either one dismisses the dialog. findRequiredView throws if the layout lacks either id, and
 * debouncing drops a near-instant second tap.
 */
package com.calriza.bbtrack.fragment.talk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;

public class TalkReqFragment_ViewBinding implements Unbinder {
    public TalkReqFragment_ViewBinding(final TalkReqFragment target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.buttonOk, "method 'Clicked'");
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
