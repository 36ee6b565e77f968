/* Stand-in for the avery subtitle library (not served by any registry): written from this app's calls. */
package com.avery.subtitle.model;

import java.io.Serializable;

/**
 * One SRT cue: its number in the file, the time it is shown from (inclusive) to (exclusive), and
 * its text with line breaks kept and formatting tags removed.
 */
public class Subtitle implements Serializable {
    public int node;
    public Time start;
    public Time end;
    public String content;

    public Subtitle() {
    }

    public Subtitle(int node, Time start, Time end, String content) {
        this.node = node;
        this.start = start;
        this.end = end;
        this.content = content;
    }

    /**
     * True when the cue is on screen at the given position in milliseconds.
     */
    public boolean contains(long positionMs) {
        return start != null && end != null && positionMs >= start.mseconds && positionMs < end.mseconds;
    }

    @Override
    public String toString() {
        return node + " " + start + " --> " + end + " " + content;
    }
}
