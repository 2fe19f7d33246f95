// Stand-in for the AndEngine class TMXObject: raw TMX pixels, y measured down from the map top.
package org.andengine.d.b;

public class TMXObject {
	private final String name, type;
	private final int x, y, width, height;
	final i<g> properties = new i<g>();

	TMXObject(String name, String type, int x, int y, int width, int height) {
		this.name = name;
		this.type = type;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public i<g> getProperties() {
		return properties;
	}
}
