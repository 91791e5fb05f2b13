/*
 * Maps the register answer: a top-level message beside a data object holding three credential
 * strings. None of these has a setter, so every value stays as the answer gave it.
 */
package com.sytelio.model;

/**
 * register answer.
 */
public class RegisterModel {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String oauth_token;
        private String secret_key;
        private String user_auth;

        public String getOauth_token() {
            return oauth_token;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public String getUser_auth() {
            return user_auth;
        }
    }
}
