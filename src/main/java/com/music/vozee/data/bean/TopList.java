package com.music.vozee.data.bean;

import java.io.Serializable;

/**
 * The top_list block of the home payload held by DataBean. No screen reads its content, so it
 * carries no fields of its own.
 */
public class TopList implements Serializable {
}
