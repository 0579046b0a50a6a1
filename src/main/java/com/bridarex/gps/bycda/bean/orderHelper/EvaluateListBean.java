/*
 * Holds a page of ratings under one data object: aggregate statistics in StatBean and individual
 * reviews as a list of ListBean. Every field is read-only.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 技师评价列表
 */
public class EvaluateListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StatBean stat;
        private List<ListBean> list;

        public StatBean getStat() {
            return stat;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * all, praise, middle and bad are separate ints, and nothing here checks that the three
         * buckets add up to all. Guard against all being 0 before dividing; for example, praise 3
         * of all 4 gives 75%.
         */
        public static class StatBean {
            private int serviceScore;
            private int efficiencyScore;
            private int all;
            private int praise;
            private int middle;
            private int bad;

            public int getServiceScore() {
                return serviceScore;
            }

            public int getEfficiencyScore() {
                return efficiencyScore;
            }

            public int getAll() {
                return all;
            }

            public int getPraise() {
                return praise;
            }

            public int getMiddle() {
                return middle;
            }

            public int getBad() {
                return bad;
            }
        }

        public static class ListBean {
            private String commentImg;
            /**
             * compositeScore belongs to one review and is separate from the aggregate serviceScore
             * and efficiencyScore in StatBean.
             */
            private int compositeScore;
            /**
             * An int rather than a boolean, so compare it to a value instead of using it directly
             * as a condition.
             */
            private int isAnonymous;
            private String commentUserName;
            private String commentTime;
            private String commentContent;

            public String getCommentImg() {
                return commentImg;
            }

            public int getCompositeScore() {
                return compositeScore;
            }

            public int getIsAnonymous() {
                return isAnonymous;
            }

            public String getCommentUserName() {
                return commentUserName;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getCommentContent() {
                return commentContent;
            }
        }
    }
}
