/*
 * Parsed home-page response, where data lists the page sections as PageDataBean items and each
 * item carries its own modules. Besides status and msg, it holds pagecnt, region and ip_2_country;
 * the sample shows a pagecnt of 0 and a region code.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class HomePageBean extends BaseBean {

    /**
     * data : [{"api_value":"special.all.hot","name":"hotest new","playlist_key":"special.all.hot","secname":"Hotest New","seeall":"url","seeall_value":"special.all.hot"},{"api_value":"artist.rank.hot","name":"list rank","playlist_key":"artist.rank.hot","secname":"List Rank","seeall":"artist.rank.hot","seeall_value":"artist contents"},{"api_value":"radio.media.all","name":"broadcast","playlist_key":"radio.media.all","secname":"BroadCast","seeall":"radio.media.all","seeall_value":"The radio url"}]
     * msg :
     * pagecnt : 0
     * region : HK
     * status : 1
     */

    public String msg;
    public int pagecnt;
    public String region;
    public int status;
    /**
     * ip_2_country has no entry in the sample, so it stays null when the response omits it.
     */
    public String ip_2_country;
    public List<PageDataBean> data;


}
