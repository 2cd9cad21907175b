/*
 * Full-screen dialog that sets a new password. The button bound by
 * ForgotPasswordFragment_ViewBinding runs Clicked, which compares the two password fields and
 * sends the first one with ApiConstants.resetToken through ApiService.resetPassword only when they
 * match. A successful reply stores the returned token in ApiConstants.token and in default
 * SharedPreferences under "Token", then shows a message whose completion action opens
 * MainActivity. Every other outcome shows a message and leaves the dialog open. The view fields
 * stay null until ButterKnife.bind runs in onCreateView.
 */
package com.calriza.bbtrack.fragment.profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;
import app.data.remote.config.ApiConstants;

import com.google.android.material.textfield.TextInputEditText;
import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.MainActivity;
import com.calriza.bbtrack.util.MessageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends DialogFragment {


    TextInputEditText editTextPassword;
    TextInputEditText editTextPasswordAgain;
    Button buttonEdit;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Passes MessageHelper an empty completion action, so the user stays on this dialog after the
     * message.
     */
    private void showMessage(String message) {
        MessageHelper messageHelper = new MessageHelper(getContext());
        messageHelper.show(message, new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    /**
     * Unlike showMessage, the completion action here starts MainActivity with extra "Notification"
     * set to 0, so navigation is tied to the message rather than happening at once.
     */
    private void showSuccess(String message) {
        MessageHelper messageHelper = new MessageHelper(getContext());
        messageHelper.show(message, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("Notification", 0);
                startActivity(intent);

            }
        });
    }

    private void resetPassword() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The call is asynchronous, and the callbacks may run after the dialog is gone. That is
        // why each callback begins with the isAdded check.
        apiService.resetPassword(ApiConstants.resetToken, editTextPassword.getText().toString()).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                // When the fragment is no longer attached, all UI work is skipped, because
                // getContext returns null once it is detached.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ApiResponse<ApiResult> apiResponse = response.body();
                    if (apiResponse.isSuccess()) {

                        // The token is kept in memory for later requests and also written to
                        // preferences so it outlasts the process. commit writes synchronously,
                        // before the success message appears.
                        ApiConstants.token = apiResponse.getData().getToken();
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                        editor.putString("Token", apiResponse.getData().getToken());
                        editor.commit();
                        showSuccess("Success");


                    } else {
                        showMessage(apiResponse.getMessage());
                    }
                }
                else
                    showMessage(response.message());
            }

            @Override
            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                if (!isAdded()) return;
                // On a network or conversion failure a fixed text is shown, and the throwable's
                // detail is not used.
                showMessage("error");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogOpeningAnimation);
    }

    public void Clicked(View view) {
        // This is an exact string comparison, so two empty fields count as a match and still send
        // the request.
        if (editTextPassword.getText().toString().equals(editTextPasswordAgain.getText().toString())) {
            resetPassword();
        } else {
            showMessage("Passwords do not match");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs in onStart because the dialog window exists by then, and it stretches the
            // window to full screen. The null check covers the case where the fragment runs
            // without a dialog.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
