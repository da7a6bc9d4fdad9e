/*
 * Reply holder for a list of ActivityDetailBean items, with a status code and error text.
 */
package com.zaldedor.app.revision.model.find;

import java.util.List;

public class ActicityResultBean {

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
         * The items sit under result.list, not at the top level.
         */
        private List<ActivityDetailBean> list;

        public List<ActivityDetailBean> getList() {
            return list;
        }
    }
}
