/*
 * Adapts the follow-request list for a ListView. Each row shows the requester's name, phone and
 * photo, with accept and reject images. Accept calls acceptFollowRequest, and reject calls
 * removeFollow with 2. When the server reports success, the item is taken out of the backing list
 * and the ListView redraws. Server error messages and network failures go through MessageHelper.
 * Context, items and selectedItem are static, so each new adapter replaces them for every existing
 * instance.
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
import com.app.data.model.FollowListResponse;
import com.app.data.model.FollowReqItem;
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

public class FollowReqAdapter extends BaseAdapter {

    /**
     * Static so the static showMessage can reach it. Each constructor call overwrites it, so
     * messages use the context of the most recently built adapter.
     */
    private static Context context;


    private LayoutInflater inflater;

    /**
     * Holds the caller's list itself, so removals here also change the list inside the
     * FollowListResponse it came from.
     */
    private static List<FollowReqItem> items;
    /**
     * Only a scratch slot for the row being drawn in getView. No other method reads it.
     */
    private static FollowReqItem selectedItem;

    public FollowReqAdapter(Context context, List<FollowReqItem> items) {

        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FollowReqItem getItem(int i) {
        return items.get(i);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // convertView is never reused, so every call inflates and looks up a fresh row.
        View view = inflater.inflate(R.layout.layout_follow_req, viewGroup, false);
        FollowReqViewHolder holder = new FollowReqViewHolder(view);

        selectedItem = getItem(position);

        if (selectedItem != null) {
            holder.nameText.setText(selectedItem.getFirstName() + " " + selectedItem.getLastName());
            holder.phoneText.setText(selectedItem.getPhone());

            // Picasso fetches the photo asynchronously and scales it to 100 by 100 pixels before
            // placing it in the rounded image view.
            Picasso.with(context).load(selectedItem.getImage()).resize(100, 100).into(holder.profileImage);
        }

        holder.acceptButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // The item is looked up by position when the click happens. After each removal
                // notifyDataSetChanged redraws the rows, so positions line up with the current
                // list again.
                acceptRequest(getItem(position));

            }
        });

        holder.rejectButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                rejectRequest(getItem(position));
            }
        });

        return view;
    }

    /**
     * The callback body is examined only when the HTTP status is successful. A server-side refusal
     * shows its message and leaves the row in place.
     */
    private void acceptRequest(FollowReqItem item){

        ApiClient.getClient().create(ApiService.class).acceptFollowRequest(ApiConstants.token, item.getId()).enqueue(new Callback<ApiResponse<FollowListResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<FollowListResponse>> call, Response<ApiResponse<FollowListResponse>> response) {
                if(response.isSuccessful()){
                    ApiResponse<FollowListResponse> apiResponse = response.body();
                    if(apiResponse.isSuccess()){

                        // Removes the clicked entry wherever it stands now, then
                        // redraws the list.
                        items.remove(item);
                        notifyDataSetChanged();
                    }else{
                        showMessage(apiResponse.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<FollowListResponse>> call, Throwable t) {
                showMessage(t.getMessage());

            }
        });
    }

    private void rejectRequest(FollowReqItem item){

        // Passes 2 as the last removeFollow argument, whereas FollowerAdapter.unfollowUser passes
        // 1 to the same call.
        ApiClient.getClient().create(ApiService.class).removeFollow(ApiConstants.token, item.getId(),2).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if(response.isSuccessful()){
                    ApiResponse<ApiResult> apiResponse = response.body();
                    if(apiResponse.isSuccess()){

                        // List.remove(Object) removes the first element equal to item, so the
                        // right row goes even if earlier rows were removed meanwhile.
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
     * Shows the text through MessageHelper with an empty Runnable, so dismissing the message
     * triggers nothing further.
     */
    private static void showMessage(String message) {
        new MessageHelper(context).show(message, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Holds the subviews of one layout_follow_req row. A new holder is built for each getView call
     * and is not stored on the row.
     */
    public static class FollowReqViewHolder {
        private final RoundedImageView profileImage;
        private final TextView nameText;
        private final TextView phoneText;
        private final ImageView acceptButton;
        private final ImageView rejectButton;

        FollowReqViewHolder(View itemView) {

            profileImage = itemView.findViewById(R.id.imageViewProfile);
            nameText = itemView.findViewById(R.id.textViewName);
            phoneText = itemView.findViewById(R.id.textViewPhone);

            acceptButton = itemView.findViewById(R.id.buttonYes);
            rejectButton = itemView.findViewById(R.id.buttonNo);
        }
    }
}
