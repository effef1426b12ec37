/*
 * Helpers that build request strings. They turn null into empty text, format one key-value
 * parameter with the shared separators, and make random upper-case alphanumeric tokens from
 * SecureRandom.
 */
package com.Alvevo.utility;

import java.security.SecureRandom;

public class ServiceUtility {

    private static final String ALPHA_NUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** "" for null, otherwise the value itself. */
    public static Object chkNull(Object value) {
        return value == null ? "" : value;
    }

    /** One request parameter, "key=value&". */
    public static String addToPostParams(String paramKey, String paramValue) {
        // A null value drops the whole parameter, key included; an empty string still yields the
        // key with both separators.
        if (paramValue == null) {
            return "";
        }
        return paramKey + Constants.PARAMETER_EQUALS + paramValue + Constants.PARAMETER_SEP;
    }

    public static String randomAlphaNumeric(int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            // nextInt(36) picks each character uniformly. A count of 0 returns "", and a negative
            // count throws from the StringBuilder constructor.
            builder.append(ALPHA_NUMERIC.charAt(RANDOM.nextInt(ALPHA_NUMERIC.length())));
        }
        return builder.toString();
    }
}
