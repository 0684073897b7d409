/*
 * Draws a mist image centred on the plane at an opacity set by the weather type, or nothing when
 * that weather has no mist. The caller passes the plane position through update and draws with
 * render.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.WeatherGenerator;
import com.evnetro.pixieplanes.rascheja2D.UIImage;

public class Mist {
	
	private float opacity, planeX, planeY;
	private boolean visible = false;
	private UIImage mistIMG = new UIImage("mist.png");
	
	/**
	 * Only mist and heavy mist show mist; any other value leaves it hidden.
	 */
	public Mist(int weatherType) {
		if (weatherType == WeatherGenerator.WEATHER_MIST) {
			visible = true;
			opacity = 0.55f;
		} else if (weatherType == WeatherGenerator.WEATHER_HEAVY_MIST) {
			visible = true;
			opacity = 0.94f;
		}
	}
	
	/**
	 * The position is stored only while mist is visible.
	 */
	public void update(float plX, float plY) {
		if (visible) {
			planeX = plX;
			planeY = plY;
		}
	}
	
	public void render(SpriteBatch sb, Vector2 camPosition) {
		if (visible) {
			// Keeps the batch's RGB and sets its alpha to the mist opacity; the batch keeps this
			// alpha after the draw.
			sb.setColor(sb.getColor().r, sb.getColor().g, sb.getColor().b, opacity);
			float x = planeX - mistIMG.getWidth()/2f;
			float y = planeY - mistIMG.getHeight()/2f;
			// The corner is clamped to at most camPosition: with camPosition.x 0 and a centred x
			// of 50, x becomes 0.
			if (x > camPosition.x) x = camPosition.x;
			if (y > camPosition.y) y = camPosition.y;
			sb.draw(mistIMG.getImage(), x, y, mistIMG.getWidth(), mistIMG.getHeight());
		}
	}
	
	public void dispose() {
		mistIMG.dispose();
	}
}
