/*
 * Tests the looping music player by replacing Gdx.audio with a mock that hands out two mock Music
 * tracks in turn. The crossfade is then driven by stubbing each track's isPlaying and getPosition
 * and calling update. The real audio backend is saved before the swap and restored after each
 * test. One test takes a 6.03-second track through a full hand-over. The other checks that an mp3
 * file never asks for a track at all.
 */
package com.evnetro.pixieplanes.rascheja2D;

import static org.mockito.AdditionalMatchers.eq;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.evnetro.pixieplanes.GdxTest;

import org.junit.After;
import org.junit.Test;

public class MusicLoopTest extends GdxTest {
    private Audio deviceAudio;
    private final Music first = mock(Music.class), second = mock(Music.class);

    /**
     * Saves the real Gdx.audio before replacing it so restoreAudio can put it back. With two
     * values, thenReturn gives first on the first newMusic call and second on every later one.
     */
    private void twoTracks() {
        deviceAudio = Gdx.audio;
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any(FileHandle.class))).thenReturn(first, second);
    }

    @After
    public void restoreAudio() {
        // Tests that never called twoTracks leave deviceAudio null and Gdx.audio untouched, so
        // there is nothing to restore.
        if (deviceAudio != null) Gdx.audio = deviceAudio;
    }

    @Test
    public void secondTrackFadesInAsTheFirstEnds() {
        twoTracks();
        MusicLoop loop = new MusicLoop("rain.ogg", 6.03f, 0.5f);
        loop.play();
        verify(first).play();

        // At position 3 the track is 3.03 from its 6.03 end, outside the half-second window, so
        // the second track must not start yet.
        when(first.isPlaying()).thenReturn(true);
        when(first.getPosition()).thenReturn(3f);
        loop.update();
        verify(second, never()).play();

        // Half a second before the end the first track is at half volume and the second starts.
        when(first.getPosition()).thenReturn(5.53f);
        loop.update();
        verify(second).play();
        // This eq is AdditionalMatchers.eq(float, delta), so a volume matches within 0.001 rather
        // than exactly.
        verify(first).setVolume(eq(0.25f, 0.001f));
        // atLeastOnce leaves open how many times the second track is set to zero volume.
        verify(second, org.mockito.Mockito.atLeastOnce()).setVolume(eq(0f, 0.001f));

        // Near its end the second track is at full volume, and once the first has ended the
        // second takes its turn.
        when(first.getPosition()).thenReturn(6f);
        when(second.getPosition()).thenReturn(0.98f);
        loop.update();
        verify(second).setVolume(eq(0.5f, 0.001f));
        // Once the first track reports it is no longer playing, the roles swap: the second track
        // at 5.9 is inside its own end window, so the first must be started again, its second play
        // call.
        when(first.isPlaying()).thenReturn(false);
        when(second.isPlaying()).thenReturn(true);
        when(second.getPosition()).thenReturn(5.9f);
        loop.update();
        verify(first, org.mockito.Mockito.times(2)).play();
    }

    @Test
    public void onlyOggFilesLoop() {
        twoTracks();
        MusicLoop loop = new MusicLoop("button_touch.mp3", 1f);
        loop.play();
        loop.update();
        // The mp3 loop is played and updated, yet no track is ever created from the file.
        verify(Gdx.audio, never()).newMusic(any(FileHandle.class));
    }
}
