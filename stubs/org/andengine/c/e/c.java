// Stand-in for the AndEngine class ButtonSprite: a touch area that handles every event.
package org.andengine.c.e;

// Shows tile 1 while pressed from tile 0 when the region has more than one tile.
public class c extends f {
	private boolean down;

	public c(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
	}

	public boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		if (event.e() && aL == 0 && ad() > 1) {
			aL = 1;
			down = true;
		} else if (down && !event.e() && !event.g()) {
			if (aL == 1) aL = 0;
			down = false;
		}
		return true;
	}
}
