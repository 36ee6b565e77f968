/*
 * Records one request for error reporting: URL, parameters, result, error text and start and end
 * times, each starting as "".
 */
package com.music.vozee.mvc.model;

public class ErrorInfoBean {
    public String url = "";
    public String requestParam = "";
    public String result = "";

    public String errorMsg = "";
    public String startTime = "";
    public String endTime = "";

    public ErrorInfoBean() {
    }

}
