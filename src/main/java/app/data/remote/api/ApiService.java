/*
 * Declares each backend call as a Retrofit Call whose JSON reply Gson decodes into ApiResponse,
 * with the data type chosen per endpoint. Calls made for the signed-in user take the session token
 * explicitly: as a query parameter on GET and as a form or multipart field on POST. A Call runs
 * once, either through enqueue with a callback or through execute, which blocks and returns the
 * Response.
 */
package app.data.remote.api;

import app.core.data.model.FollowData;
import app.data.remote.model.ApiResponse;
import app.data.remote.model.ApiResult;

import com.app.data.model.FollowListResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The backend calls. The signed-in user is known by the token each call sends.
 */
public interface ApiService {
    /**
     * Form-encoded POSTs send their fields as key=value pairs in the body; Retrofit rejects a
     * FormUrlEncoded method with no Field.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ApiResponse<ApiResult>> login(@Field("countryCode") String countryCode, @Field("phone") String phone,
                                       @Field("password") String password);

    @FormUrlEncoded
    @POST("register")
    Call<ApiResponse<ApiResult>> register(@Field("deviceId") String deviceId, @Field("language") String language,
                                          @Field("countryCode") String countryCode, @Field("phone") String phone,
                                          @Field("name") String name, @Field("surname") String surname,
                                          @Field("clientInfo") String clientInfo, @Field("password") String password,
                                          @Field("firebaseId") String firebaseId);

    @FormUrlEncoded
    @POST("checkPhone")
    Call<ApiResponse<ApiResult>> checkPhone(@Field("countryCode") String countryCode, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("resetPassword")
    Call<ApiResponse<ApiResult>> resetPassword(@Field("resetToken") String resetToken, @Field("password") String password);

    /**
     * GET sends the token in the URL, as profile?token= followed by its value.
     */
    @GET("profile")
    Call<ApiResponse<ApiResult>> getProfile(@Query("token") String token);

    @FormUrlEncoded
    @POST("updateProfile")
    Call<ApiResponse<ApiResult>> updateProfile(@Field("token") String token, @Field("name") String name,
                                               @Field("surname") String surname, @Field("phone") String phone);

    /**
     * Each String goes as its own named part; the avatar is a ready MultipartBody.Part, so its
     * Part annotation must carry no name.
     */
    @Multipart
    @POST("updateProfileWithAvatar")
    Call<ApiResponse<ApiResult>> updateProfileWithAvatar(@Part("token") String token, @Part("name") String name,
                                                         @Part("surname") String surname, @Part("password") String password,
                                                         @Part("phone") String phone, @Part MultipartBody.Part avatar);

    @GET("follows")
    Call<ApiResponse<FollowData>> getFollows(@Query("token") String token);

    @FormUrlEncoded
    @POST("unfollow")
    Call<ApiResponse<ApiResult>> unfollow(@Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST("sendFollowRequest")
    Call<ApiResponse<ApiResult>> sendFollowRequest(@Field("token") String token, @Field("userId") String userId,
                                                   @Field("phone") String phone);

    @GET("followList")
    Call<ApiResponse<FollowListResponse>> getFollowList(@Query("token") String token);

    @FormUrlEncoded
    @POST("acceptFollowRequest")
    Call<ApiResponse<FollowListResponse>> acceptFollowRequest(@Field("token") String token, @Field("id") int id);

    @FormUrlEncoded
    @POST("removeFollow")
    Call<ApiResponse<ApiResult>> removeFollow(@Field("token") String token, @Field("id") int id, @Field("type") int type);

    @FormUrlEncoded
    @POST("deleteAccount")
    Call<ApiResponse<ApiResult>> deleteAccount(@Field("token") String token);

    @GET("findUser")
    Call<ApiResponse<ApiResult>> findUser(@Query("countryCode") String countryCode, @Query("phone") String phone);

    @FormUrlEncoded
    @POST("sendTrackingRequest")
    Call<ApiResponse<ApiResult>> sendTrackingRequest(@Field("token") String token, @Field("countryCode") String countryCode,
                                                     @Field("phone") String phone);

    @FormUrlEncoded
    @POST("location")
    Call<ApiResponse<ApiResult>> sendLocation(@Field("token") String token, @Field("latitude") double latitude,
                                              @Field("longitude") double longitude);
}
