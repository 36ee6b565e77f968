/*
 * Wraps status, msg and a data section whose only field is a list of RadioTalkInfoBean stations.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioMoreBean implements Serializable {

    public RadioMoreBean1 data;
    public String         msg;
    public int            status;
    public class RadioMoreBean1  implements Serializable{
        public List<RadioTalkInfoBean> radiolist;
    }
}
