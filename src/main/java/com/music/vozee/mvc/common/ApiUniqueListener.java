package com.music.vozee.mvc.common;

/**
 * Single confirm callback of a dialog; fromWhich tells which control confirmed.
 */
public interface ApiUniqueListener {

    void onSure(int fromWhich, Object obj);
}
