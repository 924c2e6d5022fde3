package com.dalnora.pack.message;

/**
 * A win message for the barrage: "恭喜" name withType cash_num "元", with the user's avatar.
 * Code 1 is shown.
 */
public class BarrageMessageEvent {
    public int code;
    public String name;
    public String headImg;
    public double cash_num;
    public String withType;

    public BarrageMessageEvent(int code, String name, String headImg, double cash_num, String withType) {
        this.code = code;
        this.name = name;
        this.headImg = headImg;
        this.cash_num = cash_num;
        this.withType = withType;
    }
}
