/*
 * Fills the three view fields of a FollowingAdapter.ViewHolder from a row view by id and throws if
 * any is missing or has the wrong type. ButterKnife.bind in the holder's constructor locates this
 * class by the holder's class name, so the holder's fields must stay package-private.
 */
package com.calriza.bbtrack.fragment.follow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class FollowingAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FollowingAdapter$ViewHolder_ViewBinding(FollowingAdapter.ViewHolder target, View source) {
        target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'imageViewProfile'", RoundedImageView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    }

    public void unbind() {
    }
}
