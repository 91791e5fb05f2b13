/*
 * Holds a login result as a tree of mutable beans. The outer object carries a status flag and
 * three message strings. Its data field points to a DataBean with the user's scalar fields plus
 * five nested beans: room quiz, daily reward, leader of month, units and premium details. Every
 * class in the tree only stores and returns what its setters receive, with no validation, copying
 * or derived values. Unset String fields read back as null and unset boolean fields as false, so a
 * caller cannot tell "never set" from "set to null" or "set to false".
 */
package com.sytelio.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in any nested bean, so the JVM computes one from each
 * class's structure. Adding, removing or retyping a field changes that value. Data serialized
 * before the change then fails to deserialize with InvalidClassException. The tree serializes in
 * one pass only because every nested type it references also implements Serializable. A new nested
 * field of a non-Serializable type would throw NotSerializableException once it is non-null.
 */
public class LoginModel implements Serializable {

    /**
     * A primitive boolean, so a freshly constructed instance reports false until setStatus(true)
     * is called. There is no third "unknown" state.
     */
    private boolean status;
    /**
     * The three message strings are independent fields. No method here chooses between them or
     * falls back from one to another, so callers decide which one to read.
     */
    private String developer_messages;
    private String show_message_to_user;
    private String message;
    /**
     * May be null: getData returns whatever was last set. A chained call such as
     * getData().getUser_id() throws NullPointerException when data was never assigned.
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
     * Static nested, so it can be created as new LoginModel.DataBean() without an outer instance.
     * Each of its five bean references may be null independently of the others, so every nested
     * read needs its own null check.
     */
    public static class DataBean implements Serializable {

        private String user_id;
        private String user_type;
        private String username;
        private String email;
        private String image;
        /**
         * The balance fields are Strings, so any arithmetic needs parsing in the caller. For
         * example, Integer.parseInt("120") yields 120, while a null or non-numeric value throws
         * NumberFormatException.
         */
        private String earned_point_balance;
        private String earned_coin_balance;
        /**
         * Neither oauth_token nor secret_key is marked transient. Both are written out with every
         * other field whenever this bean, or the LoginModel holding it, is serialized.
         */
        private String oauth_token;
        private String secret_key;
        private String user_device_locale;
        private RoomQuizInfoBean room_quiz_info;
        private DailyRewardInfoBean daily_reward_info;
        private LeaderOfMonthInfoBean leader_of_month_info;
        private UserUnitsInfoBean user_units_info;
        private UserIsPremiumInfoBean user_is_premium_info;

        /**
         * Accessor names keep the field's underscores. Under JavaBeans introspection, getUser_id
         * resolves to the property "user_id", the same spelling as the field. Renaming either side
         * breaks that match.
         */
        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getEarned_point_balance() {
            return earned_point_balance;
        }

        public void setEarned_point_balance(String earned_point_balance) {
            this.earned_point_balance = earned_point_balance;
        }

        public String getEarned_coin_balance() {
            return earned_coin_balance;
        }

        public void setEarned_coin_balance(String earned_coin_balance) {
            this.earned_coin_balance = earned_coin_balance;
        }

        public String getOauth_token() {
            return oauth_token;
        }

