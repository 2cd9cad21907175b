/*
 * Settings screen with three tappable rows: logout, account removal and the terms page. The
 * generated binding sends each row's click to Clicked, which switches on the view id. Logout
 * clears the default SharedPreferences and starts LoginActivity. Removal first calls the server
 * through Retrofit and clears the preferences only inside its asynchronous callback. The terms row
 * swaps UserTermFragment into nav_host_fragment.
 */
package com.calriza.bbtrack.fragment.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.LoginActivity;
import com.calriza.bbtrack.util.MessageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends Fragment {

    /**
     * Replaces whatever fills nav_host_fragment without adding to the back stack, so Back does not
     * return to this screen from the replacement. getActivity() is dereferenced, so the fragment
     * must be attached.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.nav_host_fragment, fragment);
        transaction.commit();
    }

    /**
     * The Runnable is empty, so closing the message triggers nothing further.
     */
    private void showMessage(String message) {
        new MessageHelper(getContext()).show(message, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Handles all three bound rows; an id not listed falls through the switch and nothing happens.
     */
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.textViewLogout:
                // Forget the stored session and go back to the login screen
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = prefs.edit();
                // commit() writes synchronously, so the clearing has finished before LoginActivity
                // is started.
                editor.clear().commit();
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.textViewRemove:
                // The account to delete is identified only by ApiConstants.token.
                // LoginActivity is started from the message's Runnable, and only when both
                // response checks pass.
                ApiClient.getClient().create(ApiService.class).deleteAccount(ApiConstants.token)
                        .enqueue(new Callback<ApiResponse<ApiResult>>() {
                            @Override
                            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                                // The callback can arrive after the fragment was detached, when
                                // getContext() would be null; returning early skips all UI work.
                                if (!isAdded()) return;
                                // The HTTP status and the API's own flag must both hold. A 2xx
                                // with isSuccess() false shows the body's message; a non-2xx shows
                                // the HTTP reason phrase.
                                if (response.isSuccessful() && response.body().isSuccess()) {
                                    // Preferences are cleared before the message appears, so the
                                    // local session is already gone while it is shown.
                                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().clear().commit();
                                    new MessageHelper(getContext()).show("\nSuccessfully deleted your account", new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent(getContext(), LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                                else
                                    showMessage(response.isSuccessful() ? response.body().getMessage() : response.message());
                            }

                            @Override
                            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                                if (!isAdded()) return;
                                // Network or parsing failures show the throwable's message as is.
                                showMessage(t.getMessage());
                            }
                        });
                break;
            case R.id.textViewUserContact:
                replaceFragment(new UserTermFragment());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must run on the inflated view so the row click listeners exist before any tap.
        ButterKnife.bind(this, view);
        return view;
    }
}
