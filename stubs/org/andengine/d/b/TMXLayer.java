// Stand-in for the AndEngine class TMXLayer: a named grid of tiles (null where empty).
package org.andengine.d.b;

public class TMXLayer {
	private final String name;
	private final int columns, rows;
	final d[] tiles;

	TMXLayer(String name, int columns, int rows) {
		this.name = name;
		this.columns = columns;
		this.rows = rows;
		tiles = new d[columns * rows];
	}

	public String getName() {
		return name;
	}

	public d getTile(int column, int row) {
		// Out-of-range cells give null; AndEngine's direct array lookup throws instead.
		return column < 0 || row < 0 || column >= columns || row >= rows ? null : tiles[row * columns + column];
	}
}
