package com.sytelio.model;

import java.util.List;

/**
 * send-room-join-request answer: the ids of the join requests just created.
 */
public class RoomJoinRequestModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> room_join_req_ids;

        public List<String> getRoom_join_req_ids() {
            return room_join_req_ids;
        }
    }
}