        public void setOauth_token(String oauth_token) {
            this.oauth_token = oauth_token;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public void setSecret_key(String secret_key) {
            this.secret_key = secret_key;
        }

        public String getUser_device_locale() {
            return user_device_locale;
        }

        public void setUser_device_locale(String user_device_locale) {
            this.user_device_locale = user_device_locale;
        }

        public RoomQuizInfoBean getRoom_quiz_info() {
            return room_quiz_info;
        }

        public void setRoom_quiz_info(RoomQuizInfoBean room_quiz_info) {
            this.room_quiz_info = room_quiz_info;
        }

        public DailyRewardInfoBean getDaily_reward_info() {
            return daily_reward_info;
        }

        public void setDaily_reward_info(DailyRewardInfoBean daily_reward_info) {
            this.daily_reward_info = daily_reward_info;
        }

        public LeaderOfMonthInfoBean getLeader_of_month_info() {
            return leader_of_month_info;
        }

        public void setLeader_of_month_info(LeaderOfMonthInfoBean leader_of_month_info) {
            this.leader_of_month_info = leader_of_month_info;
        }

        public UserUnitsInfoBean getUser_units_info() {
            return user_units_info;
        }

        public void setUser_units_info(UserUnitsInfoBean user_units_info) {
            this.user_units_info = user_units_info;
        }

        public UserIsPremiumInfoBean getUser_is_premium_info() {
            return user_is_premium_info;
        }

        public void setUser_is_premium_info(UserIsPremiumInfoBean user_is_premium_info) {
            this.user_is_premium_info = user_is_premium_info;
        }

        /**
         * Six String fields with plain accessors. is_running_quiz and is_room_owner are held as
         * text, unlike the boolean flags in the sibling beans. Any test on them is a string
         * comparison, and a null value must be handled before calling equals on it.
         */
        public static class RoomQuizInfoBean implements Serializable {

            private String is_running_quiz;
            private String is_room_owner;
            private String running_room_id;
            private String running_room_type;
            private String running_room_status;
            /**
             * A separate field from the same-named one in RoomWaitingModel.DataBean. Nothing in
             * these classes copies a value between the two.
             */
            private String firebase_listen_url;

            public String getIs_running_quiz() {
                return is_running_quiz;
            }

            public void setIs_running_quiz(String is_running_quiz) {
                this.is_running_quiz = is_running_quiz;
            }

            public String getIs_room_owner() {
                return is_room_owner;
            }

            public void setIs_room_owner(String is_room_owner) {
                this.is_room_owner = is_room_owner;
            }

            public String getRunning_room_id() {
                return running_room_id;
            }

            public void setRunning_room_id(String running_room_id) {
                this.running_room_id = running_room_id;
            }

            public String getRunning_room_type() {
                return running_room_type;
            }

            public void setRunning_room_type(String running_room_type) {
                this.running_room_type = running_room_type;
            }

            public String getRunning_room_status() {
                return running_room_status;
            }

            public void setRunning_room_status(String running_room_status) {
                this.running_room_status = running_room_status;
            }

            public String getFirebase_listen_url() {
                return firebase_listen_url;
            }

            public void setFirebase_listen_url(String firebase_listen_url) {
                this.firebase_listen_url = firebase_listen_url;
            }
        }

        /**
         * Groups three String fields with one boolean. The boolean defaults to false, and nothing
         * ties it to whether daily_coin_message is null or empty. Callers must check both when
         * deciding what to show.
         */
        public static class DailyRewardInfoBean implements Serializable {

            private String daily_coin_message;
            private String daily_received_coins;
            private String day_count;
            private boolean is_show_daily_coin_message;

            /**
             * The doubled "is" prefix comes from the field name. JavaBeans introspection strips
             * the leading "is" and lowercases "I", so this getter maps to the property
             * "is_show_daily_coin_message", matching the field exactly.
             */
            public boolean isIs_show_daily_coin_message() {
                return is_show_daily_coin_message;
            }

            public void setIs_show_daily_coin_message(boolean is_show_daily_coin_message) {
                this.is_show_daily_coin_message = is_show_daily_coin_message;
            }

            public String getDaily_coin_message() {
                return daily_coin_message;
            }

            public void setDaily_coin_message(String daily_coin_message) {
                this.daily_coin_message = daily_coin_message;
            }

            public String getDaily_received_coins() {
                return daily_received_coins;
            }

            public void setDaily_received_coins(String daily_received_coins) {
                this.daily_received_coins = daily_received_coins;
            }

            public String getDay_count() {
                return day_count;
            }

            public void setDay_count(String day_count) {
                this.day_count = day_count;
            }
        }

        /**
         * One boolean flag plus six user-describing Strings, all stored as given. Nothing here
         * requires the String fields to be null when is_leader_of_month is false.
         */
        public static class LeaderOfMonthInfoBean implements Serializable {

            private boolean is_leader_of_month;
            /**
             * Independent of DataBean.user_id in the enclosing bean. No code here compares or
             * links the two values.
             */
            private String user_id;
            private String user_name;
            private String user_first_name;
            private String user_last_name;
            private String user_image;
            private String user_points;

            public boolean isIs_leader_of_month() {
                return is_leader_of_month;
            }

            public void setIs_leader_of_month(boolean is_leader_of_month) {
                this.is_leader_of_month = is_leader_of_month;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_first_name() {
                return user_first_name;
            }

            public void setUser_first_name(String user_first_name) {
                this.user_first_name = user_first_name;
            }

            public String getUser_last_name() {
                return user_last_name;
            }

            public void setUser_last_name(String user_last_name) {
                this.user_last_name = user_last_name;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getUser_points() {
                return user_points;
            }

            public void setUser_points(String user_points) {
                this.user_points = user_points;
            }
        }

        /**
         * Twelve String fields, each with a matching getter and setter, stored verbatim with no
         * parsing or default.
         */
        public static class UserUnitsInfoBean implements Serializable {

            private String MILIMETER_INCH;
            private String CENTIMETER_INCH;
            private String METER_FEET;
            private String METER_YARD;
            private String KILOMETER_MILE;
            private String SQUAREKILOMETER_SQUAREMILE;
            private String SQUAREMETER_SQUAREFEET;
            private String SQUAREMETER_SQUAREYARD;
            private String KILOGRAM_POUND;
            private String GRAM_OUNCE;
            private String CELSIUS_FAHRENHEIT;
            private String LITER_GALLON;

            /**
             * Because the name after "get" begins with two capitals, JavaBeans introspection
             * leaves it unchanged. The property is therefore "MILIMETER_INCH", identical to the
             * field. The same holds for every accessor in this bean.
             */
            public String getMILIMETER_INCH() {
                return MILIMETER_INCH;
            }

            public void setMILIMETER_INCH(String MILIMETER_INCH) {
                this.MILIMETER_INCH = MILIMETER_INCH;
            }

            public String getCENTIMETER_INCH() {
                return CENTIMETER_INCH;
            }

            public void setCENTIMETER_INCH(String CENTIMETER_INCH) {
                this.CENTIMETER_INCH = CENTIMETER_INCH;
            }

            public String getMETER_FEET() {
                return METER_FEET;
            }

            public void setMETER_FEET(String METER_FEET) {
                this.METER_FEET = METER_FEET;
            }

            public String getMETER_YARD() {
                return METER_YARD;
            }

            public void setMETER_YARD(String METER_YARD) {
                this.METER_YARD = METER_YARD;
            }

            public String getKILOMETER_MILE() {
                return KILOMETER_MILE;
            }

            public void setKILOMETER_MILE(String KILOMETER_MILE) {
                this.KILOMETER_MILE = KILOMETER_MILE;
            }

            public String getSQUAREKILOMETER_SQUAREMILE() {
                return SQUAREKILOMETER_SQUAREMILE;
            }

            public void setSQUAREKILOMETER_SQUAREMILE(String SQUAREKILOMETER_SQUAREMILE) {
                this.SQUAREKILOMETER_SQUAREMILE = SQUAREKILOMETER_SQUAREMILE;
            }

            public String getSQUAREMETER_SQUAREFEET() {
                return SQUAREMETER_SQUAREFEET;
            }

            public void setSQUAREMETER_SQUAREFEET(String SQUAREMETER_SQUAREFEET) {
                this.SQUAREMETER_SQUAREFEET = SQUAREMETER_SQUAREFEET;
            }

            public String getSQUAREMETER_SQUAREYARD() {
                return SQUAREMETER_SQUAREYARD;
            }

            public void setSQUAREMETER_SQUAREYARD(String SQUAREMETER_SQUAREYARD) {
                this.SQUAREMETER_SQUAREYARD = SQUAREMETER_SQUAREYARD;
            }

            public String getKILOGRAM_POUND() {
                return KILOGRAM_POUND;
            }

            public void setKILOGRAM_POUND(String KILOGRAM_POUND) {
                this.KILOGRAM_POUND = KILOGRAM_POUND;
            }

            public String getGRAM_OUNCE() {
                return GRAM_OUNCE;
            }

            public void setGRAM_OUNCE(String GRAM_OUNCE) {
                this.GRAM_OUNCE = GRAM_OUNCE;
            }

            public String getCELSIUS_FAHRENHEIT() {
                return CELSIUS_FAHRENHEIT;
            }

            public void setCELSIUS_FAHRENHEIT(String CELSIUS_FAHRENHEIT) {
                this.CELSIUS_FAHRENHEIT = CELSIUS_FAHRENHEIT;
            }

            public String getLITER_GALLON() {
                return LITER_GALLON;
            }

            public void setLITER_GALLON(String LITER_GALLON) {
                this.LITER_GALLON = LITER_GALLON;
            }
        }

        /**
         * A boolean flag paired with a String expiry. The flag defaults to false.
         */
        public static class UserIsPremiumInfoBean implements Serializable {

            private boolean user_is_premium;
            /**
             * Stored as text and never compared with the flag or with any clock. A true flag with
             * a null or past expiry is possible if that is what was set.
             */
            private String user_is_premium_expiry;

            public boolean isUser_is_premium() {
                return user_is_premium;
            }

            public void setUser_is_premium(boolean user_is_premium) {
                this.user_is_premium = user_is_premium;
            }

            public String getUser_is_premium_expiry() {
                return user_is_premium_expiry;
            }

            public void setUser_is_premium_expiry(String user_is_premium_expiry) {
                this.user_is_premium_expiry = user_is_premium_expiry;
            }
        }
    }
}
