/*
 * Screen for editing the signed-in user's profile. onCreateView binds the views and, when online,
 * loads the profile with ApiConstants.token to fill name, surname, phone and avatar. Tapping the
 * avatar opens the gallery picker, and onActivityResult turns the picked image into a multipart
 * part, then sets imageChanged from whether that part exists. The edit button then sends one of
 * two requests: updateProfileWithAvatar, which adds the password field and the avatar part, or
 * updateProfile with only name, surname and phone. apiService, avatarPart and imageChanged are the
 * state these steps share.
 */
package com.calriza.bbtrack.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;
import app.data.remote.config.ApiConstants;
import com.squareup.picasso.Picasso;

import com.google.android.material.textfield.TextInputEditText;
import com.calriza.bbtrack.R;
import com.calriza.bbtrack.activty.BaseFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.util.Calendar;

public class ProfileEditFragment extends BaseFragment {
    /**
     * ProfileEditFragment_ViewBinding fills these fields, so they are null until onCreateView
     * binds them.
     */
    RoundedImageView imageViewProfile;
    EditText editTextName;
    EditText editTextSurname;
    EditText editTextPhone;
    TextInputEditText editTextPassword;

    /**
     * This stays null until a picked image is turned into a part. Once set, it is kept: if a later
     * pick fails before prepareAvatarPart runs, the earlier photo is still uploaded.
     */
    private MultipartBody.Part avatarPart = null;
    /**
     * Holds the filesystem path read from the media store's DATA column for the picked image.
     */
    private String imagePath;
    private File imageFile;
    /**
     * Decides which update request Clicked sends. It is set to true as soon as the photo picker is
     * opened.
     * On the picker's return it stays true only if a picked photo was prepared.
     */
    private boolean imageChanged = false;


    /**
     * Set in onCreate and again in loadProfile. Both update methods reuse it, so they rely on onCreate
     * having run first.
     */
    private ApiService apiService;

    /**
     * Fills the form from the loaded profile and leaves the password field unchanged. Picasso
     * loads the avatar URL asynchronously into the rounded view.
     */
    private void showProfile(final ApiResult profile) {

        editTextName.setText(profile.getName());
        editTextSurname.setText(profile.getSurname());
        editTextPhone.setText(profile.getPhone());
        Picasso.with(getContext()).load(profile.getAvatar()).into(imageViewProfile);

    }

    /**
     * Recreates apiService before the request, then fills the form on a successful reply. A
     * non-2xx status shows nothing to the user.
     */
    private void loadProfile() {
        apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getProfile(ApiConstants.token).enqueue(new Callback<ApiResponse<ApiResult>>() {
            @Override
            public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ApiResponse<ApiResult> apiResponse = response.body();

                    if (apiResponse.isSuccess()) {
                        showProfile(apiResponse.getData());


                    } else {
                        showMessage(apiResponse.getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                if (!isAdded()) return;
                // String.valueOf turns a null throwable message into the text "null" instead of
                // passing null to showMessage.
                showMessage(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Sends only name, surname and phone; the password field and the avatar are not part of this
     * request.
     */
    private void updateProfileWithoutImage() {
        apiService.updateProfile(ApiConstants.token, editTextName.getText().toString(), editTextSurname.getText().toString(),
                editTextPhone.getText().toString())
                .enqueue(new Callback<ApiResponse<ApiResult>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            ApiResponse<ApiResult> apiResponse = response.body();

                            if (apiResponse.isSuccess()) {

                                showMessage("Update Profile");

                            } else {
                                showMessage(apiResponse.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                        if (!isAdded()) return;
                        showMessage(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Reply handling matches updateProfileWithoutImage. This request also carries the password
     * field text and avatarPart, and imageChanged is true here only when avatarPart is non-null.
     */
    private void updateProfileWithImage() {
        apiService.updateProfileWithAvatar(ApiConstants.token, editTextName.getText().toString(), editTextSurname.getText().toString(),
                editTextPassword.getText().toString(),
                editTextPhone.getText().toString(), avatarPart)
                .enqueue(new Callback<ApiResponse<ApiResult>>() {
                    @Override
                    public void onResponse(Call<ApiResponse<ApiResult>> call, Response<ApiResponse<ApiResult>> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            ApiResponse<ApiResult> apiResponse = response.body();

                            if (apiResponse.isSuccess()) {

                                showMessage("Update Profile");

                            } else {
                                showMessage(apiResponse.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ApiResult>> call, Throwable t) {
                        if (!isAdded()) return;
                        showMessage(String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Needs imagePath to be set first. Builds a multipart/form-data file body under the form field
     * "avatar", using the current time's text form as the upload file name.
     */
    private void prepareAvatarPart() {
        imageFile = new File(imagePath);
        // The file is read only when the request body is written. A missing file therefore shows
        // up when the update is sent, not here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        avatarPart = MultipartBody.Part.createFormData("avatar", Calendar.getInstance().getTime().toString()
                , requestBody);
    }

    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.buttonEdit:

                // BaseFragment's connectivity check guards both requests, and nothing is sent
                // while offline.
                if (isNetworkConnected()) {
                    if (imageChanged)
                        updateProfileWithImage();

                    else


                        updateProfileWithoutImage();

                } else {
                    showMessage("You have not any internet connection");
                }

                break;
            case R.id.imageViewProfile:
                // The flag is set before the picker opens. onActivityResult then recomputes it
                // from avatarPart, so a cancelled pick with no earlier photo falls back to the
                // text-only update.
                imageChanged = true;
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // onActivityResult matches request code 1.
                startActivityForResult(photoPickerIntent, 1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_edit, container, false);
        ButterKnife.bind(this, view);

        if (isNetworkConnected()) {
            loadProfile();
        } else {
            showMessage("You have not any internet connection");
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the service here gives the update methods one even when loadProfile was skipped
        // for lack of connectivity.
        apiService = ApiClient.getClient().create(ApiService.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is read. A cancelled pick skips to the
        // imageChanged update below.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                final Uri imageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the content URI to a file path through the DATA column. Any exception
                // thrown here, such as from a null cursor, lands in the catch block and appears as
                // a toast.
                Cursor cursor = getActivity().getContentResolver().query(imageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imagePath = cursor.getString(columnIndex);
                cursor.close();
                // The part is prepared before the preview is decoded, so the upload does not
                // depend on the preview bitmap.
                prepareAvatarPart();
                final Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
                imageViewProfile.setImageBitmap(imageBitmap);
            } catch (Exception e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // This runs on every return from the picker, including cancel and failure. The image
        // update is chosen only if a part exists from this pick or an earlier one.
        if (requestCode == 1)
            imageChanged = avatarPart != null;
    }
}
