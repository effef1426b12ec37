package com.Alvevo.utils;

public class UtilityMethods {

    /** A duration in milliseconds as the list rows show it: 75000 → "01:15". */
    public static String milisFormater(int millis) {
        return Utils.durationInSecondsToString(millis / 1000);
    }
}
