/*
 * Holds the friend-request answer as two lists under data: requests received and requests sent.
 * Both entry types carry id, image, username and points as strings, and only received entries add
 * is_show_action_button. Neither type has setters, so callers only read what the answer filled.
 */
package com.sytelio.model;

import java.util.List;

/**
 * get-friend-requests answer. Either list may be missing (null).
 */
public class FriendRequestModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ReceivedRequestsBean> received_requests;
        private List<SentRequestsBean> sent_requests;

        /**
         * Returns the list field directly, with no copy, so any change a caller makes to it also
         * changes this object.
         */
        public List<ReceivedRequestsBean> getReceived_requests() {
            return received_requests;
        }

        public List<SentRequestsBean> getSent_requests() {
            return sent_requests;
        }

        public static class ReceivedRequestsBean {

            private String id;
            private String image;
            private String username;
            private String points;
            /**
             * Stored as a String like the other fields, so any test of it compares text rather
             * than reading a boolean.
             */
            private String is_show_action_button;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getUsername() {
                return username;
            }

            public String getPoints() {
                return points;
            }

            public String getIs_show_action_button() {
                return is_show_action_button;
            }
        }

        /**
         * Has the same four fields as ReceivedRequestsBean but is a separate type, so code that
         * walks both lists cannot use one element type for them.
         */
        public static class SentRequestsBean {

            private String id;
            private String image;
            private String username;
            private String points;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getUsername() {
                return username;
            }

            public String getPoints() {
                return points;
            }
        }
    }
}
