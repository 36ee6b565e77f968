/*
 * Wraps a list of PolicyBean statements under a single data field.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class PolicyData implements Serializable {
    public List<PolicyBean> data;
}
