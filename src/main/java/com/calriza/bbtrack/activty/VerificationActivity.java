/*
 * Verifies a phone number by SMS through Firebase phone auth, then either registers the user with
 * the backend or opens a password reset dialog. The integer extra "intent" picks the path. A value
 * of 2 sends the number straight to Firebase and registers the user after sign-in. Any other value
 * first checks the number with the API, keeps the returned reset token and only then starts
 * Firebase verification. Firebase reports back through the shared callbacks object, and both
 * automatic completion and a typed code end in signInWithCredential.
 */
package com.calriza.bbtrack.activty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;
import com.calriza.bbtrack.R;
import com.calriza.bbtrack.fragment.profile.ForgotPasswordFragment;
import com.calriza.bbtrack.util.DeviceIdHelper;
import com.calriza.bbtrack.util.MessageHelper;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VerificationActivity extends BaseActivity {
    PinEntryEditText editTextCode;
    EditText editTextPhone;
    Button buttonPhoneSubmit;
    Button buttonAccountSubmit;
    TextView textViewTitle;
    CountryCodePicker countryCode;
    FirebaseAuth firebaseAuth;
    /**
     * Set once in onCreate from the "intent" extra. It is read again after sign-in and on submit,
     * so both steps follow the same path.
     */
    private int flowType;
    /**
     * Only updated on the non-2 path, where requestVerificationCode sends it to checkPhone.
     */
    private String selectedCountryCode;
    /**
     * Set only in onCodeSent. verifyCode needs it, and the code button becomes visible only at
     * that point.
     */
    private String verificationId;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential credential) {
            credential.getSmsCode();
            signInWithCredential(credential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            showMessage(e.getMessage());
        }

        @Override
        public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(id, token);
            verificationId = id;
            editTextPhone.setVisibility(View.GONE);
            editTextCode.setVisibility(View.VISIBLE);
            buttonAccountSubmit.setVisibility(View.VISIBLE);
            buttonPhoneSubmit.setVisibility(View.GONE);
            countryCode.setVisibility(View.GONE);
            textViewTitle.setText("Verification Code");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views below are only usable after this call, because BaseActivity.onCreate sets the
        // layout and binds them.
        super.onCreate(savedInstanceState);

        flowType = getIntent().getIntExtra("intent", 0);

        // Path 2 locks the phone and country to the values passed in the extras. The "code" extra
        // must be a numeric dialing code, for example "44", or parseInt throws.
        if (flowType == 2) {
            editTextPhone.setEnabled(false);
            countryCode.setClickable(false);
            editTextPhone.setText(getIntent().getStringExtra("phone"));
            countryCode.setCountryForPhoneCode(Integer.parseInt(getIntent().getStringExtra("code")));

        } else {
            // Other paths start on "TR" and let the user change the country. The listener keeps
            // selectedCountryCode in step with the picker.
            countryCode.setCountryForNameCode("TR");
            editTextPhone.setEnabled(true);
            countryCode.setClickable(true);
            selectedCountryCode = countryCode.getSelectedCountryCode();
            countryCode.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                @Override
                public void onCountrySelected() {
                    selectedCountryCode = countryCode.getSelectedCountryCode();
                }
            });
        }

        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * On success, path 2 registers the account and other paths show ForgotPasswordFragment. On
     * failure, the exception message is shown.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            if (flowType == 2)
                                registerUser();
                            else
                                new ForgotPasswordFragment().show(getSupportFragmentManager(), "");
                        } else
                            showMessage(task.getException().getMessage());
                    }
                });
    }

    /**
     * Hands finish() to MessageHelper as its Runnable, so the activity closes through the
     * message's callback rather than at once.
     */
    private void showErrorAndFinish(String message) {
        new MessageHelper(this)
                .show(message, new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    private void startPhoneVerification(String phone) {
        // Uses a 60-second timeout and delivers the callbacks on the main thread, so they can
        // update views directly.
        PhoneAuthProvider.getInstance()
                .verifyPhoneNumber(phone,
                        60,
                        TimeUnit.SECONDS,
                        TaskExecutors.MAIN_THREAD,
                        callbacks);
    }

    private void verifyCode(String code) {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    /**
     * From Android 8.0 (API 26) on, a background app must use startForegroundService. Older
     * versions use plain startService.
     */
    private void startLocationService()
    {
        Intent serviceIntent = new Intent(VerificationActivity.this, LocationService.class);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(serviceIntent);
        else
            startService(serviceIntent);
    }

    /**
     * Asks the backend whether the number is accepted before any SMS is sent. The request is sent
     * to checkPhone and answered asynchronously.
     */
    private void requestVerificationCode() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.checkPhone(selectedCountryCode, editTextPhone.getText().toString()).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<ApiResult> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        // The number to verify is built as "+", the dialing code and the typed
                        // digits. For example, "44" with "7700900123" gives "+447700900123".
                        startPhoneVerification("+" + countryCode.getSelectedCountryCode() +  editTextPhone.getText().toString());
                        // Keeps the server's token in shared static state for later use.
                        ApiConstants.resetToken = apiResponse.getData().getToken();
                    }
                    else
                        showMessage(apiResponse.getMessage());
                }
                else
                    showMessage(response.message());
            }

            @Override
            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                showMessage(t.getMessage());

            }
        });
    }

    /**
     * Fills the register request from the launching intent's extras (code, name, surname,
     * password) plus the typed phone, device id, default language, client info and Firebase
     * instance id.
     */
    private void registerUser(){
        Intent intent = getIntent();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        String firebaseId = FirebaseInstanceId.getInstance().getId();
        String language = Locale.getDefault().getLanguage();
        apiService.register(

                    DeviceIdHelper.getDeviceId(this.getBaseContext()),
                    language,
                (intent.getStringExtra("code")),
                    editTextPhone.getText().toString(),
                    intent.getStringExtra("name"),
                    intent.getStringExtra("surname"),
                    ApiConstants.clientInfo,
                    intent.getStringExtra("password"),
                    firebaseId
        ).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<ApiResult> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {
                        // The token goes both into ApiConstants and into default preferences under
                        // "Token". commit() writes synchronously, before the service and
                        // MainActivity start.
                        ApiConstants.token = apiResponse.getData().getToken();
                        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("Token", apiResponse.getData().getToken());
                        editor.commit();
                        startLocationService();
                        Intent mainIntent = new Intent(getBaseContext(), MainActivity.class);
                        // Sets "Notification" to 0 before MainActivity is opened.
                        mainIntent.putExtra("Notification", 0);
                        startActivity(mainIntent);
                    }
                    else
                        showErrorAndFinish(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                // Network or parsing failures only show a toast, and the activity stays open.
                Toast.makeText(getBaseContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void OnClicked(View view) {
        switch (view.getId()) {
            // The phone button's layout id is buttonSubmit. Path 2 skips the backend check that
            // other paths run first.
            case R.id.buttonSubmit: {
                if (flowType == 2)
                    startPhoneVerification("+" + countryCode.getSelectedCountryCode() + editTextPhone.getText().toString());
                else
                    requestVerificationCode();
                break;
            }
            case R.id.buttonAccountSubmit: {
                String code = editTextCode.getText().toString().trim();
                // Rejects codes shorter than six characters after trimming. For example, "12345"
                // shows the error and stops here.
                if (code.isEmpty() || code.length() < 6) {
                    editTextCode.setError("Enter code...");
                    editTextCode.requestFocus();
                    return;
                }
                verifyCode(code);
                break;
            }
        }
    }
}
