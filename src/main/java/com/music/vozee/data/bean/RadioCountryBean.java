/*
 * Wraps status, msg and a list of countries, each holding a name, a code and an icon string; the
 * countries are non-static inner instances.
 */
package com.music.vozee.data.bean;

import java.io.Serializable;
import java.util.List;

public class RadioCountryBean implements Serializable {

    public List<RadioCountryBean1> data;
    public String msg;
    public int status;
    public class RadioCountryBean1  implements Serializable{
        public String country_name;
        public String country_code;
        public String icon;
    }
}
