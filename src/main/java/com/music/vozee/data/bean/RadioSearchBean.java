/*
 * Wraps status, msg and a data section listing RadioTalkInfoBean stations.
 */
package com.music.vozee.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class RadioSearchBean implements Serializable {

    public RadioSearchBean1 data;
    public String         msg;
    public int            status;

    public class RadioSearchBean1 implements Serializable, MultiItemEntity {
        public List<RadioTalkInfoBean> radiolist;

        /**
         * Returns a constant 0, so a multi-item adapter gives every such section the same view
         * type.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
