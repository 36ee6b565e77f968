/*
 * Action and extra key for download-notice broadcasts, kept apart from Constant's by distinct
 * strings.
 */
package com.music.vozee.ui.notifications;

public class ConstantDown {

    public static final String NOTIFICATION_ACTION_DOWN = "com.music.vozee.localmusic.down";

    public static final int NTF_CLICK = 1;
    public static final String INTENT_BUTTONID_TAG = "intent_buttonid_tags";

}
