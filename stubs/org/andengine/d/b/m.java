// Stand-in for the AndEngine TMX class TMXTileSet: first gid, name, image texture and per-tile properties.
package org.andengine.d.b;

import java.util.HashMap;

public class m {
	public final org.andengine.opengl.c.a.a.a_2 d;
	private final int firstGid;
	private final String name;
	final HashMap<Integer, i<g>> tiles = new HashMap<Integer, i<g>>();

	m(int firstGid, String name, org.andengine.opengl.c.a.a.a_2 image) {
		this.firstGid = firstGid;
		this.name = name;
		d = image;
	}

	public int getFirstGlobalTileID() {
		return firstGid;
	}

	public String getName() {
		return name;
	}
}
