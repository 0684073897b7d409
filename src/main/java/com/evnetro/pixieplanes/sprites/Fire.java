/*
 * Draws a flame, a small explosion and a big explosion that follow a plane, each stepped through a
 * horizontal strip of frames by its own tick counter. update reads the plane's hit count, position
 * and angle, advances the counters and sets the shared centre point pos. The three draw methods
 * read that state, so update should run before drawing in each frame.
 */
package com.evnetro.pixieplanes.sprites;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.evnetro.pixieplanes.Settings;
import com.evnetro.pixieplanes.rascheja2D.UIImage;
import com.evnetro.pixieplanes.rascheja2D.gdxUtilities;

public class Fire {
	
	private gdxUtilities r2d = new gdxUtilities();
	private UIImage explosion = new UIImage("explosion_small.png");
	private UIImage explosion_big = new UIImage("explosion_big.png");
	private Sound explosionSFX = r2d.loadSound("explosion_small.ogg");
	private Vector2 pos = new Vector2();
	private Vector2 explosionBigPos = new Vector2();
	private int explosionTick, explosionBigTick;
	private final int explosionTickMax = 24, explosionBigTickMax = 46;
	private int timerTick = 0, lastNumberBirdsHit = 0;
	private boolean fireVisible = false, explosionVisible = false, explosionBigVisible;
	private Sprite fireSprite;
	private static final int FIRE_BLOCK = 36;
	
	public Fire(){
		fireSprite = new Sprite(r2d.loadTexture("fire_sprite_stretch.png")); //each 36px block of the fire sprite is a frame
		fireSprite.setOrigin(FIRE_BLOCK+2, FIRE_BLOCK/2); //origin point for rotation
		fireSprite.setSize(FIRE_BLOCK, FIRE_BLOCK);
	}
	
	public void update(Plane p) {
		timerTick++;
		// timerTick cycles 0 to 11; drawFire divides it by 4, giving frames 0, 1, 2 at x offsets
		// 0, 36 and 72, each held for four updates.
		timerTick %= 12;

		if (explosionVisible) { // show explosion effect for a few frames
			explosionTick ++;
			if (explosionTick >= explosionTickMax) {
				explosionTick = 0;
				explosionVisible = false;
			}
		}
		
		// Any change in the hit count, even while an explosion is showing, restarts the small
		// explosion at tick 0 and plays the sound if enabled.
		if (lastNumberBirdsHit != p.getNumberBirdsHit()) {
			lastNumberBirdsHit = p.getNumberBirdsHit();
			if (Settings.getSound()) explosionSFX.play();
			explosionTick = 0;
			explosionVisible = true;
		}
		
		// Fire turns on from the second hit, and nothing in this class turns it off.
		if (p.getNumberBirdsHit() > 1) fireVisible = true;
		
		if (explosionBigVisible) { //show big explosion effect for a few frames
			explosionBigTick++;
			if (explosionBigTick >= explosionBigTickMax) {
				explosionBigTick = 0;
				explosionBigVisible = false;
			}
		}
		
		pos.set(p.getPosition().x + p.getWidth()/2f, p.getPosition().y + p.getHeight()/2f);
		fireSprite.setPosition(pos.x - FIRE_BLOCK/2 - 20, pos.y - FIRE_BLOCK/2); //the -20 offset is needed to place the sprite correctly
		fireSprite.setRotation(p.getAngle());
	}
		
	public void setBigExplosionVisible(boolean show) {
		// The big explosion's position is captured only when it switches from hidden to shown, so
		// it stays where it started while the plane moves on.
		if (!explosionBigVisible && show) explosionBigPos.set(pos.x, pos.y);
		explosionBigVisible = show;
	}
	
	public void drawExplosionBig(SpriteBatch sb) {
		if (explosionBigVisible) {
			// Ticks 0 to 45 divided by 3 give frames 0 to 15, each 64px wide, so the last frame
			// starts at x 960.
			sb.draw(explosion_big.getImage(explosionBigTick/3*64, 0, 64, 70), explosionBigPos.x, explosionBigPos.y - explosion_big.getHeight()*0.75f);
		}
	}
	
	public void drawExplosion(SpriteBatch sb) {
		if (explosionVisible) {
			// Ticks 0 to 23 divided by 2 give 12 frames of 32px, each held for two updates.
			sb.draw(explosion.getImage(explosionTick/2*32, 0, 32, 38), pos.x - explosion.getWidth()/8f, pos.y - explosion.getHeight()/2f);
		}
	}
	
	public void drawFire(SpriteBatch sb) {
		if (fireVisible) {
			fireSprite.setRegion(timerTick/4*FIRE_BLOCK, 0, FIRE_BLOCK, FIRE_BLOCK);
			fireSprite.setColor(sb.getColor()); //match color with current batch color
			fireSprite.draw(sb);
		}
	}
	
	public void dispose() {
		explosion.dispose();
		explosion_big.dispose();
		fireSprite.getTexture().dispose();
		explosionSFX.dispose();
	}
}
