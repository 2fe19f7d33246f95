/*
 * Listener whose pOnModifierFinishedEvent callback calls b(false) on the stored entity;
 * rideBalloon passes the balloon here. Its other callback does nothing.
 */
package com.talbevia.physics;

public final class VisibilityCallback implements org.andengine.c.a.h.a_2 {
    final Player player;
    final org.andengine.c.e.e entity;

    public VisibilityCallback(final Player player, final org.andengine.c.e.e entity) {
        this.player = player;
        this.entity = entity;
    }

    @Override
    public final void a(final Object pObject) {
    }

    @Override
    public final void a(final org.andengine.g.g.g pOnModifierFinishedEvent, final Object pObject) {
        entity.b(false);
    }
}
