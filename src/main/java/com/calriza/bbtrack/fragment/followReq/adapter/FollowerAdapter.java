/*
 * Adapts the list of followed users for a ListView using the same row layout as follow requests.
 * The accept image is hidden, and the reject image acts as unfollow by calling removeFollow with
 * 1. When the server reports success, the item is removed from the backing list and the ListView
 * redraws. Error messages and failures go through MessageHelper. Context, items and selectedItem
 * are static, so each new adapter replaces them for all instances.
 */
package com.calriza.bbtrack.fragment.followReq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;
import com.app.data.model.FollowingItem;
import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import com.calriza.bbtrack.R;
import com.calriza.bbtrack.util.MessageHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FollowerAdapter extends BaseAdapter {

    /**
     * Static so showMessage can use it. It is overwritten by each constructor call.
     */
    private static Context context;

    private LayoutInflater inflater;

    /**
     * Refers to the caller's list directly, so an unfollow also shrinks the list inside the
     * FollowListResponse it came from.
     */
    private static List<FollowingItem> items;
    private static FollowingItem selectedItem;

    public FollowerAdapter(Context context, List<FollowingItem> items) {

        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FollowingItem getItem(int position) {
                return items.get(position);

    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids shift down by one for every row after a removed
        // entry.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call because convertView is ignored.
        View view = inflater.inflate(R.layout.layout_follow_req, parent, false);

        FollowerViewHolder holder = new FollowerViewHolder(view);

        // GONE rather than INVISIBLE, so the hidden accept image takes no space and the row shows
        // only the unfollow control.
        holder.acceptButton.setVisibility(View.GONE);

        selectedItem = getItem(position);

        if (selectedItem != null) {
            holder.nameText.setText(selectedItem.getFirstName() + " " + selectedItem.getLastName());
            holder.phoneText.setText(selectedItem.getPhone());

            Picasso.with(context).load(selectedItem.getImage()).resize(100,100).into(holder.profileImage);
        }

        holder.rejectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Resolves the item by position at click time, which matches the current list
                // because each removal triggers a full redraw.
                unfollowUser(getItem(position));
            }
        });

        return view;
    }

    /**
     * Sends the unfollow request for item's id. An HTTP error status leaves the list and screen
     * unchanged, and a server-side refusal shows the server's message.
     */
    private void unfollowUser(FollowingItem item){

        // The last argument is 1 here and 2 in FollowReqAdapter.rejectRequest.
        ApiClient.getClient().create(ApiService.class).removeFollow(ApiConstants.token, item.getId(),1).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if(response.isSuccessful()){
                    ApiResponse<ApiResult> apiResponse = response.body();
                    if(apiResponse.isSuccess()){

                        // Drops the clicked entry, wherever it stands now, once the server
                        // reports success, then redraws.
                        items.remove(item);
                        notifyDataSetChanged();
                    }else{
                        showMessage(apiResponse.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                showMessage(t.getMessage());

            }
        });
    }

    /**
     * Shows the text through MessageHelper using the static context, with a Runnable that does
     * nothing when the message is dismissed.
     */
    private static void showMessage(String message) {
        new MessageHelper(context).show(message, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Holds the subviews of one row. acceptButton is kept only so getView can hide it.
     */
    public static class FollowerViewHolder {
        private final RoundedImageView profileImage;
        private final TextView nameText;
        private final TextView phoneText;
        private final ImageView acceptButton;
        private final ImageView rejectButton;

        FollowerViewHolder(View view) {

            profileImage = view.findViewById(R.id.imageViewProfile);
            nameText = view.findViewById(R.id.textViewName);
            phoneText = view.findViewById(R.id.textViewPhone);

            acceptButton = view.findViewById(R.id.buttonYes);
            rejectButton = view.findViewById(R.id.buttonNo);
        }
    }
}
