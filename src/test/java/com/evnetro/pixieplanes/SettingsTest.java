/*
 * Checks the defaults a fresh Settings reads from the emptied preferences, and that after save a
 * new instance reads the changed choices back.
 */
package com.evnetro.pixieplanes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest extends GdxTest {

    @Test
    public void choiceAndSoundAreKeptBetweenRuns() {
        Settings first = new Settings();
        assertEquals(105, first.getSelectedPlane());
        assertEquals(400, first.getSelectedMap());
        assertTrue(first.getSoundEnabled());

        first.selectPlane(120);
        first.selectMap(430);
        first.setSoundEnabled(false);
        first.save();

        Settings next = new Settings();
        assertEquals(120, next.getSelectedPlane());
        assertEquals(430, next.getSelectedMap());
        assertFalse(next.getSoundEnabled());
        // The static getSound gives the same sound flag as the instance just loaded.
        assertFalse(Settings.getSound());
    }
}
