/*
 * Static settings shared across the app, including a FileProvider authority built with
 * String.format.
 */
package com.dalnora.pack.config;

public class FileProviderConfig {

    public static String loginFrom = "";

    public static String fileProviderAuthority=String.format("%1$s.fileprovider","com.hxhyss.video");
}
