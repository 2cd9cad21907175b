/*
 * Full-screen dialog that shows a found user's name, phone and avatar and lets the current user
 * send them a tracking request. The user comes in as a Serializable argument from newInstance and
 * is read in onCreate. It is then used to fill the views and to build the request. On success a
 * confirmation is shown whose Runnable opens the follow-request list in nav_host_fragment; any
 * failure shows a plain message. Connectivity is checked before each request.
 */
package com.calriza.bbtrack.fragment.talk;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;
import com.squareup.picasso.Picasso;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.fragment.followReq.FollowReqListFragment;
import com.calriza.bbtrack.util.MessageHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalkUserFragment extends DialogFragment {
    RoundedImageView imageViewProfile;
    TextView textViewName;
    Button buttonRegister;
    TextView textViewPhone;

    /**
     * Read once in onCreate from the "model" argument; null when that entry is absent, in which
     * case the views stay unfilled.
     */
    private ApiResult userModel;

    /**
     * Passes the user through the arguments as a Serializable under "model". The same key is read
     * back in onCreate, so the two must match.
     */
    public static TalkUserFragment newInstance(ApiResult userModel) {
        TalkUserFragment fragment = new TalkUserFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", userModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Added to the back stack, so Back from the follow-request list returns here.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void showMessage(String message) {
        new MessageHelper(getContext()).show(message, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The navigation sits in the Runnable handed to MessageHelper rather than running right away,
     * so the list opens from the message's own callback.
     */
    private void showMessageThenOpenFollowRequests(String message) {
        new MessageHelper(getContext()).show(message, new Runnable() {
            @Override
            public void run() {
                FollowReqListFragment fragment = FollowReqListFragment.newInstance(2);
                replaceFragment(fragment);
            }
        });
    }

    /**
     * The sender is identified by ApiConstants.token and the recipient by the stored
     * user's country code and phone. userModel must be non-null here.
     */
    private void sendTrackingRequest() {
        ApiClient.getClient().create(ApiService.class).sendTrackingRequest(ApiConstants.token, userModel.getCountryCode(), userModel.getPhone())
                .enqueue(new Callback<ApiResponse<ApiResult>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                        // Skips all UI work if the fragment was detached while the request was in
                        // flight.
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            ApiResponse<ApiResult> apiResponse = response.body();
                            // A 2xx response can still carry a failed API result; that case shows
                            // the body's message, while a non-2xx shows the HTTP reason phrase.
                            if(apiResponse.isSuccess()) {
                                showMessageThenOpenFollowRequests("Your Tracking Request has been sent,awaiting approval,We'il let you know");
                            }else{
                                showMessage(apiResponse.getMessage());
                            }
                        }
                        else
                            showMessage(response.message());
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                        if (!isAdded()) return;
                        // The throwable is not shown; every transport failure gives the same fixed
                        // text.
                        showMessage("error");
                    }
                });
    }

    /**
     * Bound to the submit button; with no connection no request is made at all.
     */
    public void Clicked(View view) {
        if (isNetworkAvailable())
            sendTrackingRequest();
        else
            showMessage("You have not any internet connection");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Let the dialog fill the whole screen
        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogOpeningAnimation);
        // The key must match newInstance. getArguments() is used without a check, so the fragment
        // must be created with arguments.
        userModel = (ApiResult) getArguments().getSerializable("model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk_user, container, false);
        ButterKnife.bind(this, view);
        if (userModel != null) {
            textViewName.setText(userModel.getName());
            // Country code and phone are joined with one space, for example "44" and "7700" show
            // as "44 7700".
            textViewPhone.setText(userModel.getCountryCode() + " " + userModel.getPhone());
            // Picasso loads the avatar in the background and sets it on the view when it arrives.
            Picasso.with(getContext()).load(userModel.getAvatar()).into(imageViewProfile);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    /**
     * True only when there is an active network that reports itself connected. getActivity() must
     * be non-null, so it works only while attached.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
