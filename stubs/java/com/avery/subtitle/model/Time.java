/* Stand-in for the avery subtitle library (not served by any registry): written from this app's calls. */
package com.avery.subtitle.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * A subtitle timestamp in milliseconds.
 */
public class Time implements Serializable {
    public int mseconds;

    public Time(int mseconds) {
        this.mseconds = mseconds;
    }

    /**
     * SRT form, for example "01:02:03,456".
     */
    @Override
    public String toString() {
        int ms = mseconds % 1000;
        int totalSeconds = mseconds / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d,%03d",
                totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60, ms);
    }
}
