/*
 * Status and msg wrap one DataBean holding two int counters. Both read 0 when absent, so a missing
 * key and a real zero look the same.
 */
package com.music.vozee.data.bean;

/**
 * How many people activated this user's invite code: in total, and newly since the last check.
 */
public class DefInvitedBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Running total of activations over all time.
         */
        private int history_active_count;
        /**
         * Kept apart from the total. The bean holds no earlier total, so this delta comes only
         * from the server and cannot be worked out here.
         */
        private int coins_nows_active_count;

        public int getHistory_active_count() {
            return history_active_count;
        }

        public void setHistory_active_count(int history_active_count) {
            this.history_active_count = history_active_count;
        }

        public int getCoins_nows_active_count() {
            return coins_nows_active_count;
        }

        public void setCoins_nows_active_count(int coins_nows_active_count) {
            this.coins_nows_active_count = coins_nows_active_count;
        }
    }
}
