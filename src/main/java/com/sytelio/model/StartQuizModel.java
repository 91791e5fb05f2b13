/*
 * Maps the start-room-quiz answer: under data, the id of the room whose quiz started and the
 * Firebase location to listen on for it.
 */
package com.sytelio.model;

/**
 * start-room-quiz answer.
 */
public class StartQuizModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String room_id;
        private String firebase_listen_url;

        public String getRoom_id() {
            return room_id;
        }

        public String getFirebase_listen_url() {
            return firebase_listen_url;
        }
    }
}
