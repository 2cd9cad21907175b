/*
 * Turns a list of FollowUser entries into rows showing a profile image, name and phone, plus one
 * of two buttons chosen by the user's follow status. Tapping the follow button sends a follow
 * request by phone, and tapping the followed button unfollows by id. Both network calls report
 * through the static showMessage, which reads the context stored in a static field by the latest
 * constructor call. Messages therefore use the context of whichever adapter was created last.
 */
package com.calriza.bbtrack.fragment.follow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;
import app.core.data.model.FollowUser;
import app.data.remote.config.ApiConstants;
import com.squareup.picasso.Picasso;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.util.MessageHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class FollowRequestAdapter extends BaseAdapter {

    /**
     * Static, so every instance shares it; the static showMessage needs it and cannot reach an
     * instance field.
     */
    private static Context context;
    /**
     * Also static and overwritten on each getView call. The click listeners do not read it; they
     * call getItem(position) again.
     */
    private static FollowUser currentItem;
    private List<FollowUser> items;
    private LayoutInflater inflater;

    public FollowRequestAdapter(Context context, List<FollowUser> items) {
        this.context = context;
        this.items = items;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FollowUser getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the ListView cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view passed in is ignored, so a
        // new holder is also built per call.
        View convertView = inflater.inflate(R.layout.layout_follow_item, viewGroup, false);

        final RoundedTransformationBuilder options = new RoundedTransformationBuilder();
        options.borderColor(Color.WHITE);
        options.borderWidthDp(1.0F);
        options.cornerRadiusDp(5.0F);
        options.oval(true);
        options.build();

        currentItem = getItem(position);
        FollowRequestViewHolder itemHolder = new FollowRequestViewHolder(convertView);

        itemHolder.nameText.setText(currentItem.getFirstName() + " " + currentItem.getLastName());
        itemHolder.phoneText.setText(currentItem.getPhone());

        // The image path is appended to a fixed media base URL and scaled to 100 by 100 pixels
        // before going into the rounded view.
        Picasso.with(context).load("http://media.example/" + currentItem.getImagePath()).resize(100, 100).into(itemHolder.profileImage);

        // A follow status of 0 shows only the follow button; any other value shows only the
        // followed button. Exactly one of the two is ever visible.
        if (currentItem.getFollowStatus() == 0) {
            itemHolder.followedButton.setVisibility(View.GONE);
            itemHolder.followButton.setVisibility(View.VISIBLE);
        } else {
            itemHolder.followedButton.setVisibility(View.VISIBLE);
            itemHolder.followButton.setVisibility(View.GONE);
        }

        // The listeners capture the final position and look the user up again at click time, so
        // they act on whatever sits at that index in items when tapped.
        itemHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowUser user = getItem(position);
                sendFollowRequest(user);
            }
        });

        itemHolder.followedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowUser user = getItem(position);
                unfollow(user);
            }
        });

        return convertView;
    }

    /**
     * Finds the row's views once per inflated row. The follow button uses the id buttonFollow
     * inside layout_follow_item, the same id name as the fragment's tab button, but this lookup
     * searches only the row view.
     */
    public static class FollowRequestViewHolder {

        public final Button followButton;

        private final RoundedImageView profileImage;
        private final TextView nameText;
        private final TextView phoneText;
        private final Button followedButton;

        FollowRequestViewHolder(View view) {
            profileImage = view.findViewById(R.id.imageViewProfile);
            nameText = view.findViewById(R.id.textViewName);
            phoneText = view.findViewById(R.id.textViewPhone);
            followButton = view.findViewById(R.id.buttonFollow);
            followedButton = view.findViewById(R.id.buttonFollowed);
        }
    }

    /**
     * Identifies the user by id. The server's message is shown whether status is true or false,
     * and an unsuccessful HTTP reply shows nothing. The row's buttons are not switched after a
     * reply; they change only when the list is rebuilt.
     */
    private void unfollow(FollowUser user){
        ApiClient.getClient().create(ApiService.class).unfollow(ApiConstants.token, user.getId()).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if (response.isSuccessful()) {

                    ApiResponse<ApiResult> apiResponse = response.body();
                    if (apiResponse.getStatus()) {
                        showMessage(apiResponse.getMessage());
                    } else {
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
     * Each call builds a new MessageHelper from the static context and passes an empty Runnable,
     * so nothing runs after the message.
     */
    private static void showMessage(String message) {
        MessageHelper helper = new MessageHelper(context);
        helper.show(message, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Identifies the target by phone number rather than id and sends the session token as the
     * sender. Success shows a fixed text, rejection shows the server's message, and a transport
     * failure shows the exception message.
     */
    private void sendFollowRequest(final FollowUser user) {

        ApiClient.getClient().create(ApiService.class).sendFollowRequest(ApiConstants.token, ApiConstants.token, user.getPhone()).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                // A non-successful HTTP status falls through without any message, as in unfollow.
                if (response.isSuccessful()) {

                    ApiResponse<ApiResult> apiResponse = response.body();
                    if (apiResponse.getStatus()) {
                        showMessage("Request Sent");
                    } else {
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
}
