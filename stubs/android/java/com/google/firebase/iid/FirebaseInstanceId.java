package com.google.firebase.iid;

import java.security.SecureRandom;

/**
 * Stand-in for the push service's instance id: it makes a random token the first time one is
 * asked for and keeps it for the life of the process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_";

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                b.append(DIGITS.charAt(random.nextInt(DIGITS.length())));
            }
            token = b.toString();
        }
        return token;
    }
}
