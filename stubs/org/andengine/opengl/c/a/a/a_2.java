// Stand-in for the AndEngine texture atlas base class: keeps its size and regions and whether it is loaded.
package org.andengine.opengl.c.a.a;

import java.util.ArrayList;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class a_2 {
	public final int width, height;
	public final ArrayList<org.andengine.opengl.c.c.b> regions = new ArrayList<org.andengine.opengl.c.c.b>();
	private boolean loaded;

	public a_2(TextureManager manager, int width, int height, TextureOptions options) {
		this.width = width;
		this.height = height;
	}

	public void load() {
		loaded = true;
	}

	/** Unload. */
	public void g() {
		loaded = false;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
