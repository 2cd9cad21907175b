/*
 * Profile summary screen. onCreateView binds the views and builds an oval, white-bordered Picasso
 * transformation. onViewCreated then loads the profile when online and shows a loading indicator
 * until the reply or failure. The reply fills the follower, following and request counts, the full
 * name and a 170x170 avatar drawn through that transformation. OnClick, wired by
 * ProfileFragment_ViewBinding, opens follower lists, request lists or ProfileEditFragment in the
 * activity's nav_host_fragment container, each only when online.
 */
package com.calriza.bbtrack.fragment.profile;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;
import app.data.remote.config.ApiConstants;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.BaseFragment;
import com.calriza.bbtrack.fragment.follow.FollowFragment;
import com.calriza.bbtrack.fragment.followReq.FollowReqListFragment;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {
    TextView textViewName;
    ImageView imageViewProfile;
    AVLoadingIndicatorView avi;
    TextView textViewFollowers;
    LinearLayout linearLayoutFollowing;
    TextView textViewFollowing;
    TextView textViewRateUs;
    LinearLayout linearLayoutFollowers;
    TextView textViefw9;
    TextView textViewFallowingReq;
    ConstraintLayout LayoutFollowingReq;
    TextView textViewFollowersReq;
    Button buttonEdit;
    /**
     * Holds the last fragment opened from OnClick, which sets it just before passing it to
     * showFragment.
     */
    private Fragment currentFragment;
    /**
     * This must exist before showProfile runs. onCreateView builds it before onViewCreated starts
     * the load.
     */
    private Transformation transformation;

    private void showProfile(ApiResult profile) {
        // A successful reply without data leaves the views as they are.
        if (profile != null) {
            textViewFollowers.setText(String.valueOf(profile.getFollowers()));
            textViewFollowing.setText(String.valueOf(profile.getFollowing()));
            textViewFollowersReq.setText(String.valueOf(profile.getFollowersRequests()));
            textViewFallowingReq.setText(String.valueOf(profile.getFollowingRequests()));

            Picasso.with(getContext()).load(profile.getAvatar()).resize(170, 170)
                    .transform(transformation).into(imageViewProfile);

            // For example, name "Name" and surname "Surname" show as "Name Surname", and a null
            // part appears as the text "null".
            textViewName.setText(profile.getName() + " " + profile.getSurname());
        }
    }

    /**
     * Replaces whatever the activity shows in nav_host_fragment and adds the step to the back
     * stack, so Back returns to this profile screen.
     */
    private void showFragment(Fragment fragment) {

        FragmentTransaction fragmentTrans = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTrans.replace(R.id.nav_host_fragment, fragment);
        fragmentTrans.addToBackStack(null);
        fragmentTrans.commit();

    }

    private void loadProfile() {
        // The indicator is hidden again on every callback path except a detached fragment, where
        // the isAdded check returns first.
        avi.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getProfile(ApiConstants.token).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ApiResponse<ApiResult> apiResponse = response.body();

                    if (apiResponse.isSuccess()) {

                        ApiResult profile = apiResponse.getData();
                        showProfile(profile);
                        avi.hide();

                    } else {
                        showMessage(apiResponse.getMessage());
                        avi.hide();
                    }

                }
                else {
                    showMessage(response.message());
                    avi.hide();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                if (!isAdded()) return;
                showMessage(String.valueOf(t.getMessage()));
                avi.hide();
            }
        });
    }

    /**
     * Each target opens only when online. The number given to newInstance is 1 for the followers
     * row and the followers-request layout, and 2 for the following row and the following-request
     * layout.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.LayoutFollowingReq:
                if (isNetworkConnected()) {
                    currentFragment = FollowReqListFragment.newInstance(2);
                    showFragment(currentFragment);
                } else {
                    showMessage("You have not any internet connection");
                }
                break;
            case R.id.linearLayoutFollowers:
                if (isNetworkConnected()) {
                    currentFragment = FollowFragment.newInstance(1);
                    showFragment(currentFragment);
                } else {
                    showMessage("You have not any internet connection");
                }
                break;
            case R.id.linearLayoutFollowing:
                if (isNetworkConnected()) {
                    currentFragment = FollowFragment.newInstance(2);
                    showFragment(currentFragment);
                } else {
                    showMessage("You have not any internet connection");
                }
                break;
            case R.id.LayoutFollowersReq:
                if (isNetworkConnected()) {
                    currentFragment = FollowReqListFragment.newInstance(1);
                    showFragment(currentFragment);
                } else {
                    showMessage("You have not any internet connection");
                }
                break;
            case R.id.buttonEdit:

                if (isNetworkConnected()) {
                    currentFragment = new ProfileEditFragment();
                    showFragment(currentFragment);
                } else {
                    showMessage("You have not any internet connection");
                }
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);

        // These are the settings for the avatar transformation: an oval crop with a 1dp white
        // border.
        RoundedTransformationBuilder builder = new RoundedTransformationBuilder();

        builder.borderColor(Color.WHITE);
        builder.borderWidthDp(1.0F);
        builder.cornerRadiusDp(30.0F);
        builder.oval(true);
        transformation = builder.build();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here, after the view and the transformation exist.
        if (isNetworkConnected()) {
            loadProfile();
        } else {
            showMessage("You have not any internet connection");
        }
    }


}
