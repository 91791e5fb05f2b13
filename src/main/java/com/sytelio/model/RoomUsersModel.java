/*
 * Maps get-room-users as a flat list with one entry per member. Each entry holds two ids, a name,
 * an image and two flags.
 */
package com.sytelio.model;

import java.util.List;

/**
 * get-room-users answer: one entry per room member.
 */
public class RoomUsersModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The room-user id the kick-out call takes, not the user id.
         */
        private String id;
        private String user_id;
        private String user_name;
        private String image;
        /**
         * is_room_owner is a String while is_friend is a boolean, so the owner flag is checked by
         * comparing text and the friend flag is read directly.
         */
        private String is_room_owner;
        private boolean is_friend;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getImage() {
            return image;
        }

        public String getIs_room_owner() {
            return is_room_owner;
        }

        /**
         * The getter name puts the usual boolean "is" prefix in front of the field name, which
         * already starts with is.
         */
        public boolean isIs_friend() {
            return is_friend;
        }
    }
}
