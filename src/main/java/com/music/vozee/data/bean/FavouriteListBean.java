/*
 * Response holder with a status code, a message and a list of RadioTalkInfoBean entries.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class FavouriteListBean implements Serializable {

    public int status;
    public String msg;
    public List<RadioTalkInfoBean> data;

}
