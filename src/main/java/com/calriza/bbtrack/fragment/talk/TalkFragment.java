/*
 * Phone lookup screen: the user picks a country code, enters a number and submits, and the server
 * is asked for a matching user. The dial code is kept in a field that the picker's listener
 * refreshes, so each request uses the current selection. A successful lookup opens
 * TalkUserFragment on the back stack; an unsuccessful one shows TalkReqFragment as a dialog.
 * Missing connectivity, empty input, HTTP errors and failures go to the base fragment's
 * showMessage.
 */
package com.calriza.bbtrack.fragment.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;

import com.hbb20.CountryCodePicker;
import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TalkFragment extends BaseFragment {

    EditText editTextPhone;
    CountryCodePicker countryCode;

    /**
     * Set from the picker in onCreateView and refreshed on every country change; sent as the first
     * argument of findUser.
     */
    private String countryDialCode;

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        // Added to the back stack, so Back from the user screen returns to this lookup.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // Shows the found user, or the request dialog when no user matches the number
    private void lookupUser() {
        ApiClient.getClient().create(ApiService.class).findUser(countryDialCode, editTextPhone.getText().toString())
                .enqueue(new Callback<ApiResponse<ApiResult>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                        // Skips the UI work if the fragment was detached while the request was in
                        // flight.
                        if (!isAdded()) return;
                        // Only 2xx responses are read from the body; any other status shows the
                        // HTTP reason phrase.
                        if (response.isSuccessful()) {
                            ApiResponse<ApiResult> apiResponse = response.body();
                            if (apiResponse.isSuccess()) {
                                // The returned data is passed on through the new fragment's
                                // arguments.
                                TalkUserFragment fragment = TalkUserFragment.newInstance(apiResponse.getData());
                                replaceFragment(fragment);
                            } else {
                                TalkReqFragment fragment = new TalkReqFragment();
                                fragment.show(getActivity().getSupportFragmentManager(), "");
                            }
                        }
                        else
                            showMessage(response.message());
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                        if (!isAdded()) return;
                        showMessage(t.getMessage());
                    }
                });
    }

    public void Clicked(View view) {
        if (isNetworkConnected()) {
            // Only an empty field is rejected; the number's format is left to the server.
            if (editTextPhone.getText().toString().length() == 0) {
                showMessage("Enter phone number");
            } else {
                lookupUser();
            }
        } else {
            showMessage("You have not any internet connection");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talk, container, false);
        ButterKnife.bind(this, view);
        // Reads the initial selection once, because the listener only fires on later changes.
        countryDialCode = countryCode.getSelectedCountryCode();
        countryCode.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                countryDialCode = countryCode.getSelectedCountryCode();
            }
        });
        return view;
    }
}
