/*
 * One radio section: a numeric type and id, a title, a list of station records and a list of
 * RadioBean2 entries.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioTalkBean implements Serializable {

    public int                    type;
    public int                    id;
    public String                 title;
    public List<RadioTalkInfoBean> info;

    public List<RadioBean2> genres_data;
}
