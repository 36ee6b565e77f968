package com.shapps.mintubeapp.event;

/**
 * Posted on RxBus when the recently played list changed.
 */
public class RecentChangeEvent {
}
