/*
 * Full-screen dialog shown when a phone lookup is unsuccessful; its buttons only dismiss it. The
 * style from onCreate gives the opening animation, and onStart stretches the window once the
 * dialog exists.
 */
package com.calriza.bbtrack.fragment.talk;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.calriza.bbtrack.R;

public class TalkReqFragment extends DialogFragment {

    public void Clicked(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is used as an embedded view rather than a dialog,
        // which is why it is checked.
        Dialog dialog = getDialog();
        // Let the dialog fill the whole screen
        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before onCreateDialog builds the dialog, so it is applied here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogOpeningAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_req, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
