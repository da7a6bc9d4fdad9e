/*
 * Reply holder for one news article: a status code, error text, and a result holding the article's
 * detail and its related feed items as NewsInfo.
 */
package com.zaldedor.app.revision.model.home;

import java.util.List;

public class NewsDetailBean {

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
         * Id, title, picture and collect flag of the article itself.
         */
        private DetailBean detail;
        /**
         * May be null.
         */
        private List<NewsInfo> relation;

        public DetailBean getDetail() {
            return detail;
        }

        public List<NewsInfo> getRelation() {
            return relation;
        }
    }

    public static class DetailBean {

        private int id;
        private String title;
        private String pic;
        /**
         * 1 when the requesting user has collected the news.
         */
        private int isCollect;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public int getIsCollect() {
            return isCollect;
        }
    }
}
