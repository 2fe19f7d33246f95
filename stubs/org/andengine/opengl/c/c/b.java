// Stand-in for the AndEngine class TextureRegion: knows its atlas and its image's size.
package org.andengine.opengl.c.c;

public class b {
	public final org.andengine.opengl.c.a.a.a_2 atlas;
	private final float width, height;

	public b(org.andengine.opengl.c.a.a.a_2 atlas, float width, float height) {
		this.atlas = atlas;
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
