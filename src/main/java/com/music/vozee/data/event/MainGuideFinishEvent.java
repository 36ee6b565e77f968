/*
 * Has no fields; an instance carries only its type.
 */
package com.music.vozee.data.event;

public class MainGuideFinishEvent {
    public MainGuideFinishEvent() {

    }
}
