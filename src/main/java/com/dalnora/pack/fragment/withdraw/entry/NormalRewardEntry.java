/*
 * Models a response envelope for Gson, with @SerializedName binding snake_case JSON keys to
 * camelCase fields. The envelope's code and ecp, and the level and status fields in DataDTO, are
 * boxed Integers, so a key missing from the JSON leaves them null. Callers must check them before
 * unboxing, while the double balances fall back to 0.0. Compared with DoubleRewardEntry, the
 * scroll message type here carries head, money and name strings, and DataDTO adds force_status.
 */
package com.dalnora.pack.fragment.withdraw.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NormalRewardEntry implements Serializable {

    /**
     * The annotations match the field names in the envelope, so renaming a field keeps the JSON
     * binding intact.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("ecp")
    private Integer ecp;
    @SerializedName("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Integer getEcp() {
        return ecp;
    }

    public void setEcp(Integer ecp) {
        this.ecp = ecp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataDTO implements Serializable {

        /**
         * Has no annotation, so Gson matches the extra_cash_reward key by the field name itself.
         */
        private String extra_cash_reward;
        @SerializedName("scroll_msg")
        private ScrollMsgDTO scrollMsg;
        /**
         * A missing cash_balance key leaves 0.0, because the field is a primitive double.
         */
        @SerializedName("cash_balance")
        private double cashBalance;
        @SerializedName("cash_reward")
        private double cashReward;
        @SerializedName("gold_coin_balance")
        private Integer goldCoinBalance;
        @SerializedName("level_pop")
        private String levelPop;
        /**
         * Exposed through getBottomLevelPop and setBottomLevelPop.
         */
        @SerializedName("level_low")
        private String level_low;
        @SerializedName("user_level")
        private Integer userLevel;
        @SerializedName("task_status")
        private Integer taskStatus;
        @SerializedName("extract_status")
        private Integer extractStatus;

        /**
         * force_status has no counterpart in DoubleRewardEntry.DataDTO.
         */
        @SerializedName("force_status")
        private Integer forceStatus;

        public String getExtra_cash_reward() {
            return extra_cash_reward;
        }

        public void setExtra_cash_reward(String extra_cash_reward) {
            this.extra_cash_reward = extra_cash_reward;
        }

        public ScrollMsgDTO getScrollMsg() {
            return scrollMsg;
        }

        public void setScrollMsg(ScrollMsgDTO scrollMsg) {
            this.scrollMsg = scrollMsg;
        }

        public double getCashBalance() {
            return cashBalance;
        }

        public void setCashBalance(double cashBalance) {
            this.cashBalance = cashBalance;
        }

        public double getCashReward() {
            return cashReward;
        }

        public void setCashReward(double cashReward) {
            this.cashReward = cashReward;
        }

        public Integer getGoldCoinBalance() {
            return goldCoinBalance;
        }

        public void setGoldCoinBalance(Integer goldCoinBalance) {
            this.goldCoinBalance = goldCoinBalance;
        }

        public String getLevelPop() {
            return levelPop;
        }

        public void setLevelPop(String levelPop) {
            this.levelPop = levelPop;
        }

        public String getBottomLevelPop() {
            return level_low;
        }

        public void setBottomLevelPop(String bottomLevelPop) {
            this.level_low = bottomLevelPop;
        }

        public Integer getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(Integer userLevel) {
            this.userLevel = userLevel;
        }

        public Integer getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(Integer taskStatus) {
            this.taskStatus = taskStatus;
        }

        public Integer getExtractStatus() {
            return extractStatus;
        }

        public void setExtractStatus(Integer extractStatus) {
            this.extractStatus = extractStatus;
        }

        public Integer getForceStatus() {
            return forceStatus;
        }

        public void setForceStatus(Integer forceStatus) {
            this.forceStatus = forceStatus;
        }

    }

    /**
     * Declared as a member of NormalRewardEntry rather than DataDTO, yet it is the type of
     * DataDTO's scrollMsg. Its fields have no annotations, so Gson maps the head, money and name
     * keys by field name.
     */
    public static class ScrollMsgDTO implements Serializable {

        private String head;
        private String money;
        private String name;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
