/*
 * Shows one of two server lists in a single ListView: incoming follow requests or users already
 * followed, picked with a two-button toggle. newInstance stores the starting tab in the arguments,
 * and onCreate reads it into followType. onViewCreated then loads that tab if a network check
 * passes. Button taps reach OnClicked, which the binding class wires to both buttons, and go to
 * the same two loaders. Each loader recolors the buttons, clears the list, records its tab in
 * followType and calls the same getFollows endpoint, keeping either the request list or the
 * following list from the reply.
 */
package com.calriza.bbtrack.fragment.follow;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.model.ApiResponse;
import app.core.data.model.FollowData;
import app.data.remote.config.ApiConstants;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.BaseFragment;
import com.calriza.bbtrack.fragment.follow.adapter.FollowRequestAdapter;
import com.calriza.bbtrack.fragment.follow.adapter.FollowingAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFragment extends BaseFragment {

    /**
     * These three view fields are package-private so the binding class in the same package can
     * assign them. They stay null until onCreateView has bound the inflated layout.
     */
    Button buttonFollow;
    Button buttonfollowing;
    ListView listFollow;
    private FollowRequestAdapter followRequestAdapter;
    private FollowingAdapter followingAdapter;
    // The tab shown now: each load sets it, and a late reply for the other tab is dropped.
    private int followType;


    public static FollowFragment newInstance(int followType) {
        final FollowFragment fragment = new FollowFragment();

        final Bundle args = new Bundle();

        // The key "Follow" must match the one read back in onCreate. A followType of 1 opens the
        // request list; any other value opens the following list.
        args.putInt("Follow", followType);

        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, followType falls back to 0. onViewCreated treats 0 like any value
        // other than 1, so it opens the following list.
        followType = getArguments()!=null? getArguments().getInt("Follow") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow, container, false);
        // Binding has to finish before onViewCreated runs, because the loaders it starts touch
        // buttonFollow, buttonfollowing and listFollow.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When offline, nothing loads: both buttons keep their layout colors and the list stays
        // empty until a button is tapped.
        if(isNetworkConnected()){

            if(followType == 1){
                loadFollowRequests();
            }
            else {
                loadFollowing();
            }

        }
        else {
            showMessage("You have not any internet connection");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Public because the binding's click listeners call target.OnClicked(v), so the name and
     * signature must stay as they are. Each tap fetches from the server again, even when that tab
     * is already showing.
     */
    public void OnClicked(View view){

        // Only the two bound button ids are handled; any other view falls through the switch and
        // does nothing.
        switch (view.getId()){
            case R.id.buttonFollow:
                if(isNetworkConnected()){
                    loadFollowRequests();

                }
                else {
                    showMessage("You have not any internet connection");
                }

                break;

            case R.id.buttonfollowing:
                if(isNetworkConnected()){
                    loadFollowing();
                }
                else {
                    showMessage("You have not any internet connection");
                }
                break;
        }
    }

    private void loadFollowRequests(){

        // The selected tab gets a yellow tint with white text, and the other gets white with black
        // text; loadFollowing applies the mirror image. getActivity() must be non-null here, so
        // this runs only while attached.
        buttonFollow.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorYellow)));
        buttonfollowing.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorWhite)));

        buttonFollow.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        buttonfollowing.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));

        // Clearing the adapter first removes the old tab's rows at once instead of leaving them
        // until the reply arrives, and they stay gone if the request fails.
        listFollow.setAdapter(null);
        // Set before the request is queued so that both callbacks compare against the tab chosen
        // last. For example, tap requests and then following: followType ends at 2, and the
        // request-tab reply returns early.
        followType = 1;

        ApiClient.getClient().create(ApiService.class).getFollows(ApiConstants.token).enqueue(new Callback<ApiResponse<FollowData>>() {
            @Override
            public void onResponse(Call<ApiResponse<FollowData>> call, Response<ApiResponse<FollowData>> response) {
                // isAdded stops the callback from using getContext and listFollow after the
                // fragment has been detached.
                if (!isAdded() || followType != 1) return;
                // When response.isSuccessful() is false nothing is shown to the user. Only the failure
                // callback shows a toast.
                if(response.isSuccessful()){
                    ApiResponse<FollowData> apiResponse = response.body();

                    if(apiResponse.getStatus()) {
                        FollowData data = apiResponse.getData();
                        // The adapter is built even for an empty list but attached only when it
                        // has rows. An empty reply therefore leaves the list blank and shows a
                        // message instead.
                        followRequestAdapter  = new FollowRequestAdapter(getContext(), data.getFollowList());

                        if(data.getFollowList().size() != 0) {
                            listFollow.setAdapter(followRequestAdapter);
                        }
                        else {
                            showMessage("Follow list is empty");
                        }

                    }
                    else {
                        // A false status means the server answered but refused, so its own message
                        // text is shown.
                        showMessage(apiResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FollowData>> call, Throwable t) {
                if (!isAdded() || followType != 1) return;
                // Network or parsing failures appear as a long toast with the exception message
                // rather than through showMessage.
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Same flow as loadFollowRequests, using tab value 2 and the following list from the same
     * FollowData reply.
     */
    private void loadFollowing(){

        buttonfollowing.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorYellow)));
        buttonFollow.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorWhite)));

        buttonfollowing.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        buttonFollow.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));

        listFollow.setAdapter(null);
        followType = 2;

        ApiClient.getClient().create(ApiService.class).getFollows(ApiConstants.token).enqueue(new Callback<ApiResponse<FollowData>>() {
            @Override
            public void onResponse(Call<ApiResponse<FollowData>> call, Response<ApiResponse<FollowData>> response) {
                if (!isAdded() || followType != 2) return;
                if(response.isSuccessful()){
                    ApiResponse<FollowData> apiResponse = response.body();

                    if(apiResponse.getStatus()) {
                        FollowData data = apiResponse.getData();
                        followingAdapter  = new FollowingAdapter(getContext(), data.getFollowingList());

                        if(data.getFollowingList().size() != 0) {
                            listFollow.setAdapter(followingAdapter);
                        }
                        else {
                            showMessage("Follow list is empty");
                        }

                    }
                    else {
                        showMessage(apiResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FollowData>> call, Throwable t) {
                if (!isAdded() || followType != 2) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
