/*
 * Gson model of the day task response: data holds dayTaskList, with one DayTaskListDTO per task
 * giving its status, reward strings, HTML description and counts. Fields are filled by Gson and
 * only read through getters, and keys missing from the JSON leave objects null and ints 0.
 */
package com.dalnora.pack.fragment.task.entry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * /game/day_task (and /game/forbid_task_list) response.
 */
public class TaskEntity {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * SerializedName maps the snake_case key to this camelCase field; without it Gson would
         * look for "dayTaskList" and leave the list null.
         */
        @SerializedName("day_task_list")
        private List<DayTaskListDTO> dayTaskList;

        public List<DayTaskListDTO> getDayTaskList() {
            return dayTaskList;
        }

        public static class DayTaskListDTO {
            private String id;
            /**
             * 0 go answer, 1 claimable, 2 claimed.
             */
            private int status;
            private String show_ad_cash;
            private String only_cash;
            /**
             * Task description (HTML).
             */
            private String dec;
            /**
             * These two also rely on SerializedName, while show_ad_cash and only_cash need none
             * because their field names equal the keys.
             */
            @SerializedName("num_count")
            private int numCount;
            @SerializedName("total_count")
            private int totalCount;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getShow_ad_cash() {
                return show_ad_cash;
            }

            public String getOnly_cash() {
                return only_cash;
            }

            public String getDec() {
                return dec;
            }

            public int getNumCount() {
                return numCount;
            }

            public int getTotalCount() {
                return totalCount;
            }
        }
    }
}
