/*
 * Drives one login screen: login posts the chosen country code, phone and password, and on success
 * keeps the returned token in ApiConstants and in default preferences under Token before opening
 * MainActivity. Registration calls no API here; it copies the typed name, surname and password
 * into a PhoneCodeSendFragment dialog.
 */
package com.calriza.bbtrack.activty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;

import com.calriza.bbtrack.R;
import com.calriza.bbtrack.fragment.profile.PhoneCodeSendFragment;
import com.hbb20.CountryCodePicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with phone and password, links to the password reset, and starts registration with
 * name, surname and password.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Package-private so LoginActivity_ViewBinding can assign them; all are set before any click
     * can arrive.
     */
    CountryCodePicker countryCode;
    EditText editTextPhone;
    EditText editTextPassword;
    EditText editTextName;
    EditText editTextSurname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void login() {
        ApiClient.getClient().create(ApiService.class).login(countryCode.getSelectedCountryCode(),
                editTextPhone.getText().toString(), editTextPassword.getText().toString())
                .enqueue(new Callback<ApiResponse<ApiResult>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                        // Only 2xx replies are read; for any other status nothing is shown.
                        if (response.isSuccessful()) {
                            ApiResponse<ApiResult> apiResponse = response.body();
                            if (apiResponse.isSuccess()) {
                                // Set in memory first so the screens opened next can call the API
                                // at once; the preference copy lets SplashActivity restore it
                                // after a restart.
                                ApiConstants.token = apiResponse.getData().getToken();
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                                editor.putString("Token", apiResponse.getData().getToken());
                                // commit writes synchronously, so the token is on disk before
                                // MainActivity starts.
                                editor.commit();
                                Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
                                mainIntent.putExtra("Notification", 0);
                                // This screen is not finished, so back from the main screen
                                // returns here.
                                startActivity(mainIntent);
                            } else
                                showMessage(apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                        // String.valueOf turns a null message into the text null instead of
                        // passing null on.
                        showMessage(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Opens the registration's phone step with what was typed here.
     */
    private void openPhoneStep() {
        Bundle args = new Bundle();
        // Values are copied as text at tap time, so later edits on this screen do not reach the
        // fragment.
        args.putString("name", editTextName.getText().toString());
        args.putString("surname", editTextSurname.getText().toString());
        args.putString("password", editTextPassword.getText().toString());
        PhoneCodeSendFragment fragment = new PhoneCodeSendFragment();
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Public because the binding's click listener calls it; ids not listed here are ignored.
     */
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.buttonLogin:
                login();
                break;
            case R.id.textViewForgotPassword:
                startActivity(new Intent(this, VerificationActivity.class));
                break;
            case R.id.buttonRegister:
                openPhoneStep();
                break;
        }
    }
}
