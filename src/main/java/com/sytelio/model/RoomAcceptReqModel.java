/*
 * Maps the accept-room-join-request answer: the room's id, its type and the Firebase location to
 * listen on, all strings under data. RoomWaitingUserModel uses the same three field names.
 */
package com.sytelio.model;

/**
 * accept-room-join-request answer: the room the invitee joins.
 */
public class RoomAcceptReqModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String firebase_listen_url;
        private String room_type;
        private String room_id;

        public String getFirebase_listen_url() {
            return firebase_listen_url;
        }

        public String getRoom_type() {
            return room_type;
        }

        public String getRoom_id() {
            return room_id;
        }
    }
}
