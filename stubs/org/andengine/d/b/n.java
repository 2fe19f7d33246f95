// Stand-in for the AndEngine TMX class TMXTiledMap: size, tilesets, layers, object groups, properties.
package org.andengine.d.b;

import java.util.ArrayList;

public class n {
	public final ArrayList<m> e = new ArrayList<m>();
	final ArrayList<TMXLayer> layers = new ArrayList<TMXLayer>();
	final ArrayList<TMXObjectGroup> groups = new ArrayList<TMXObjectGroup>();
	final i<g> properties = new i<g>();
	/**
	 * Tile width and height are stored without getters, unlike AndEngine's TMXTiledMap.
	 */
	private final int columns, rows, tileWidth, tileHeight;

	n(int columns, int rows, int tileWidth, int tileHeight) {
		this.columns = columns;
		this.rows = rows;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int getTileColumns() {
		return columns;
	}

	public int getTileRows() {
		return rows;
	}

	public ArrayList<TMXLayer> getLayers() {
		return layers;
	}

	public ArrayList<TMXObjectGroup> getObjectGroups() {
		return groups;
	}

	public i<g> getProperties() {
		return properties;
	}
}
