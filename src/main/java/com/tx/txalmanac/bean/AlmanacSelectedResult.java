/*
 * The outer class is only a namespace. YiBean carries a name, a value and a selection flag toggled
 * through setSelected.
 */
package com.tx.txalmanac.bean;

/**
 * 黄历弹窗中的名称/解释条目
 */
public class AlmanacSelectedResult {

    public static class YiBean {
        private String name;
        private String value;
        /**
         * Defaults to false for every new entry.
         */
        private boolean isSelected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
