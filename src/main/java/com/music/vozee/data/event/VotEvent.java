/*
 * Declares an empty class with no fields or methods; only its type can carry meaning.
 */
package com.music.vozee.data.event;

public class VotEvent {
}
