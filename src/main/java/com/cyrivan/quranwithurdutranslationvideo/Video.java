package com.cyrivan.quranwithurdutranslationvideo;

/**
 * One category of the list that MainActivity loads; image is a path that base_url goes before.
 */
public class Video {
    Integer id;
    String image;
    String redirect_package;
    Boolean redirect_package_status;
}
