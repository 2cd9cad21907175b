/*
 * Shows one of two lists under a pair of toggle buttons: pending follow requests (followType 1) or
 * the users being followed (followType 2). The "Follow" argument picks the list loaded in
 * onViewCreated. Later taps reach OnClicked, which reloads the chosen list when a network is
 * present. Both loads call the same getFollowList endpoint with the stored token. They differ only
 * in button colours, the followType they set, which list they read from the reply and which
 * adapter they build. ButterKnife fills the view fields in onCreateView, so no load may run before
 * that.
 */
package com.calriza.bbtrack.fragment.followReq;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.data.remote.model.ApiResponse;
import com.app.data.model.FollowListResponse;
import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.BaseFragment;
import com.calriza.bbtrack.fragment.followReq.adapter.FollowReqAdapter;
import com.calriza.bbtrack.fragment.followReq.adapter.FollowerAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowReqListFragment extends BaseFragment
{

    // The tab shown now: each load sets it, and a late reply for the other tab is dropped.
    private int followType;

    public FollowReqListFragment() { }

    /**
     * Stores the starting tab under the key "Follow" in the fragment arguments, and onCreate reads
     * it back from there.
     */
    public static FollowReqListFragment newInstance(int followType) {
        FollowReqListFragment fragment = new FollowReqListFragment();
        Bundle args = new Bundle();
        args.putInt("Follow", followType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments followType stays 0, so onViewCreated takes its else branch and loads
        // the followings list.
        if (getArguments() != null) {
            followType = getArguments().getInt("Follow");
        }
    }

    /**
     * These view fields are package-private because FollowReqListFragment_ViewBinding assigns them
     * directly. They stay null until onCreateView has bound the layout.
     */
    Button buttonFollow;

    Button buttonfollowing;

    ListView listFollow;

    AVLoadingIndicatorView avi;

    private FollowReqAdapter followReqAdapter;
    private FollowerAdapter followingAdapter;

    /**
     * When a network is present, each button case loads its list and returns. When there is no
     * network, break falls through to the message below. The default case returns with no message.
     * For example, tapping buttonfollowing while offline reaches break and shows the no-connection
     * text without clearing the current list.
     */
    public void OnClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonFollow: {
                if(isNetworkConnected())
                {
                    loadFollowReqs();
                    return;
                }
                break;
            }
            case R.id.buttonfollowing: {
                if(isNetworkConnected())
                {
                    loadFollowings();
                    return;
                }
                break;
            }
            default: {
                return;
            }
        }
        showMessage("You have not any internet connection");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_follow_req_list, container, false);
        // Fills buttonFollow, buttonfollowing, listFollow and avi and wires both buttons to
        // OnClicked. Every load method touches these fields, so this must run first.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the value 1 selects follow requests. Any other value, including 0 from missing
        // arguments, loads followings.
        if (followType == 1) {
            loadFollowReqs();
        } else {
            loadFollowings();
        }
    }

    /**
     * Marks buttonFollow as active: yellow with white text. The other button turns white with
     * black text. The list is then emptied so rows from the previous tab do not show while the
     * request runs.
     */
    private void loadFollowReqs() {
        buttonFollow.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorYellow)));
        buttonfollowing.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorWhite)));
        buttonFollow.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        buttonfollowing.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));

        listFollow.setAdapter(null);

        //Initiate AVLoadingIndicator
        avi.show();
        // Set before enqueue so the callbacks can compare against it. If the user switches to
        // followings before this reply arrives, followType is 2 and the reply is ignored.
        followType = 1;

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.getFollowList(ApiConstants.token).enqueue(new Callback<ApiResponse<FollowListResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<FollowListResponse>> call, Response<ApiResponse<FollowListResponse>> response) {
                // A detached fragment has no context or usable views, so the reply is dropped
                // before any of them is touched.
                if (!isAdded() || followType != 1) return;

                if (response.isSuccessful()) {

                    ApiResponse<FollowListResponse> apiResponse = response.body();


                    if (apiResponse.isSuccess()) {
                        FollowListResponse listResponse = apiResponse.getData();
                        followReqAdapter = new FollowReqAdapter(getContext(), listResponse.getFollowRequests());

                        // An empty list still builds the adapter but does not attach it. The
                        // ListView stays empty from the earlier setAdapter(null), and a message is
                        // shown.
                        if(listResponse.getFollowRequests().size()!=0){

                            listFollow.setAdapter(followReqAdapter);
                        }else{
                            showMessage("Follow request list is empty");
                        }

                    } else {

                        showMessage(apiResponse.getMessage());
                    }

                    // The spinner is hidden after both the success and the server-error branch.
                    avi.hide();


                }
                else {
                    showMessage(response.message());
                    avi.hide();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FollowListResponse>> call, Throwable t) {
                // Network or parsing failures appear as a Toast carrying the throwable's message,
                // not through showMessage.
                if (!isAdded() || followType != 1) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                avi.hide();
            }
        });
    }

    /**
     * Mirrors loadFollowReqs with the button colours swapped and followType 2. It reads
     * getFollowings() from the same endpoint's reply and shows it through FollowerAdapter.
     */
    private void loadFollowings() {

        buttonfollowing.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorYellow)));
        buttonFollow.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.colorWhite)));
        buttonfollowing.setTextColor(getActivity().getResources().getColor(R.color.colorWhite));
        buttonFollow.setTextColor(getActivity().getResources().getColor(R.color.colorBlack));

        listFollow.setAdapter(null);

        //Initiate AVLoadingIndicator
        avi.show();
        followType = 2;

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.getFollowList(ApiConstants.token).enqueue(new Callback<ApiResponse<FollowListResponse>>() {
            @Override
            public void onResponse(Call<ApiResponse<FollowListResponse>> call, Response<ApiResponse<FollowListResponse>> response) {
                // Drops the reply if the fragment is detached or the requests tab was chosen after
                // this call started.
                if (!isAdded() || followType != 2) return;

                if (response.isSuccessful()) {

                    ApiResponse<FollowListResponse> apiResponse = response.body();


                    if (apiResponse.isSuccess()) {
                        FollowListResponse listResponse = apiResponse.getData();
                        followingAdapter = new FollowerAdapter(getContext(), listResponse.getFollowings());

                        // With no followings the adapter is not attached, so the list stays empty
                        // and only the message appears.
                        if(listResponse.getFollowings().size()!=0){

                            listFollow.setAdapter(followingAdapter);
                        }else{
                            showMessage("Follow request list is empty");
                        }

                    } else {

                        showMessage(apiResponse.getMessage());
                    }

                    avi.hide();


                }
                else {
                    showMessage(response.message());
                    avi.hide();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<FollowListResponse>> call, Throwable t) {
                // Uses the same tab check as onResponse, so a failure from an abandoned load
                // raises no Toast.
                if (!isAdded() || followType != 2) return;
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                avi.hide();
            }
        });
    }
}
