/*
 * Reply holder for a page of feed items: a status code, error text and a result whose list holds
 * NewsInfo.
 */
package com.zaldedor.app.revision.model.home;

import java.util.List;

public class NewsInfoBean {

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

        private List<NewsInfo> list;

        public List<NewsInfo> getList() {
            return list;
        }
    }
}
