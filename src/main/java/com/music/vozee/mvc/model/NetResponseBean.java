/*
 * Generic response envelope; data is a plain Object, so callers must cast it or parse it again.
 */
package com.music.vozee.mvc.model;

public class NetResponseBean extends BaseBean {

	public String msg;
	public int pagecnt;
	public String region;
	public int status;
	public Object data;
}
