package com.ralvivex.main.fragment

import android.media.MediaPlayer
import com.jalmetro.common.sound.SoundPlayer

/** The page's sound plays as soon as it is ready. */
class PageSoundCallback : SoundPlayer.Callback {
    override fun ready(mediaPlayer: MediaPlayer) = false

    override fun completion() {}

    override fun error() {}
}
