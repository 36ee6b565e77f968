package com.shapps.mintubeapp.event;

/**
 * Request on RxBus to play the previous song of the playing list.
 */
public class LastEvent {
}
