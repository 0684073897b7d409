/*
 * Tiles a rain image across the camera view and scrolls it by a wind-dependent drift each update.
 * The constructor picks the day or night image and the drift, update moves the tile anchor and
 * wraps it to stay near the camera, and renderRain draws copies from that anchor down and to the
 * right. update must run before renderRain, since only update sets the camera that the drawing
 * uses.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.WeatherGenerator;
import com.evnetro.pixieplanes.rascheja2D.MusicLoop;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

/**
 *
 * Rain.java is there to store all the information around and within the creation of the rain.
 * --------------------------------------------------------------------------------------------
 */

public class Rain {
    /**
     * pos starts at (-1000, 0), a marker that the first update replaces with a point 50 px left of
     * and below the camera.
     */
    private Vector2 cam = new Vector2(), dir = new Vector2(-0.3f, -2.1f), pos = new Vector2(-1000, 0);
    private UIImage rainIMG = null;
    private MusicLoop rainSFX;

    private int gameWidth = 0, gameHeight = 0;

    public Rain(int width, int height, int dayTime, int windType){

        gameWidth = width;
        gameHeight = height;

        // Night picks the night image, every other daytime the day image.
        if(dayTime == WeatherGenerator.DAYTIME_NIGHT)
            rainIMG = new UIImage("rain_night.png");
        else
            rainIMG = new UIImage("rain_day.png");

        // Other wind codes keep the default drift. Heavy wind also falls faster, at -2.6 per
        // update.
        if(windType == WeatherGenerator.WINDTYPE_NOWIND)
            dir.set(-0.3f, dir.y);
        else if(windType == WeatherGenerator.WINDTYPE_LIGHT_BREEZE)
            dir.set(-1.3f, dir.y);
        else if(windType == WeatherGenerator.WINDTYPE_HEAVY_WIND)
            dir.set(-2.2f, dir.y - 0.5f);

        rainSFX = new MusicLoop("rain.ogg", 6.03f, 0.35f);

        rainIMG.setPosition(pos.x, pos.y);

    }

    public void playSound(){
        if(Settings.getSound())
            rainSFX.play();
    }

    private void pauseSound(){
        rainSFX.pause();
    }

    public void update(Vector2 camPosition){
        // Keeps a reference to the caller's vector rather than a copy.
        cam = camPosition;

        if(pos.x == -1000 && pos.y == 0)
            pos.set(cam.x - 50, cam.y - 50);

        pos.add(dir.x, dir.y);

        // Wrapping by one whole tile leaves the drawn pattern unchanged while holding the anchor
        // within one image size of the camera. With a 100 px wide image and camera x 500, the
        // anchor jumps from 399.7 to 499.7.
        if(pos.x < (cam.x - rainIMG.getWidth()))
            pos.add(rainIMG.getWidth(), 0);
        if(pos.y < (cam.y))
            pos.add(0, rainIMG.getHeight());
        if(pos.y > (cam.y + rainIMG.getHeight()))
            pos.add(0, -rainIMG.getHeight());

        rainSFX.update();
    }

    public void renderRain(SpriteBatch sb){
        float y, x;

        if(rainIMG != null)
            for(y = pos.y; y > (cam.y-gameHeight*2); y -= rainIMG.getHeight())
                for(x = pos.x; x < (cam.x + gameWidth); x += rainIMG.getWidth())
                    sb.draw(rainIMG.getImage(), x, y);
    }

    public void dispose(){
        pauseSound();
        rainIMG.dispose();
        rainSFX.dispose();
    }
}
