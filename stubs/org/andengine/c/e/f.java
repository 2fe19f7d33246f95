// Stand-in for the AndEngine class TiledSprite: a sprite one tile in size, showing tile aL.
package org.andengine.c.e;

public class f extends e implements org.andengine.c.c.d {
	public int aL;
	private final int tiles;

	public f(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
		tiles = region == null ? 1 : region.getTileCount();
	}

	public int ad() {
		return tiles;
	}

	// Role unknown (called once after construction); nothing to do without rendering.
	public void v() {
	}

	// Touch-area callback: a plain tiled sprite handles nothing.
	public boolean a(org.andengine.e.b.a_2 event, float localX, float localY) {
		return false;
	}
}
