/*
 * Reaches through FlagSlideStep to its FlagSlideCallback's hud and calls showLevelComplete.
 */
package com.talbevia.physics;

import org.andengine.b.b.b.b;

final class FlagSlideEnd implements org.andengine.b.b.b.a_2 {
    final FlagSlideStep owner;

    FlagSlideEnd(final FlagSlideStep owner) {
        this.owner = owner;
    }

    @Override
    public final void a(final b pTimerHandler) {
        owner.owner.hud.showLevelComplete();
    }
}
