package com.music.vozee.mvc.model;

import java.util.List;

public class PageDataBean extends ViewTypeBaseBean{

    /**
     * name : hotest new
     * playlist_key : special.all.hot
     * secname : Hotest New
     * seeall : url
     * seeall_value : special.all.hot
     */
    public String data_type;
    /**
     * data holds the section's modules; open_mode, display_type and module_key are not in the
     * sample.
     */
    public String secname;
    public String seeall;
    public String seeall_value;
    public String name;
    public String playlist_key;
    public String open_mode;
    public String open_mode_value;
    public String display_type;
    public String module_key;
    public int order;
    public List<PageDataModuleBean> data;


}
