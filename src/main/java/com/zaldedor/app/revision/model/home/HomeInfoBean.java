/*
 * Reply holder for the home page: a status code and a result holding the quick report text, its
 * on/off switch and the banner list.
 */
package com.zaldedor.app.revision.model.home;

import com.zaldedor.app.bean.BannerBean;

import java.util.List;

public class HomeInfoBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String quickReport;
        /**
         * 0 hides the quick report.
         */
        private int quickReportSwitch;
        /**
         * The banners, in the order the reply lists them.
         */
        private List<BannerBean> list;

        public String getQuickReport() {
            return quickReport;
        }

        public int getQuickReportSwitch() {
            return quickReportSwitch;
        }

        public List<BannerBean> getList() {
            return list;
        }
    }
}
