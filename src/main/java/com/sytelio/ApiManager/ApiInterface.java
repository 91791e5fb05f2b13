/*
 * Declares the Retrofit service for the backend: each method maps one path from APIs to an HTTP
 * call whose reply is parsed into a Gson JsonObject. Callers pass a JsonObject body where a method
 * takes one, plus the header values, then run the returned Call with execute() or enqueue();
 * nothing is sent before that, and a Call runs only once. Every method takes tm and app-signature
 * headers, and all but forceUpdate, forgotPassword, guestRegister, login, register and
 * resetPassword also take Oauth. The paths have no leading slash, so they resolve against the base
 * URL of whichever Retrofit instance implements this interface.
 */
package com.sytelio.ApiManager;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {
    /**
     * This is the shape most methods below repeat: a fixed JSON Content-Type header, a JsonObject
     * serialized as the request body, and three header values supplied on each call. A null header
     * argument leaves that header out of the request. The body's keys are not declared here, so
     * the fields each endpoint expects are set by whatever code builds the JsonObject.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.acceptFriendRequest)
    Call<JsonObject> acceptFriendRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.acceptRoomJoinRequest)
    Call<JsonObject> acceptRoomJoinRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    /**
     * This is the only GET, and it takes no body, so the three header values are its whole input.
     */
    @GET(APIs.avatarList)
    @Headers({"Content-Type: application/json"})
    Call<JsonObject> avatarList(@Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.cancelFriendRequest)
    Call<JsonObject> cancelFriendRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.cancelRoomJoinRequest)
    Call<JsonObject> cancelRoomJoinRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.changeNickName)
    Call<JsonObject> changeNickName(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    /**
     * The time header is written Tm here and in logout, where most methods use tm. HTTP header
     * names are case-insensitive, so both spellings reach the server as the same header.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.change_password)
    Call<JsonObject> changePassword(@Body JsonObject body, @Header("Oauth") String oauth, @Header("Tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.createRoom)
    Call<JsonObject> createRoom(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.deleteRoom)
    Call<JsonObject> deleteRoom(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.deleteRoomUserWaiting)
    Call<JsonObject> deleteRoomUserWaiting(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.firebaseCustomToken)
    Call<JsonObject> firebaseCustomToken(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    /**
     * There is no Oauth parameter, so this can be called without a token value, as can
     * forgotPassword, guestRegister, login, register and resetPassword.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.force_update)
    Call<JsonObject> forceUpdate(@Body JsonObject body, @Header("Tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.forgot_password)
    Call<JsonObject> forgotPassword(@Body JsonObject body, @Header("Tm") String tm, @Header("app-signature") String signature);

    /**
     * The method name differs from its path, which is the start-room-quiz value held in
     * APIs.gameStart.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.gameStart)
    Call<JsonObject> gameStart(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.getCoinsByPurchase)
    Call<JsonObject> getCoinsByPurchase(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.getCoinsByWatchAd)
    Call<JsonObject> getCoinsByWatchAd(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    /**
     * It fetches data yet is declared as POST with a JSON body, so its inputs travel in the body
     * rather than the query string. getFriends, getRoomUsers and leaderboard follow the same
     * pattern.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.get_friend_requests)
    Call<JsonObject> getFriendRequests(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.getFriends)
    Call<JsonObject> getFriends(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.getRoomUsers)
    Call<JsonObject> getRoomUsers(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    /**
     * It takes neither a body parameter nor an Oauth header, so the caller supplies only the Tm
     * and app-signature values.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.guest_register)
    Call<JsonObject> guestRegister(@Header("Tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.leaderboard)
    Call<JsonObject> leaderboard(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.login)
    Call<JsonObject> login(@Body JsonObject body, @Header("Tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.logout)
    Call<JsonObject> logout(@Body JsonObject body, @Header("Oauth") String oauth, @Header("Tm") String tm, @Header("app-signature") String signature);

    /**
     * The path is the literal register instead of APIs.Register. Both hold the same string, so a
     * change to one must be copied to the other or the two will point at different endpoints.
     */
    @Headers({"Content-Type: application/json"})
    @POST("register")
    Call<JsonObject> register(@Body JsonObject body, @Header("Tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.rejectFriendRequest)
    Call<JsonObject> rejectFriendRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.rejectRoomJoinRequest)
    Call<JsonObject> rejectRoomJoinRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.reportQuestion)
    Call<JsonObject> reportQuestion(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.reset_password)
    Call<JsonObject> resetPassword(@Body JsonObject body, @Header("Tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.roomUserExitYourself)
    Call<JsonObject> roomUserExitYourself(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.roomUserWaiting)
    Call<JsonObject> roomUserWaiting(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.roomUsersKickOut)
    Call<JsonObject> roomUsersKickOut(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.search_friend)
    Call<JsonObject> searchFriend(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.sendRoomJoinRequest)
    Call<JsonObject> sendRoomJoinRequest(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.unFriendUser)
    Call<JsonObject> unFriendUser(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.updateUserDeviceLang)
    Call<JsonObject> updateUserDeviceLang(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.updateUserProfile)
    Call<JsonObject> updateUserProfile(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @Headers({"Content-Type: application/json"})
    @POST(APIs.updateUserUnits)
    Call<JsonObject> updateUserUnits(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    @POST(APIs.updateUserProfile)
    @Multipart
    Call<JsonObject> uploadImage(@Part MultipartBody.Part file, @Part("file_type") RequestBody fileType, @Part("type") RequestBody type, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);

    /**
     * As with every method here, the reply comes back as an untyped JsonObject, so whatever it
     * reports about the token is read by the code that runs the Call.
     */
    @Headers({"Content-Type: application/json"})
    @POST(APIs.validate_oauth)
    Call<JsonObject> validateOauth(@Body JsonObject body, @Header("Oauth") String oauth, @Header("tm") String tm, @Header("app-signature") String signature);
}
