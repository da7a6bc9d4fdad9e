/*
 * Reply holder for one page of comments: a status code and a result holding the comment list and
 * the total count.
 */
package com.zaldedor.app.revision.model.home.child;

import java.util.List;

public class NewsCommentBean {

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
         * Total number of comments, not the size of this page.
         */
        private int size;
        /**
         * Only the comments of the requested page.
         */
        private List<CommentDetailBean> list;

        public int getSize() {
            return size;
        }

        public List<CommentDetailBean> getList() {
            return list;
        }
    }
}
