// Stand-in for the AndEngine TMX class TMXTile: a cell of a layer with its tileset tile's properties.
package org.andengine.d.b;

public class d {
	public final i<g> e;

	d(i<g> properties) {
		e = properties;
	}
}
