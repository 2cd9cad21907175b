/*
 * Connects FollowReqListFragment's package-private view fields to views in the inflated layout and
 * routes clicks on both buttons to OnClicked. ButterKnife.bind in the fragment's onCreateView
 * constructs it.
 */
package com.calriza.bbtrack.fragment.followReq;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calriza.bbtrack.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FollowReqListFragment_ViewBinding implements Unbinder
{


    /**
     * Utils.findRequiredView throws if an id is missing from the layout. The description strings
     * name the field in that error.
     */
    public FollowReqListFragment_ViewBinding(final FollowReqListFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow' and method 'OnClicked'");
        target.buttonFollow = Utils.castView(view, R.id.buttonFollow, "field 'buttonFollow'", Button.class);
        // DebouncingOnClickListener ignores a second click arriving right after the first, so a
        // double tap starts one load rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicked(v);
            }
        });
        View followingView = Utils.findRequiredView(source, R.id.buttonfollowing, "field 'buttonfollowing' and method 'OnClicked'");
        target.buttonfollowing = Utils.castView(followingView, R.id.buttonfollowing, "field 'buttonfollowing'", Button.class);
        followingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClicked(v);
            }
        });
        target.listFollow = Utils.findRequiredViewAsType(source, R.id.listFollow, "field 'listFollow'", ListView.class);
        target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    }

    /**
     * Nothing is released here, so the fragment's fields keep pointing at the views after unbind.
     */
    @Override
    public void unbind() {
    }
}
