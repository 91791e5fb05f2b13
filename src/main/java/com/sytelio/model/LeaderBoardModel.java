/*
 * Maps the leaderboard answer: a page of ranked entries under data.leader_board_list, and beside
 * it one entry for the signed-in user. Both entry types hold the same seven string fields. The
 * list entry has setters, so code can build one and add it to the list. The signed-in entry has
 * getters only, one for each of its fields.
 */
package com.sytelio.model;

import java.util.List;

/**
 * leaderboard answer: one page of the list plus the signed-in user's own entry.
 */
public class LeaderBoardModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<LeaderBoardListBean> leader_board_list;
        /**
         * Kept apart from the list, so this user's rank and points can be read whatever page of
         * the list is returned.
         */
        private LeaderBoardLoggedInUserInfoBean leader_board_logged_in_user_info;

        public List<LeaderBoardListBean> getLeader_board_list() {
            return leader_board_list;
        }

        public LeaderBoardLoggedInUserInfoBean getLeader_board_logged_in_user_info() {
            return leader_board_logged_in_user_info;
        }

        /**
         * Built by hand too (DashboardFragment copies the signed-in user into the list).
         */
        public static class LeaderBoardListBean {

            private String user_id;
            private String username;
            private String first_name;
            private String last_name;
            private String image;
            /**
             * points and rank are Strings, so any sorting or arithmetic needs parsing first. For
             * example, rank "10" sorts before "9" when compared as text.
             */
            private String points;
            private String rank;

            public String getUser_id() {
                return user_id;
            }

            /**
             * Each setter stores the value exactly as given, with no trimming and no null check.
             */
            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * The name fields can be set on a list entry, but this class has no getter for reading
             * them back.
             */
            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }

        /**
         * Has the same fields as LeaderBoardListBean but no setters. To copy this user into the
         * list, create a new LeaderBoardListBean and call each of its setters with the matching
         * getter, for example setRank(info.getRank()).
         */
        public static class LeaderBoardLoggedInUserInfoBean {

            private String user_id;
            private String username;
            private String first_name;
            private String last_name;
            private String image;
            private String points;
            private String rank;

            public String getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getImage() {
                return image;
            }

            public String getPoints() {
                return points;
            }

            public String getRank() {
                return rank;
            }
        }
    }
}
