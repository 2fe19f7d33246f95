// Stand-in for the AndEngine class TiledTextureRegion: the image cut into columns x rows tiles.
package org.andengine.opengl.c.c;

public class c extends b {
	private final int columns, rows;

	public c(float width, float height, int columns, int rows) {
		super(width, height);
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
