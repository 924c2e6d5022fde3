/*
 * Holds a response envelope (code, ecp and message) around a DataDTO of balances, rewards, level
 * pop-up texts and status flags, exposed through plain getters and setters. The fields carry no
 * serialization annotations, so a reflective JSON mapper such as Gson matches keys to these
 * snake_case field names. Serializable lets the whole object, nested DTOs included, travel through
 * Java serialization.
 */
package com.dalnora.pack.fragment.withdraw.entry;

import java.io.Serializable;

public class DoubleRewardEntry implements Serializable {

    private int code;
    private DataDTO data;
    private int ecp;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public int getEcp() {
        return ecp;
    }

    public void setEcp(int ecp) {
        this.ecp = ecp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO implements Serializable {

        private String extra_cash_reward;
        private String level_pop;
        private String level_low;
        private ScrollMsgDTO scroll_msg;
        private int user_level;
        private int task_status;
        private int novice_extract;
        private int extract_status;
        /**
         * setCash_balance takes an int that is widened into this double, so only whole values can
         * be set through the setter.
         */
        private double cash_balance;
        private int gold_coin_balance;
        private double cash_reward;
        private double coin_reward;
        /**
         * Has a getter but no setter, so callers cannot assign it and only reflective mapping
         * fills it.
         */
        private double only_cash;

        public String getExtra_cash_reward() {
            return extra_cash_reward;
        }

        public void setExtra_cash_reward(String extra_cash_reward) {
            this.extra_cash_reward = extra_cash_reward;
        }

        /**
         * These accessors read and write the level_low field, so a mapper keyed on field names
         * fills it from a level_low key, not a bottom_level_pop key.
         */
        public String getBottom_level_pop() {
            return level_low;
        }

        public void setBottom_level_pop(String bottom_level_pop) {
            this.level_low = bottom_level_pop;
        }


        public int getNovice_extract() {
            return novice_extract;
        }

        public void setNovice_extract(int novice_extract) {
            this.novice_extract = novice_extract;
        }

        public String getLevel_pop() {
            return level_pop;
        }

        public void setLevel_pop(String level_pop) {
            this.level_pop = level_pop;
        }

        public ScrollMsgDTO getScroll_msg() {
            return scroll_msg;
        }

        public void setScroll_msg(ScrollMsgDTO scroll_msg) {
            this.scroll_msg = scroll_msg;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getExtract_status() {
            return extract_status;
        }

        public void setExtract_status(int extract_status) {
            this.extract_status = extract_status;
        }

        public double getCash_balance() {
            return cash_balance;
        }

        public void setCash_balance(int cash_balance) {
            this.cash_balance = cash_balance;
        }

        public int getGold_coin_balance() {
            return gold_coin_balance;
        }

        public void setGold_coin_balance(int gold_coin_balance) {
            this.gold_coin_balance = gold_coin_balance;
        }

        public double getCash_reward() {
            return cash_reward;
        }

        public void setCash_reward(double cash_reward) {
            this.cash_reward = cash_reward;
        }

        public double getOnly_cash() {
            return only_cash;
        }

        public double getCoin_reward() {
            return coin_reward;
        }

        /**
         * Takes an int that is widened into the double coin_reward, so only whole values can be
         * set here.
         */
        public void setCoin_reward(int coin_reward) {
            this.coin_reward = coin_reward;
        }

        /**
         * Declares no fields, so nothing inside a scroll_msg object is kept beyond whether it was
         * present.
         */
        public static class ScrollMsgDTO implements Serializable {
        }
    }
}
