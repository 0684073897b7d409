package com.evnetro.pixieplanes.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * Stack of game screens. Only the top state is updated and rendered.
 */
public class GameStateManager {
    private Stack<State> states;

    public GameStateManager() {
        states = new Stack<State>();
    }

    public void push(State state) {
        states.push(state);
    }

    /**
     * Removes the top state and disposes it.
     */
    public void pop() {
        states.pop().dispose();
    }

    public void set(State state) {
        pop();
        push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }

    /**
     * Names the top state's class, e.g. "class com.evnetro.pixieplanes.states.MenuState".
     */
    public String getCurrentStateString() {
        return states.peek().getClass().toString();
    }
}
