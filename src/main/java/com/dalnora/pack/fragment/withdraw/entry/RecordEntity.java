package com.dalnora.pack.fragment.withdraw.entry;

/**
 * One withdrawal record of /behaviors/extract_cash_record (data.records[], newest first).
 */
public class RecordEntity {

    private double amount;
    /**
     * "yyyy-MM-dd HH:mm".
     */
    private String time;
    /**
     * State text, e.g. "已到账".
     */
    private String state;

    public double getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
