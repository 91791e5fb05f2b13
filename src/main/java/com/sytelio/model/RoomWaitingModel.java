/*
 * Holds a room-waiting response in the same envelope shape as LoginModel: a status flag, three
 * message strings and a data reference. Its DataBean carries only four Strings:
 * firebase_listen_url, room_id, room_waiting_id and room_waiting_timeout. Like the other models,
 * it only stores and returns values.
 */
package com.sytelio.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields of this class or of DataBean makes
 * earlier serialized instances unreadable.
 */
public class RoomWaitingModel implements Serializable {

    private boolean status;
    private String developer_messages;
    private String show_message_to_user;
    private String message;
    /**
     * Null until setData is called. getData().getRoom_id() throws NullPointerException on an
     * instance whose data was never set.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDeveloper_messages() {
        return developer_messages;
    }

    public void setDeveloper_messages(String developer_messages) {
        this.developer_messages = developer_messages;
    }

    public String getShow_message_to_user() {
        return show_message_to_user;
    }

    public void setShow_message_to_user(String show_message_to_user) {
        this.show_message_to_user = show_message_to_user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Shares the simple name DataBean with LoginModel.DataBean but is a different class. Code
     * using both must qualify them as RoomWaitingModel.DataBean and LoginModel.DataBean, because
     * importing both nested types by simple name does not compile.
     */
    public static class DataBean implements Serializable {

        private String firebase_listen_url;
        private String room_id;
        private String room_waiting_id;

        /**
         * Stored as text, so a caller must parse it before using it as a number. It is null when
         * unset, and parsing null throws NumberFormatException.
         */
        private String room_waiting_timeout;

        public String getRoom_waiting_timeout() {
            return room_waiting_timeout;
        }

        public void setRoom_waiting_timeout(String room_waiting_timeout) {
            this.room_waiting_timeout = room_waiting_timeout;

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

        public String getRoom_waiting_id() {
            return room_waiting_id;
        }

        public void setRoom_waiting_id(String room_waiting_id) {
            this.room_waiting_id = room_waiting_id;
        }
    }
}
