// Stand-in for the AndEngine TMX class TMXTile: a cell of a layer with its tileset tile's properties.
package org.andengine.d.b;

public class d {
	public final i<g> e;
	private final int gid, column, row;

	d(int gid, int column, int row, i<g> properties) {
		this.gid = gid;
		this.column = column;
		this.row = row;
		e = properties;
	}

	public int getGlobalTileID() {
		return gid;
	}

	public int getTileColumn() {
		return column;
	}

	public int getTileRow() {
		return row;
	}
}
