/*
 * Wraps a single RecommendData, set through the constructor or setData; a null is stored as given.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class RecommendListData implements Serializable {
    private RecommendData data;

    public RecommendListData(RecommendData data) {
        this.data = data;
    }

    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }
}
