/*
 * Binds ProfileFragment's text views, avatar image, loading indicator and clickable rows by id and
 * type, throwing with the quoted description when a view is missing or mistyped. Five views get
 * debouncing listeners that call target.OnClick with the tapped view: the following row, the
 * followers row, the two request layouts and the edit button. unbind is empty, so nothing is
 * released when the view goes away.
 */
package com.calriza.bbtrack.fragment.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProfileFragment_ViewBinding implements Unbinder {
    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        // These are plain display fields, and only their ids and expected types are checked here.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'imageViewProfile'", ImageView.class);
        target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
        target.textViewFollowers = Utils.findRequiredViewAsType(source, R.id.textViewFollowers, "field 'textViewFollowers'", TextView.class);
        View view;
        // A row that is both a field and a click target is looked up once, cast, and then given
        // the listener on the same view.
        view = Utils.findRequiredView(source, R.id.linearLayoutFollowing, "field 'linearLayoutFollowing' and method 'OnClick'");
        target.linearLayoutFollowing = Utils.castView(view, R.id.linearLayoutFollowing, "field 'linearLayoutFollowing'", LinearLayout.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not push the same
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.textViewFollowing = Utils.findRequiredViewAsType(source, R.id.textViewFollowing, "field 'textViewFollowing'", TextView.class);
        target.textViewRateUs = Utils.findRequiredViewAsType(source, R.id.textViewRateUs, "field 'textViewRateUs'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linearLayoutFollowers, "field 'linearLayoutFollowers' and method 'OnClick'");
        target.linearLayoutFollowers = Utils.castView(view, R.id.linearLayoutFollowers, "field 'linearLayoutFollowers'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.textViefw9 = Utils.findRequiredViewAsType(source, R.id.textViefw9, "field 'textViefw9'", TextView.class);
        // Field names and layout ids differ here: textViewFallowingReq binds to
        // textViewFallowing_req, and textViewFollowersReq binds to textViewFollowers_req.
        target.textViewFallowingReq = Utils.findRequiredViewAsType(source, R.id.textViewFallowing_req, "field 'textViewFallowingReq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.LayoutFollowingReq, "field 'LayoutFollowingReq' and method 'OnClick'");
        target.LayoutFollowingReq = Utils.castView(view, R.id.LayoutFollowingReq, "field 'LayoutFollowingReq'", ConstraintLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.textViewFollowersReq = Utils.findRequiredViewAsType(source, R.id.textViewFollowers_req, "field 'textViewFollowersReq'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buttonEdit, "field 'buttonEdit' and method 'OnClick'");
        target.buttonEdit = Utils.castView(view, R.id.buttonEdit, "field 'buttonEdit'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The followers-request layout has no field in ProfileFragment, so only its click is
        // wired, and OnClick recognizes it by id.
        view = Utils.findRequiredView(source, R.id.LayoutFollowersReq, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
