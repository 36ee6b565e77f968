/*
 * Receives audio focus changes, but its switch has no cases, so every change is ignored.
 */
package com.music.vozee.receiver;

import android.media.AudioManager;

/*
 *  Audio焦点监听
 *
 */
public class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        }
    }
}
