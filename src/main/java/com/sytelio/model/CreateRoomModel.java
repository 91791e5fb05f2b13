/*
 * Carries the id of the room just created, read as getData().getRoom_id(). Either step returns
 * null if that part was not filled.
 */
package com.sytelio.model;

/**
 * create-room answer.
 */
public class CreateRoomModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String room_id;

        public String getRoom_id() {
            return room_id;
        }
    }
}
