// Stand-in for the AndEngine class TiledTextureRegion: the image cut into columns x rows tiles.
package org.andengine.opengl.c.c;

public class c extends b {
	public final int columns, rows;

	public c(org.andengine.opengl.c.a.a.a_2 atlas, float width, float height, int columns, int rows) {
		super(atlas, width, height);
		this.columns = columns;
		this.rows = rows;
	}

	/** Tile width. */
	@Override
	public float b() {
		return super.b() / columns;
	}

	/** Tile height. */
	@Override
	public float c() {
		return super.c() / rows;
	}

	public int getTileCount() {
		return columns * rows;
	}
}
