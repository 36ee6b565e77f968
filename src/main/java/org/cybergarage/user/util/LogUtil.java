/*
 * Thin static wrappers that pass a tag and a message straight to the matching android.util.Log
 * priority. No level filtering happens, so every call reaches Log regardless of the integer level
 * constants declared below.
 */
package org.cybergarage.user.util;

import android.util.Log;

public class LogUtil {
	
		
      private static final int VERBOSE = 5;
      private static final int DEBUG = 4;
      private static final int INFO = 3;
      private static final int WARN = 2;
      private static final int ERROR = 1;
      private static final int LOG_LEVEL = 6;
      
      public static void v(String tag, String msg) {
          Log.v(tag, msg);
      }
      
      public static void d(String tag, String msg) {
    	  Log.d(tag, msg);
      }
      
      public static void i(String tag, String msg) {
    	  Log.i(tag, msg);
      }
      
      public static void w(String tag, String msg) {
    	  Log.w(tag, msg);
      }
      
      public static void e(String tag, String msg) {
    	  Log.e(tag, msg);
      }
}
