/*
 * Shows a glide-slope bar with a trend arrow and a distance-to-runway readout. Once the plane has
 * hit more than one bird, the bar flashes red and an alert loops. Update must run before render:
 * it stores the plane and runway, lays out the images around the camera, picks the arrow and
 * advances two tick counters. Render then fades the whole panel as the runway nears.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;
import com.evnetro.pixieplanes.states.MenuState;

public class VASI {
    private gdxUtilities r2d = new gdxUtilities();
    private UIImage vasibg = new UIImage("ui\\vasi.png");

    // vasi arrow images
    private UIImage vasiArrowUpCrit = new UIImage("ui\\vasi_arrow_up_crit.png");
    private UIImage vasiArrowUp = new UIImage("ui\\vasi_arrow_up.png");
    private UIImage vasiArrowNeutral = new UIImage("ui\\vasi_arrow_neutral.png");
    private UIImage vasiArrowDown = new UIImage("ui\\vasi_arrow_down.png");
    private UIImage vasiArrowDownCrit = new UIImage("ui\\vasi_arrow_down_crit.png");
    private UIImage arrowRight = new UIImage("ui\\vasi_arrow_right.png");
    private Sound planeAlert = r2d.loadSound("planes\\plane_alert_short.ogg");

    // 0 neutral, 1 normal up, 2 critical up, -1 normal down, -2 critical down
    private int vasiArrowDir = 0;
    /**
     * Cycles 0 to 19, one step per update. Critical arrows show only for ticks 0 to 9, so they
     * blink in ten-update halves.
     */
    private int vasiArrowTick;
    private static final int VASI_ARROW_UP_CRITICAL = 2;
    private static final int VASI_ARROW_UP = 1;
    private static final int VASI_ARROW_DOWN = -1;
    private static final int VASI_ARROW_DOWN_CRITICAL = -2;
    private static final int VASI_ARROW_INVISIBLE = -3;

    private Plane plane;
    private Vector2 runwayBegin = new Vector2();

    /**
     * clr is the tint render uses. sbClr is white with clr's alpha, the colour restored between
     * red flashes.
     */
    private Color clr, sbClr = new Color(1, 1, 1, 1);
    private float clrAlpha;
    private int timerTick;
    private boolean isPlaying;
    private Label text;
    private SpriteBatch sb;

    public VASI(Color c) {
        clr = c;
        clrAlpha = clr.a;
        sbClr.a = clr.a;
        timerTick = 0;
        isPlaying = false;

        text = new Label("", MenuState.getFontCollection().getLabelStyle("font\\segoe_semibold.fnt"));
        text.setColor(0.22f, 0.22f, 0.22f, 1f);
        text.setFontScale(0.7f);
        text.setAlignment(Align.right);
    }

    public void update(Vector2 cameraPos, Plane currentPlane, Vector2 runway) {
        plane = currentPlane;
        runwayBegin = runway;

        // Centres the bar on the camera horizontally and sets it a quarter of the game height,
        // plus one, below the camera centre.
        float x = cameraPos.x - vasibg.getWidth() / 2;
        float y = cameraPos.y - MainGame.getHeight() / 4 - 1;

        arrowRight.setPosition(vasibg.getWidth() + x - 50, y - 3);
        vasiArrowUpCrit.setPosition(x + 10, y - 3);
        vasiArrowUp.setPosition(x + 10, y - 3);
        vasiArrowNeutral.setPosition(x + 10, y - 3);
        vasiArrowDown.setPosition(x + 10, y - 3);
        vasiArrowDownCrit.setPosition(x + 10, y - 3);
        vasibg.setPosition(x, y);
        vasiArrowDir = calcVasiDir();

        text.setText(getDistanceToAirport() + " m");
        text.setPosition(arrowRight.getX() + 5, arrowRight.getY() + arrowRight.getHeight() / 2);

        ++vasiArrowTick;
        vasiArrowTick %= 20;

        // Cycles 0 to 15. With more than one bird hit, ticks 8 to 15 tint red and 0 to 7 use the
        // default colour. The alert loop starts at volume 0.06 on the first tick 8 if sound is on.
        ++timerTick;
        timerTick %= 16;
        if (currentPlane.getNumberBirdsHit() > 1) {
            if (!isPlaying && timerTick == 8) {
                isPlaying = true;
                if (Settings.getSound()) planeAlert.loop(0.06f);
            }
            if (timerTick > 7) clr = new Color(0.7f, 0, 0, clrAlpha);
            else clr = sbClr;
        }
    }

    private int getDistanceToAirport() {
        float distance;
        // Measured from the plane's nose (x plus width) and truncated toward zero to a multiple of
        // 10; e.g. 1237.5 gives 1230. Any exception, such as a null plane before the first update,
        // reads as 0, and so does a plane past the runway.
        try {
            distance = (runwayBegin.x - (plane.getPosition().x + plane.getWidth()));
            distance = (int)(distance / 10) * 10;
        } catch (Exception e) {
            distance = 0;
        }
        return (distance < 0) ? 0 : (int)distance;
    }

    private int calcVasiDir() {
        int dir = VASI_ARROW_INVISIBLE;
        // The ratio of height above the runway (plane centre lowered by the wheel distance) to
        // horizontal distance picks the arrow. The bands are (0, 0.08] critical up, (0.08, 0.16]
        // up, [0.45, 0.85) down, and 0.85 or more critical down. Anything else stays invisible,
        // including 0.16 to 0.45 and planes past the runway start; e.g. height 100 over 500 gives
        // 0.2, so no arrow.
        float y = plane.getPosition().y + (plane.getHeight() / 2 - plane.getWheelDistanceDefault()) - runwayBegin.y;
        float x = runwayBegin.x - plane.getPosition().x;
        if (plane.getPosition().x > runwayBegin.x) return dir;
        if (y / x <= 0.08f && y / x > 0) dir = VASI_ARROW_UP_CRITICAL;
        else if (y / x <= 0.16f && y / x > 0.08f) dir = VASI_ARROW_UP;
        else if (y / x >= 0.45f && y / x < 0.85f) dir = VASI_ARROW_DOWN;
        else if (y / x >= 0.85f) dir = VASI_ARROW_DOWN_CRITICAL;
        return dir;
    }

    public void render(SpriteBatch spriteB) {
        sb = spriteB;
        // Fades the panel over the last 600 units: 300 away gives half of clr's alpha, and 600 or
        // more gives all of it.
        float alpha = getDistanceToAirport() * 1f / 600f;
        if (alpha > 1) alpha = 1;
        if (alpha < 0) alpha = 0;
        sb.setColor(clr.r, clr.g, clr.b, clr.a * alpha);
        sb.draw(vasibg.getImage(), vasibg.getX(), vasibg.getY());

        // Values 0 and -3 match no case, so no arrow is drawn for them.
        switch (vasiArrowDir) {
            case VASI_ARROW_UP_CRITICAL:
                if (vasiArrowTick < 10) drawVASIdir(vasiArrowUpCrit);
                break;
            case VASI_ARROW_UP:
                drawVASIdir(vasiArrowUp);
                break;
            case VASI_ARROW_DOWN:
                drawVASIdir(vasiArrowDown);
                break;
            case VASI_ARROW_DOWN_CRITICAL:
                if (vasiArrowTick < 10) drawVASIdir(vasiArrowDownCrit);
                break;
        }
        // The label uses the same faded alpha. The right arrow is drawn with the batch colour set
        // above.
        text.draw(sb, clr.a * alpha);
        sb.draw(arrowRight.getImage(), arrowRight.getX(), arrowRight.getY());
    }

    private void drawVASIdir(UIImage image) {
        sb.draw(image.getImage(), image.getX(), image.getY());
    }

    /**
     * Stops the loop that update starts.
     */
    public void stopPlaneAlertSound() {
        planeAlert.stop();
    }

    public void dispose() {
        vasibg.dispose();
        vasiArrowDown.dispose();
        vasiArrowNeutral.dispose();
        vasiArrowUp.dispose();
        vasiArrowUpCrit.dispose();
        vasiArrowDownCrit.dispose();
        arrowRight.dispose();
        planeAlert.stop();
        planeAlert.dispose();
    }
}
