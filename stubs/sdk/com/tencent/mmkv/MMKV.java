/*
 * Stand-in for Tencent MMKV: the real library is served but its native code cannot load here, and
 * the app only initializes it. initialize makes the root directory like the real one
 * (files/mmkv) and returns its path.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
