/*
 * A background cloud whose random depth, 1 to 5, sets its speed, scale, height and image, so
 * farther clouds are slower, smaller and lower. Each update moves it left; once its right edge
 * passes screenLeft, it rolls a new depth and reappears right of the screen's centre.
 */
package com.evnetro.pixieplanes.sprites;

import com.evnetro.pixieplanes.MainGame;
import com.evnetro.pixieplanes.WeatherGenerator;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

public class Cloud {
    public static final int MAX_DISTANCE = 6;
    private UIImage cloudImg = new UIImage("cloud.png");
    private int distance;
    private float speed;
    private float halfWidth = MainGame.getWidth() / 2, init_height;
    private float width;
    private float height;
    private float windSpeedFactor = 1f;

    public Cloud() {
        init_height = 270;
        newCloud();
    }

    public Cloud(float height, int windType) {
        this.init_height = height;
        setWindSpeedFactor(windType);
        newCloud();
    }

    /**
     * Unmatched wind types keep the factor of 1.
     */
    private void setWindSpeedFactor(int windType) {
        if (windType == WeatherGenerator.WINDTYPE_NOWIND) windSpeedFactor = 0.7f;
        else if (windType == WeatherGenerator.WINDTYPE_LIGHT_BREEZE) windSpeedFactor = 1.4f;
        else if (windType == WeatherGenerator.WINDTYPE_HEAVY_WIND) windSpeedFactor = 2.2f;
    }

    private void newCloud() {
        //getting distance
        distance = (int) (Math.random() * MAX_DISTANCE - 1) + 1;
        //getting speed
        speed = (-0.125f * distance) + 0.8f;
        // Before wind, depth 1 moves 0.675 per update and depth 5 moves 0.175.
        speed *= windSpeedFactor;
        if (distance >= 4) {
            cloudImg.loadImage("cloud2.png");
        }
        //sizes
        width = cloudImg.getWidth() * (1f + 0.19f - distance * 0.19f);
        height = cloudImg.getHeight() * (1f + 0.19f - distance * 0.19f);
        cloudImg.setRectangle((float) Math.random() * MainGame.getWidth(), init_height - distance * 12, width, height);
    }



    public void update(float screenLeft) {
        cloudImg.setPosition(cloudImg.getX() - speed, cloudImg.getY());
        if (cloudImg.getX() + cloudImg.getWidth() < screenLeft) {
            newCloud();
            // Replaces newCloud's random x with one between screenLeft + halfWidth and screenLeft
            // + 1.25 × halfWidth.
            cloudImg.setPosition((float) Math.random() * (halfWidth / 2) + (halfWidth + screenLeft), cloudImg.getY());
        }
    }

    public float getWidth() {
        return width;
    }

    /**
     * Changes only the stored size, not the image rectangle used for movement and recycling.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDistance() {
        return distance;
    }

    public float getX() {
        return cloudImg.getX();
    }

    public void setY(float y) {
        cloudImg.setPosition(cloudImg.getX(), y);
    }

    public float getY() {
        return cloudImg.getY();
    }

    public UIImage getImage() {
        return cloudImg;
    }

    public void dispose() {
        cloudImg.dispose();
    }
}
