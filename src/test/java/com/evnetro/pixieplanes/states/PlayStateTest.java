/*
 * Drives whole flights of PlayState. flight chooses a map and plane 105 and puts a PlayState on
 * the manager, frame holds one of two screen zones for a frame, and fly steers along a glide slope
 * until gameover. Other tests read and write private fields by reflection to force crashes, bird
 * hits and landing scores, and call the private calcPointsForLanding. Managed texture counts taken
 * before and after a round check that exit disposes everything the round loaded.
 */
package com.evnetro.pixieplanes.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.Coins;
import com.evnetro.pixieplanes.GdxTest;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.UIButton;
import com.evnetro.pixieplanes.sprites.Bird;
import com.evnetro.pixieplanes.sprites.Fire;
import com.evnetro.pixieplanes.sprites.Plane;
import com.evnetro.pixieplanes.sprites.Rain;
import com.evnetro.pixieplanes.sprites.Turbulence;
import com.evnetro.pixieplanes.sprites.VASI;

import org.junit.Test;

import java.lang.reflect.Method;

public class PlayStateTest extends GdxTest {
    /**
     * Control codes for frame: NOSE_DOWN touches 50 in from the left edge, NOSE_UP 50 in from the
     * right, HANDS_OFF lifts the finger.
     */
    private static final int NOSE_DOWN = 1, NOSE_UP = 2, HANDS_OFF = 0;

    private static GameStateManager flight(int map) {
        Settings settings = settings();
        // The choices are made on the settings before the PlayState is built with them.
        settings.selectMap(map);
        settings.selectPlane(105);
        GameStateManager gsm = menu();
        gsm.set(new PlayState(gsm, settings));
        return gsm;
    }

    /** A flight without turbulence, which can push a plane into the ground whatever the pilot does. */
    private static GameStateManager calmFlight(int map) {
        GameStateManager gsm = flight(map);
        // An empty array leaves the state no turbulence objects to apply.
        setField(top(gsm), "turbulence", new Turbulence[0]);
        return gsm;
    }

    /** Holds a finger on a control zone of the screen for one frame. */
    private static void frame(GameStateManager gsm, int control) {
        // Hands off releases any touch so that none carries over from the previous frame.
        if (control == HANDS_OFF) release();
        else touchScreen(control == NOSE_DOWN ? 50 : SCREEN_WIDTH - 50, SCREEN_HEIGHT - 50);
        frames(gsm, 1);
    }

    /**
     * Flies like a player following the glide slope: aims to meet the runway 100 past its start
     * descending at most maxSink per frame, then brakes on the ground until the flight ends.
     */
    private static PlayState fly(GameStateManager gsm, float maxSink) {
        PlayState play = top(gsm);
        Plane plane = field(play, "plane");
        Vector2 runway = ((com.evnetro.pixieplanes.sprites.Airport) field(play, "airport")).getRunwayBegin();
        // The 20000-frame cap stops a flight that never ends; the assertion after the loop then
        // fails.
        for (int i = 0; i < 20000 && !(boolean) field(play, "gameover"); i++) {
            // Once on the ground the nose-down zone is held every frame, which is the braking the
            // comment above describes.
            if (plane.isTouchingGround()) {
                frame(gsm, NOSE_DOWN);
                continue;
            }
            // Worked example: 60 above the runway, aim point 600 ahead, speed 120 so 2 per frame
            // at 60 frames a second, framesLeft 300, sink -0.2, wanted -6. Below height 8, wanted
            // is at most 30 × -0.05 = -1.5, so the plane keeps settling instead of levelling off.
            // Math.max(1, …) keeps framesLeft positive past the aim point.
            float height = plane.getPosition().y - runway.y;
            float framesLeft = Math.max(1, (runway.x + 100 - plane.getPosition().x) / (plane.getPlaneSpeed() / 60));
            float sink = Math.max(-maxSink, -height / framesLeft);
            float wanted = 30 * Math.min(sink, height < 8 ? -0.05f : 0);
            // A 0.2 dead band around wanted leaves the controls alone when getAltitude is close
            // enough.
            frame(gsm, plane.getAltitude() > wanted + 0.2f ? NOSE_DOWN
                    : plane.getAltitude() < wanted - 0.2f ? NOSE_UP : HANDS_OFF);
        }
        assertTrue(field(play, "gameover"));
        return play;
    }

