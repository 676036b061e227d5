package com.selmenex.studentfooddiscount.model.message;

import java.util.ArrayList;

/**
 * One page of the user's internal messages (internalMsgListPage, currentIndex from 1).
 */
public class InternalMessageBean {

    private int totalPage;
    /**
     * An ArrayList, because MessageListAdapter.setData takes one.
     */
    private ArrayList<ResultListBean> resultList;

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String msgId;//readInternalMsg 的 msgId
        private String msgTitle;
        private String msgContent;
        private String createTime;//原样显示
        private int isRead;//0 未读

        public String getMsgId() {
            return msgId;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsRead() {
            return isRead;
        }
    }
}
