/*
 * One section of the downloads page; viewType takes one of the three TYPE_ codes and starts at -1.
 */
package com.music.vozee.mvc.model;

import java.util.List;

public class DownPageBean {
	public static int TYPE_NODATA = 101;
	public static int TYPE_DOWNFILE = 102;
	public static int TYPE_RECOM = 103;
	public List<DownPageItemBean> downPageItemList;
	public int viewType = -1;
	public String name;

}
