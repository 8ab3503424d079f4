/*
 * The outer class only namespaces DetailBean, a read-only entry whose title and start and end
 * times are kept as raw strings and never parsed here.
 */
package com.tx.txalmanac.bean;

/**
 * 假日安排
 */
public class JiaRiBean {

    public static class DetailBean {
        private String d;
        private String title;
        private String start_time;
        private String end_time;

        public String getD() {
            return d;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
