/*
 * Gson model of the withdraw page response. data carries the cash balance, the user level, the
 * novice flag, one ExtractTermDTO with the withdraw condition and its progress, and a list of
 * ExtractTaskListDTO tasks. No SerializedName is used, so each field name must equal its JSON key,
 * and a renamed field silently stays at its default. Missing keys leave objects and lists null and
 * numbers 0; a missing novice_extract reads as 0, which by its comment turns on the hand guide.
 */
package com.dalnora.pack.fragment.withdraw.entry;

import java.util.List;

/**
 * /behaviors/extract_cash_denomination response: balance, withdraw condition and withdraw tasks.
 */
public class ExtraCashEntity {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private double cash_balance;
        private String user_level;
        /**
         * 0 turns on the hand guide on the first task.
         */
        private int novice_extract;
        /**
         * This is a single object, not a list; when the key is absent getExtract_term returns
         * null, so callers need a null check before reading status.
         */
        private ExtractTermDTO extract_term;
        private List<ExtractTaskListDTO> extract_task_list;

        public double getCash_balance() {
            return cash_balance;
        }

        public String getUser_level() {
            return user_level;
        }

        public int getNovice_extract() {
            return novice_extract;
        }

        public ExtractTermDTO getExtract_term() {
            return extract_term;
        }

        public List<ExtractTaskListDTO> getExtract_task_list() {
            return extract_task_list;
        }

        public static class ExtractTermDTO {
            /**
             * 0 means the withdraw condition is not met.
             */
            private int status;
            /**
             * Condition text (HTML).
             */
            private String term;
            /**
             * Progress in percent.
             */
            private double progress;

            public int getStatus() {
                return status;
            }

            public String getTerm() {
                return term;
            }

            /**
             * The value is a percent as sent, so 50 means half done rather than 0.5.
             */
            public double getProgress() {
                return progress;
            }
        }

        /**
         * status is read as sent and not checked, so a value outside 0 to 2 passes through
         * unchanged to whoever reads it.
         */
        public static class ExtractTaskListDTO {
            private String id;
            /**
             * 0 locked, 1 claimable, 2 done.
             */
            private int status;
            private String show_ad_cash;
            /**
             * Task description (HTML).
             */
            private String dec;
            private int num;
            private int need_count;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getShow_ad_cash() {
                return show_ad_cash;
            }

            public String getDec() {
                return dec;
            }

            public int getNum() {
                return num;
            }

            public int getNeed_count() {
                return need_count;
            }
        }
    }
}
