/*
 * Hands a bound client the radio player instance that the service supplied at construction, which
 * the client reads through getPlayerInstance.
 */
package com.music.vozee.newplayer.player.radio;

import android.os.Binder;

import androidx.annotation.NonNull;

import com.music.vozee.newplayer.player.BasePlayer;

import java.lang.ref.WeakReference;

public class RadioPlayerServiceBinder extends Binder {

    BaseRadioPlayer basePlayer;

    private WeakReference<BasePlayer> reference;
    RadioPlayerServiceBinder(@NonNull BaseRadioPlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    public BaseRadioPlayer getPlayerInstance() {
        return basePlayer;
    }

}
