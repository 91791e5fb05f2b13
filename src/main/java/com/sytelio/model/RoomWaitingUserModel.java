package com.sytelio.model;

/**
 * Firebase node room_waiting_users/&lt;User_ID&gt;: written by PlayWithActivity (under its own path)
 * with status false, turned true (with room id and listen url) once a match is found. The getters
 * are what Firebase's setValue writes; the no-arg constructor is what getValue needs.
 */
public class RoomWaitingUserModel {

    private String firebase_listen_url;
    private String room_id;
    private boolean status;
    private String room_type;

    public RoomWaitingUserModel() {
    }

    public String getFirebase_listen_url() {
        return firebase_listen_url;
    }

    public void setFirebase_listen_url(String firebase_listen_url) {
        this.firebase_listen_url = firebase_listen_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }
}
