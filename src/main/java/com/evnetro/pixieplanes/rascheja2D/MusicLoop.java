package com.evnetro.pixieplanes.rascheja2D;

import com.badlogic.gdx.audio.Music;

/**
 * Seamless loop made from two instances of the same track. Near the end of one, the other starts
 * from zero and the two crossfade.
 */
public class MusicLoop {
    private Music sfx1, sfx2;
    private float vol1, vol2;
    private float volumeFactor;
    /**
     * Must match the real track length in seconds. The crossfade window is measured back from this
     * value.
     */
    private float soundLength;

    public MusicLoop(String file, float soundLengthInSeconds) {
        this(file, soundLengthInSeconds, 1.0f);
    }

    public MusicLoop(String file, float soundLengthInSeconds, float volumeFactor) {
        // If the file is not .ogg, nothing is loaded and sfx1 stays null. play() and update()
        // check for that case.
        if (checkFileExtension(file)) {
            gdxUtilities r2d = new gdxUtilities();
            sfx1 = r2d.loadMusic(file);
            sfx2 = r2d.loadMusic(file);
            this.volumeFactor = volumeFactor;
            soundLength = soundLengthInSeconds;
        }
    }

    private boolean checkFileExtension(String file) {
        boolean result;
        if (!file.endsWith(".ogg")) {
            System.err.println("ERROR: MusicLoop works only with .ogg files!");
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Plays this instance.
     */
    public void play() {
        if (sfx1 == null) {
            System.err.println("MusicLoop has no sound to play!");
        } else {
            // Only sfx1 starts playing; sfx2 is rewound so the first crossfade starts it from the
            // beginning.
            sfx2.setPosition(0f);
            vol1 = 1f;
            vol2 = 0f;
            sfx1.setVolume(vol1 * volumeFactor);
            sfx1.play();
        }
    }

    /**
     * Plays this instance with new volume-factor.
     * @param volumeFactor New volume factor.
     */
    public void play(float volumeFactor) {
        this.volumeFactor = volumeFactor;
        play();
    }

    /**
     * Pause this instance
     */
    public void pause() {
        sfx1.pause();
        sfx2.pause();
    }

    /**
     * Stops this instance. A new play method will start from the beginning.
     */
    public void stop() {
        sfx1.stop();
        sfx2.stop();
    }

    /**
     * Call this method every frame to update the volume. Set only the volume correctly if calling every frame.
     */
    public void update() {
        if (sfx1 != null) {
            float posSfx1 = sfx1.getPosition();
            float posSfx2 = sfx2.getPosition();

            if (sfx1.isPlaying()) {
                // Starts the fade 1.35 s before the end. Volume equals the seconds left. For
                // example, with soundLength 30 and position 29.5, vol1 is 0.5. The other track's
                // volume equals its own position, so it rises from 0 to 1 over its first second.
                if (posSfx1 > soundLength - 1.35f) {
                    vol1 = soundLength - posSfx1;
                    vol2 = posSfx2;

                    if (!sfx2.isPlaying()) {
                        sfx2.setPosition(0f);
                        sfx2.play();
                    }
                }
            }

            // Mirror of the block above with the roles swapped, so the loop keeps alternating
            // between the two instances.
            if (sfx2.isPlaying()) {
                if (posSfx2 > soundLength - 1.35f) {
                    vol2 = soundLength - posSfx2;
                    vol1 = posSfx1;

                    if (!sfx1.isPlaying()) {
                        sfx1.setPosition(0f);
                        sfx1.play();
                    }
                }
            }

            // Runs before the volumes are applied. The fade formulas give values up to 1.35, which
            // must be capped at 1.
            correctSoundBoundaries();

            sfx1.setVolume(vol1 * volumeFactor);
            sfx2.setVolume(vol2 * volumeFactor);
        }
    }


    public void setVolume(float volumeFactor) {
        this.volumeFactor = volumeFactor;
    }
    /**
     * Makes sure that tiny misinformation of volume-weights is suppressed as full volume or no sound.
     * For example, a volume of 0.9967354 would be now 1.
     */
    private void correctSoundBoundaries() {
        // Volumes above 0.96 snap to 1 and volumes below 0.03 snap to 0.
        final float fullVolumeThreshold = 0.96f;
        final float silenceThreshold = 0.03f;

        if (vol1 < silenceThreshold) vol1 = 0.0f; if (vol1 > fullVolumeThreshold) vol1 = 1.0f;
        if (vol2 < silenceThreshold) vol2 = 0.0f; if (vol2 > fullVolumeThreshold) vol2 = 1.0f;
    }

    public void dispose() {
        sfx1.dispose();
        sfx2.dispose();
    }
}
