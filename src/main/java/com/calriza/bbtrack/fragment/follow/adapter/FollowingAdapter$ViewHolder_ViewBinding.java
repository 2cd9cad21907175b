package com.calriza.bbtrack.fragment.follow.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.calriza.bbtrack.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Fills the ViewHolder fields from a layout_following_item row. All three ids must exist in that
 * layout.
 */
public class FollowingAdapter$ViewHolder_ViewBinding implements Unbinder {
    public FollowingAdapter$ViewHolder_ViewBinding(FollowingAdapter.ViewHolder target, View source) {
        target.imageViewProfile = c_2.b(source, R.id.imageViewProfile, "field 'imageViewProfile'", RoundedImageView.class);
        target.textViewName = c_2.b(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.textViewPhone = c_2.b(source, R.id.textViewPhone, "field 'textViewPhone'", TextView.class);
    }

    public void unbind() {
    }
}
