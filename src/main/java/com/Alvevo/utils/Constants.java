package com.Alvevo.utils;

/**
 * Values shared by the screens at run time. com.Alvevo.utility.Constants holds the payment
 * constants.
 */
public class Constants {
    /** Country code from the geo-IP call, sent with most requests. */
    public static String COUNTRY_CODE;
    /** The screen last shown. */
    public static int STATE;
    /** Display size in pixels, set by BaseActivity. */
    public static int WIDTH;
    public static int HIEGHT;
    /** A newly uploaded profile photo, shown by the drawer header; "" when none. */
    public static String IMG_URL = "";
}
