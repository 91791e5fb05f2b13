/*
 * Constant path segments for the backend's HTTP endpoints, each a relative path with no leading
 * slash that Retrofit appends to the base URL of the instance built over ApiInterface.
 * ApiInterface names these fields inside its @GET and @POST annotations, which accept only
 * compile-time constants, so each value must stay a string literal. Changing a value here changes
 * the request path of every ApiInterface method that names that field.
 */
package com.sytelio.ApiManager;

public interface APIs {
    /**
     * ApiInterface.register writes this same string as a literal instead of naming this field, so
     * editing the value here alone leaves that request's path unchanged.
     */
    public static final String Register = "register";
    public static final String acceptFriendRequest = "accept-friend-request";
    public static final String acceptRoomJoinRequest = "accept-room-join-request";
    public static final String avatarList = "avatar-list";
    public static final String cancelFriendRequest = "cancel-friend-request";
    public static final String cancelRoomJoinRequest = "cancel-room-join-request";
    public static final String changeNickName = "change-nickname";
    public static final String change_password = "change-password";
    public static final String createRoom = "create-room";
    public static final String deleteRoom = "delete-room";
    public static final String deleteRoomUserWaiting = "delete-room-user-waiting";
    public static final String firebaseCustomToken = "firebase-custom-token";
    public static final String force_update = "force-update";
    public static final String forgot_password = "forgot-password";
    /**
     * The field name differs from the path it holds, so ApiInterface.gameStart posts to
     * start-room-quiz.
     */
    public static final String gameStart = "start-room-quiz";
    public static final String getCoinsByPurchase = "get-coins-by-purchase";
    public static final String getCoinsByWatchAd = "get-coins-by-watch-ad";
    public static final String getFriends = "get-friends";
    public static final String getRoomUsers = "get-room-users";
    public static final String get_friend_requests = "get-friend-requests";
    public static final String guest_register = "guest-register";
    public static final String leaderboard = "leaderboard";
    public static final String login = "login";
    public static final String logout = "logout";
    public static final String rejectFriendRequest = "reject-friend-request";
    public static final String rejectRoomJoinRequest = "reject-room-join-request";
    public static final String reportQuestion = "report-question";
    public static final String reset_password = "reset-password";
    public static final String roomUserExitYourself = "room-user-exit-yourself";
    public static final String roomUserWaiting = "room-user-waiting";
    public static final String roomUsersKickOut = "room-users-kick-out";
    public static final String search_friend = "search-friend";
    public static final String sendRoomJoinRequest = "send-room-join-request";
    public static final String unFriendUser = "un-friend-user";
    public static final String updateUserDeviceLang = "update-user-device-lang";
    public static final String updateUserProfile = "update-user-profile";
    public static final String updateUserUnits = "update-user-units";
    public static final String validate_oauth = "validate-oauth";
}
