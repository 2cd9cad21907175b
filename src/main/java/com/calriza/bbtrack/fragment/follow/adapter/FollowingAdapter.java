/*
 * Adapts a list of FollowingUser entries into read-only rows with profile image, name and phone.
 * Unlike the request adapter, it has no buttons and makes no network calls. Each row's views are
 * found through the ButterKnife-bound ViewHolder.
 */
package com.calriza.bbtrack.fragment.follow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.core.data.model.FollowingUser;
import com.squareup.picasso.Picasso;

import com.calriza.bbtrack.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FollowingAdapter extends BaseAdapter {

    private Context context;
    private List<FollowingUser> items;
    private LayoutInflater inflater;

    public FollowingAdapter(Context context, List<FollowingUser> items){
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FollowingUser getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, overwriting the recycled view parameter, so each call
        // also binds a new holder.
        convertView = inflater.inflate(R.layout.layout_following_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(convertView);
        FollowingUser item = getItem(position);

        viewHolder.textViewName.setText(item.getFirstName()+ " "+item.getLastName());
        viewHolder.textViewPhone.setText(item.getPhone());

        // Uses the same base URL and 100 by 100 resize as FollowRequestAdapter, so image paths
        // from both lists must be relative to the same media host.
        Picasso.with(context).load("http://media.example/" + item.getImagePath()).resize(100, 100).into(viewHolder.imageViewProfile);

        return convertView;
    }

    static class ViewHolder {

        RoundedImageView imageViewProfile;
        TextView textViewName;
        TextView textViewPhone;

        ViewHolder(View convertView){
            ButterKnife.bind(this, convertView);
        }
    }
}
