package com.shapps.mintubeapp.event;

/**
 * Request on RxBus to play the next song of the playing list.
 */
public class NextEvent {
}
