package com.sytelio.model;

import java.util.List;

/**
 * get-friends / search-friend answer. Only "data" is mapped; callers read status and message
 * with org.json.
 */
public class FriendListModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String user_id;
        private String username;
        private String image;
        private String points;
        /**
         * Local selection flag of the search screens, not part of the answer.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public String getImage() {
            return image;
        }

        public String getPoints() {
            return points;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
