/*
 * Base for game screens, holding the state manager used to switch screens and a camera each
 * subclass sizes; subclasses implement input, update, render and dispose.
 */
package com.evnetro.pixieplanes.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class State {

    GameStateManager gsm;
    OrthographicCamera camera;


    State(GameStateManager gsm) {
        this.gsm = gsm;
        camera = new OrthographicCamera();
    }
    protected abstract void handleInput();
    public abstract void update(float dt);
    public abstract void render(SpriteBatch sb);
    public abstract void dispose();


}
