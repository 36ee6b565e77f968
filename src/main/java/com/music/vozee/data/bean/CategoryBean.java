/*
 * Holds a status code and a list of categories; only the nested DataBean is Serializable, so
 * single categories can go into a Bundle but the response object cannot.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the new-song category request. Each category travels between screens as a
 * Serializable extra.
 */
public class CategoryBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Fields that are never set keep Java defaults: id 0 and name null.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
