/*
 * Reply holder for the calculator's visibility on the Find tab: a status code and a result whose
 * find text carries the switch.
 */
package com.zaldedor.app.revision.model.find;

public class CalculatorVisiableResult {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * "1" shows the calculator on the Find tab.
         */
        private String find;

        public String getFind() {
            return find;
        }
    }
}
