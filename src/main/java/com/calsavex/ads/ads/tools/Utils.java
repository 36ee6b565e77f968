package com.calsavex.ads.ads.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;

public class Utils {
	
	private static final AtomicInteger viewIdCounter = new AtomicInteger(1);
	
	/**
	 * Returns a process-wide view id from 1 to 0xFFFFFF, wrapping back to 1 after that. The
	 * compare-and-set loop retries when another thread advanced the counter first, so concurrent
	 * callers never receive the same value.
	 */
	public static int generateViewId() {

		for (;;) {
		      final int result = viewIdCounter.get();
		      // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
		      int newValue = result + 1;
		      //keep the ID smaller than previous bytes mask (0xff000000)
		      if (newValue > 0xFFFFFF) newValue = 1; // Roll over to 1, not 0.
		      if (viewIdCounter.compareAndSet(result, newValue)) {
		        return result;
		      }
		    }
	}
	
	/**
	 * Reads the whole stream and joins lines without their terminators, so "a\nb" yields "ab". A
	 * read error returns an empty string and discards what was already read.
	 */
	public static String getStringFromStream(InputStream is, Charset charset) {
        StringBuilder buf = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is, charset));
        String line;
        try {
            while ((line = r.readLine()) != null)
                buf.append(line);
        } catch (IOException e) {
            return "";
        } finally {
            try {
                r.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return buf.toString();
    }
}
