package com.shapps.mintubeapp.event;

/**
 * Posted on RxBus when the current song of the playing list changed; screens reload it.
 */
public class ChangeSongEvent {
}
