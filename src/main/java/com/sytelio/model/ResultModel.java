/*
 * Holds one row of a result list: two ranks, name, image, points, a progress bar value,
 * total_user_take_shot, user id and a friend flag. All values are stored exactly as given, with no
 * validation or derivation. Every field except the flag is a String.
 */
package com.sytelio.model;

/**
 * Unlike LoginModel, QuestionModel and RoomWaitingModel, this class does not implement
 * Serializable. Serializing it, or an object that holds it, throws NotSerializableException.
 */
public class ResultModel {
    /**
     * user_display_rank and user_internal_rank are separate and neither is computed from the
     * other. Sorting rows by either needs numeric parsing, because string comparison puts "10"
     * before "9".
     */
    private String user_display_rank;
    private String user_image;
    private String user_internal_rank;
    private String user_name;
    private String user_points;
    private String user_progress_bar;
    private String total_user_take_shot;
    private String user_id;
    /**
     * Left out of the eight-argument constructor, so it stays false after that constructor runs.
     * Set it with setIs_friend.
     */
    private boolean is_friend;

    /**
     * Leaves all eight Strings null and is_friend false.
     */
    public ResultModel() {
    }

    /**
     * All eight parameters are Strings in field order. Swapping any two, such as user_name and
     * user_id, still compiles and silently stores the values in the wrong fields.
     */
    public ResultModel(String user_display_rank, String user_image, String user_internal_rank, String user_name, String user_points, String user_progress_bar, String total_user_take_shot, String user_id) {
        this.user_display_rank = user_display_rank;
        this.user_image = user_image;
        this.user_internal_rank = user_internal_rank;
        this.user_name = user_name;
        this.user_points = user_points;
        this.user_progress_bar = user_progress_bar;
        this.total_user_take_shot = total_user_take_shot;
        this.user_id = user_id;
    }

    public String getUser_display_rank() {
        return user_display_rank;
    }

    public void setUser_display_rank(String user_display_rank) {
        this.user_display_rank = user_display_rank;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_internal_rank() {
        return user_internal_rank;
    }

    public void setUser_internal_rank(String user_internal_rank) {
        this.user_internal_rank = user_internal_rank;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }

    public String getUser_progress_bar() {
        return user_progress_bar;
    }

    public void setUser_progress_bar(String user_progress_bar) {
        this.user_progress_bar = user_progress_bar;
    }

    public String getTotal_user_take_shot() {
        return total_user_take_shot;
    }

    public void setTotal_user_take_shot(String total_user_take_shot) {
        this.total_user_take_shot = total_user_take_shot;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
