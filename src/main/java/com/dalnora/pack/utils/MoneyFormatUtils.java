/*
 * Formats amounts to two decimals, switches to units of ten thousand with a 万 suffix above 10000,
 * and can append 元.
 */
package com.dalnora.pack.utils;

import java.text.DecimalFormat;

public class MoneyFormatUtils {

    public static String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(money);
    }

    public static String formatMoneyWithUnit(double money, boolean unit) {
        // The test is strictly greater, so 10000 prints as 10000.00 while 25000 prints as 2.50万.
        if (money > 10000) {
            return formatTenThousand((float) money) + (unit ? "元" : "");
        }

        return formatMoney(money) + (unit ? "元" : "");
    }

    public static String formatTenThousand(float money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(money / 10000.0f) + "万";
    }
}
