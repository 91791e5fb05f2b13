package com.sytelio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing and password hashing. getAppSignature signs with the timestamp that the last
 * getcurrentgmttimestamp() issued (every caller fetches the timestamp first and sends it as tm):
 * HMAC-SHA256 with APP_KEY over text + timestamp, lower-case hex.
 */
public class SecurityManager {

    private static final String APP_KEY = "sytelio-app-signing-key";

    private static SecurityManager instance;

    private long lastTimestamp;

    public static synchronized SecurityManager getInstance() {
        if (instance == null) {
            instance = new SecurityManager();
        }
        return instance;
    }

    /**
     * Seconds since the epoch (UTC).
     */
    public synchronized Long getcurrentgmttimestamp() {
        lastTimestamp = System.currentTimeMillis() / 1000L;
        return lastTimestamp;
    }

    public synchronized String getAppSignature(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal((text + lastTimestamp).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * SHA-256 of the text, lower-case hex; the same text always gives the same value.
     */
    public String encriptPassword(String plain) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