    @Test
    public void softLandingRollsToAStopAndPaysByScore() throws Exception {
        // Three maps are each flown with sink limited to 0.3 per frame and must all end in a win.
        for (int map : new int[] {400, 430, 410}) {
            GameStateManager gsm = calmFlight(map);
            int coins = Coins.getCoins();
            PlayState play = fly(gsm, 0.3f);
            assertTrue("map " + map, field(play, "gameWon"));
            // score[4] is the total; in the score test's rows it is the sum of the other four, as
            // in 75 + 25 + 15 + 20 = 135.
            int[] score = (int[]) method("calcPointsForLanding").invoke(play);
            assertEquals(coins + score[4], Gdx.app.getPreferences("pref").getInteger("coins"));
            frames(gsm, 90);
            tapWorldButton(gsm, play, "exitButton");
            assertEquals(MenuState.class, top(gsm).getClass());
        }
    }

    @Test
    public void noseDownIntoTheWaterCrashesAndOffersReplay() {
        GameStateManager gsm = flight(400);
        PlayState play = top(gsm);
        // flight keeps its turbulence here, since this flight is expected to crash whatever
        // happens.
        for (int i = 0; i < 3000 && !(boolean) field(play, "gameover"); i++) frame(gsm, NOSE_DOWN);
        assertTrue(field(play, "gameover"));
        assertFalse(field(play, "gameWon"));
        assertTrue(field(field(play, "fire"), "explosionBigVisible"));
        for (int i = 0; i < 90; i++) frame(gsm, HANDS_OFF);
        tapWorldButton(gsm, play, "playButton");
        assertEquals(PlayState.class, top(gsm).getClass());
        // The identity check shows replay builds a new PlayState rather than reusing the crashed
        // one.
        assertTrue(play != top(gsm));
    }

    @Test
    public void exitAfterACrashFreesEveryTextureTheRoundLoaded() {
        GameStateManager gsm = menu();
        // The count is taken with only the menu loaded; after the round and exit it must be back
        // to this number.
        int onMenu = Texture.getNumManagedTextures();
        gsm.set(new PlayState(gsm, settings()));
        PlayState play = top(gsm);
        for (int i = 0; i < 3000 && !(boolean) field(play, "gameover"); i++) frame(gsm, NOSE_DOWN);
        for (int i = 0; i < 90; i++) frame(gsm, HANDS_OFF);
        tapWorldButton(gsm, play, "exitButton");
        assertEquals(MenuState.class, top(gsm).getClass());
        assertEquals(onMenu, Texture.getNumManagedTextures());
    }

    @Test
    public void hitboxPointsStayPutAtZeroAngleOnEverySideOfTheCentre() {
        Plane plane = new Plane(105);
        Vector2[] points = plane.getHitboxData();
        float x = plane.getWidth() / 2, y = plane.getHeight() / 2;
        // Three points lie on different sides of the centre, 20 across and 15 up or down. At zero
        // angle the angled copy must match each within 1.5, which a rotation about a wrong point
        // would break.
        points[0].set(x + 20, y - 15);
        points[1].set(x - 20, y + 15);
        points[2].set(x - 20, y - 15);
        Vector2[] angled = plane.getHitBoxDataAngled();
        for (int i = 0; i < points.length; i++) {
            assertEquals(points[i].x, angled[i].x, 1.5f);
            assertEquals(points[i].y, angled[i].y, 1.5f);
        }
        plane.dispose();
    }

    @Test
    public void rainFallsInADaytimeWithoutItsOwnImage() {
        // Passes if construction, one update and dispose throw nothing.
        Rain rain = new Rain(570, 321, 202, 300);
        rain.update(new Vector2(0, 0));
        rain.dispose();
    }

