/*
 * Carries one BasePlayer, fixed when built, so a screen bound to the service can fetch it through
 * getPlayerInstance.
 */
package com.music.vozee.newplayer.player;

import android.os.Binder;

import androidx.annotation.NonNull;

public class PlayerServiceBinder extends Binder {
    private final BasePlayer basePlayer;

    PlayerServiceBinder(@NonNull BasePlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    public BasePlayer getPlayerInstance() {
        return basePlayer;
    }
}
