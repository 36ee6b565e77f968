/*
 * Wraps status, msg and a list of RadioBean2 entries placed directly in data.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioMoreGenresBean implements Serializable {

    public List<RadioBean2> data;
    public String         msg;
    public int            status;
}
