/*
 * Turns a count of seconds into a zero-padded clock string whose number of fields grows with its
 * size.
 */
package com.dalnora.pack.utils;

import com.appbox.baseutils.Logger;

import java.text.DecimalFormat;

public class TimeFormatUtils {

    public static String formatDuration(long duration) {
        StringBuffer stringBuffer = new StringBuffer();

        // The input is in seconds, and each unit is split off by division and remainder.
        long day = duration / (24 * 60 * 60);
        long hour = (duration % (24 * 60 * 60)) / (60 * 60);
        long minute = duration % (60 * 60) / 60;
        long sec = duration % 60;

        DecimalFormat format = new DecimalFormat("00");
        Logger.d("Time", "--days:" + day + "--hours:" + hour + "--minutes:" + minute + "--seconds:" + sec);

        // Days fold into hours, so 90061 seconds gives 25:01:01, while 125 gives 02:05 and 7 gives
        // 07.
        if (day > 0 || hour > 0) {
            stringBuffer.append(format.format(day * 24 + hour));
            stringBuffer.append(":");
            stringBuffer.append(format.format(minute));
            stringBuffer.append(":");
            stringBuffer.append(format.format(sec));
        } else {
            if (minute > 0) {
                stringBuffer.append(format.format(minute));
                stringBuffer.append(":");
                stringBuffer.append(format.format(sec));
            } else {
                stringBuffer.append(format.format(sec));
            }
        }
        Logger.d("Time", "--data:" + stringBuffer.toString());
        return stringBuffer.toString();
    }
}
