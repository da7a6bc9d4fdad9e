/*
 * Reply holder for a list of PlatformDetail items, with a status code and error text beside it.
 */
package com.zaldedor.app.revision.model.bean.personal;

import java.util.List;

public class PlatformResultBean {

    private int code;
    private String errorMsg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The items sit one level down, under result.list.
         */
        private List<PlatformDetail> list;

        public List<PlatformDetail> getList() {
            return list;
        }
    }
}
