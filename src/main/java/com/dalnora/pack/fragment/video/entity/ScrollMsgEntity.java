package com.dalnora.pack.fragment.video.entity;

import java.util.List;

/**
 * /behaviors/scroll_msg response: data is an array of barrage messages.
 */
public class ScrollMsgEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Message text (HTML).
         */
        private String dec;
        /**
         * Avatar URL.
         */
        private String head;

        public String getDec() {
            return dec;
        }

        public String getHead() {
            return head;
        }
    }
}
