/*
 * Wraps status, msg and a data object whose only field is v_link.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class StringBean implements Serializable {

    public int        status;
    public String     msg;
    public StringBean1 data;

    public class StringBean1 {
        public String v_link;
    }
}