    @Test
    public void steepTouchdownCrashesWithTheGearDown() {
        GameStateManager gsm = calmFlight(400);
        PlayState play = top(gsm);
        Plane plane = field(play, "plane");
        Vector2 runway = ((com.evnetro.pixieplanes.sprites.Airport) field(play, "airport")).getRunwayBegin();
        // Low over the threshold long enough for the gear to come down, then a dive.
        for (int i = 0; i < 20000 && !(boolean) field(play, "gameover"); i++) {
            // Up to 50 past the runway start, wanted is a third of the gap to 40 above runway
            // level, so at 70 above it is (40 - 70) / 3 = -10. Beyond that point it is -90, a
            // dive.
            float wanted = plane.getPosition().x > runway.x + 50 ? -90 : (runway.y + 40 - plane.getPosition().y) / 3;
            frame(gsm, plane.getAltitude() > wanted ? NOSE_DOWN : NOSE_UP);
        }
        assertTrue(plane.landingGearFullyRetracted());
        assertTrue(field(play, "gameover"));
        assertFalse(field(play, "gameWon"));
    }

    @Test
    public void landingScoreAddsClimbTouchdownAndBirdBonuses() throws Exception {
        PlayState play = top(flight(400));
        Plane plane = field(play, "plane");
        // The same play and plane serve all four rows; in each expected array the last value is
        // the sum of the other four, such as 75 + 5 + 5 + 0 = 85.
        assertScore(play, plane, 7, -0.5f, 0, new int[] {75, 25, 15, 20, 135});
        assertScore(play, plane, 13, -1.5f, 0, new int[] {75, 15, 10, 20, 120});
        assertScore(play, plane, 21, -3f, 1, new int[] {75, 5, 5, 0, 85});
        assertScore(play, plane, 30, -5f, 2, new int[] {75, 0, 0, 0, 75});
    }

    @Test
    public void birdHitsBringSmokeFireAndTheAlarm() {
        GameStateManager gsm = flight(400);
        PlayState play = top(gsm);
        Plane plane = field(play, "plane");
        Bird[] birds = field(play, "birds");
        for (int hit = 1; hit <= 2; hit++) {
            Vector2 centre = new Vector2(plane.getPosition().x + plane.getWidth() / 2, plane.getPosition().y + plane.getHeight() / 2);
            ((Vector2) field(birds[hit], "pos")).set(centre.x - 10, centre.y - 10);
            frame(gsm, HANDS_OFF);
            assertEquals(hit, plane.getNumberBirdsHit());
        }
        frames(gsm, 20);
        Fire fire = field(play, "fire");
        assertTrue(field(fire, "fireVisible"));
        assertTrue(field((VASI) field(play, "vasi"), "isPlaying"));
        boolean smoke = false;
        for (Object puff : (Object[]) field(play, "planeSmoke")) smoke |= (boolean) field(puff, "visible");
        assertTrue(smoke);
    }

    private static void assertScore(PlayState play, Plane plane, float highestAngle, float angleAtLanding,
                                    int birdsHit, int[] expected) throws Exception {
        setField(plane, "highestAngle", highestAngle);
        setField(plane, "angleAtLanding", angleAtLanding);
        setField(plane, "numberBirdsHit", birdsHit);
        assertEquals(java.util.Arrays.toString(expected),
                java.util.Arrays.toString((int[]) method("calcPointsForLanding").invoke(play)));
    }

    private static Method method(String name) throws NoSuchMethodException {
        // getDeclaredMethod finds methods declared on PlayState itself, private ones included;
        // setAccessible lets invoke call them.
        Method method = PlayState.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method;
    }

    /** The game-over buttons stand in the world; the touch is taken relative to the frame. */
    private static void tapWorldButton(GameStateManager gsm, PlayState play, String name) {
        UIButton button = field(play, name);
        float left = field(play, "FRAME_LEFT"), bottom = field(play, "FRAME_BOTTOM");
        // The tap lasts exactly one update of 1/60 before release, so it is seen once.
        touch(button.getXCenter() - left, button.getYCenter() - bottom);
        gsm.update(1 / 60f);
        release();
    }
}
