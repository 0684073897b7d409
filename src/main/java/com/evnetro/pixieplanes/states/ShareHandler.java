/*
 * Single-method callback that asks the host platform to show sharing.
 */
package com.evnetro.pixieplanes.states;

public interface ShareHandler {
    void showShareIntent();
}
