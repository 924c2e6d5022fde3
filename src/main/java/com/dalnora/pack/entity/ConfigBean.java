package com.dalnora.pack.entity;

/**
 * The config the anti-fraud SDK delivers (Gson). Delays are in seconds.
 */
public class ConfigBean {
    /** Skips the splash ad. */
    public boolean forbid_screen;
    /** Review mode (RemoteConfig.reviewing 1). */
    public boolean forbid_red_envelope;
    /** Reports the shumeng id. */
    public boolean sm_flag;
    /** Fetches the hs data. */
    public boolean hs_flag;
    /** Skips the basic permission request. */
    public boolean req_perm_flag;
    public boolean location_flag;
    public long per_dialog_delay;
    public String notice_content;
    public long notice_delay;
}
