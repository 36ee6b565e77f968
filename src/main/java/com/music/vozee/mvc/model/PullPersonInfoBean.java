/*
 * Response wrapping a user's profile in data; the sample sends uid as a decimal number, while
 * PersonInfoBean stores it as a String.
 */
package com.music.vozee.mvc.model;

public class PullPersonInfoBean {


    /**
     * msg :
     * status : 1
     * data : {"uid":1542126304.669438,"fav_plid":"1490684825","user_face":"face","user_gender":0,"user_birth":"2017-01-01"}
     */

    public String msg;
    public int status;
    public PersonInfoBean data;


}
