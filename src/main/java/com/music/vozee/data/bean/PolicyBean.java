/*
 * Holds one policy statement string and is the element type of PolicyData.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;

public class PolicyBean implements Serializable {
    public String statement;
}
