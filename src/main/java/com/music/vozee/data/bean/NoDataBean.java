/*
 * Holds only the msg and status of a reply that has no data part.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class NoDataBean implements Serializable {

    public String msg;
    public int status;
}
