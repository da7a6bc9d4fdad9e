package com.zaldedor.app.revision.model.bean.personal;

import com.zaldedor.app.bean.AccountInfoBean;

public class LoginBean {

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

    /**
     * The logged-in user; the same fields as the account info of the old task layer.
     */
    public static class ResultBean extends AccountInfoBean {

        private static final long serialVersionUID = 1L;
    }
}
