/*
 * Each call to a(Object) moves the sprite's body a fixed step down, keeping its x and setting its
 * angle to 0; the other callback does nothing.
 */
package com.talbevia.physics;

public final class BodySpriteDropCallback implements org.andengine.c.a.h.a_2 {
	final BodySprite sprite;
	public BodySpriteDropCallback(BodySprite sprite) {
		this.sprite = sprite;
	}
	@Override
	public final void a(final Object obj) {
		// Lowers the body by 0.125 world units, which is 4 in sprite coordinates at the /32 scale.
		sprite.body.setTransform(sprite.body.getPosition().a, sprite.body.getPosition().b - 0.125f, 0);
	}

	@Override
	public final void a(final org.andengine.g.g.g pPendingProcedureCall, final Object id) {
	}
}
