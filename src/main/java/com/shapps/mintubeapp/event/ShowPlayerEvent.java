package com.shapps.mintubeapp.event;

/**
 * Posted on RxBus when the player screen should be brought back after a dialog closed.
 */
public class ShowPlayerEvent {
}
