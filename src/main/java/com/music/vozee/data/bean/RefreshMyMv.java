/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.music.vozee.data.bean;

public class RefreshMyMv {
}
