/*
 * Wraps a msg text, an int status and a data object whose android field maps string keys to string
 * values.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.HashMap;

public class LanguageStringBean implements Serializable {

    public LanguageStringBean1 data;
    public String msg;
    public int status;

    public class LanguageStringBean1 implements Serializable {

        public HashMap<String, String> android;
    }
}
