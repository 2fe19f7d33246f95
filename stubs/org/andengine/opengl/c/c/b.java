// Stand-in for the AndEngine class TextureRegion: knows its image's size.
package org.andengine.opengl.c.c;

public class b {
	private final float width, height;

	public b(float width, float height) {
		this.width = width;
		this.height = height;
	}

	/** Width. */
	public float b() {
		return width;
	}

	/** Height. */
	public float c() {
		return height;
	}
}
