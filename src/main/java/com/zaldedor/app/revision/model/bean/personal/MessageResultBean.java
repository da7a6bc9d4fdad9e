/*
 * Reply holder for a message list: a status code and a result whose list holds the MessageBean
 * items.
 */
package com.zaldedor.app.revision.model.bean.personal;

import java.util.List;

public class MessageResultBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<MessageBean> list;

        public List<MessageBean> getList() {
            return list;
        }
    }
}
