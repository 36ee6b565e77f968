/*
 * Flat record of public string fields for one genre or topic entry; even id and rank are strings.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class RadioBean2 implements Serializable {

    public String id;
    public String cover;
    public String rank;
    public String genres_name;
    public String genres_type;
    public String lang;
    public String country;
    public String desc;
}
