/* Stand-in for the NewPipe Extractor library (not served by any registry): written from this app's calls. */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/**
 * An audio-only stream with its average bitrate in kbit/s.
 */
public class AudioStream extends Stream {
    public int average_bitrate = -1;

    public AudioStream(String url, MediaFormat format, int averageBitrate) {
        super(url, format);
        this.average_bitrate = averageBitrate;
    }

    public int getAverageBitrate() {
        return average_bitrate;
    }

    @Override
    public boolean equalStats(Stream other) {
        return super.equalStats(other) && average_bitrate == ((AudioStream) other).average_bitrate;
    }
}
