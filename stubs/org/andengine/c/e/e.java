// Stand-in for the AndEngine class Sprite: a shape the size of its region (or of the given size).
package org.andengine.c.e;

public class e extends org.andengine.c.d.a_2 {
	private boolean flipped;

	public e(float x, float y, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vbom) {
		this(x, y, region == null ? 0 : region.b(), region == null ? 0 : region.c(), region, vbom);
	}

	public e(float x, float y, float w, float h, org.andengine.opengl.c.c.b region, org.andengine.opengl.d.e vbom) {
		// The region is not kept, unlike AndEngine's Sprite, whose texture region getter returns
		// it.
		super(x, y, w, h);
	}

	public void d(boolean flippedHorizontal) {
		flipped = flippedHorizontal;
	}

	// Called right before the code scales the sprite (the player, the balloon), whose code then takes
	// A() - D() / 2 as its bottom at any scale: from now on it scales about its bottom edge.
	public void J() {
		scaleCentreY = 0;
	}
}
