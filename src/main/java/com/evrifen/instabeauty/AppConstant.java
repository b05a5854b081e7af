package com.evrifen.instabeauty;

/**
 * Names that ShareActivity puts in the text it shares with the image.
 */
public class AppConstant {
    public static final String app_name = "Insta Beauty";
    public static final String package_name = "com.evrifen.instabeauty";
}
