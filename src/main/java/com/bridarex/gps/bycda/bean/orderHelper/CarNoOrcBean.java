/*
 * Holds a plate-recognition reply: a code, an untyped msg, and data with a status and a list of
 * cards, each card holding items with text content.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 车牌识别结果
 */
public class CarNoOrcBean {
    private int code;
    /**
     * Declared as Object, so its runtime type depends on what filled it; check the type before
     * casting.
     */
    private Object msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MessageBean message;
        /**
         * Reaching the plate text means going through data, cardsinfo, items and then content, and
         * any level may be null or empty, so check each one before indexing.
         */
        private List<CardsinfoBean> cardsinfo;

        public MessageBean getMessage() {
            return message;
        }

        public List<CardsinfoBean> getCardsinfo() {
            return cardsinfo;
        }

        public static class MessageBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }

        public static class CardsinfoBean {
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
