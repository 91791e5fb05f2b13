/*
 * Holds the avatar-list answer: under data, a list of avatars, each with a URL to show and a name
 * to send back when one is chosen. Every field except the selection flag has only a getter, so
 * those values stay as the answer filled them.
 */
package com.sytelio.model;

import java.util.List;

/**
 * avatar-list answer.
 */
public class AvatarListModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DefaultAvatarListBean> default_avatar_list;

        /**
         * Returns the list itself, not a copy, so a caller that sets selected on an entry changes
         * this object.
         */
        public List<DefaultAvatarListBean> getDefault_avatar_list() {
            return default_avatar_list;
        }

        public static class DefaultAvatarListBean {

            private String image_url;
            /**
             * What update-user-profile is sent as "image".
             */
            private String image_name;
            /**
             * Local selection flag of ChangeAvatarDialog, not part of the answer.
             */
            private boolean selected;

            public String getImage_url() {
                return image_url;
            }

            public String getImage_name() {
                return image_name;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Only setter in the class. A new entry reads false until it is set, because a Java
             * boolean field starts out false.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
