/*
 * Empty common supertype shared by several response and item beans; it adds no members.
 */
package com.music.vozee.mvc.model;

public class BaseBean {

}
