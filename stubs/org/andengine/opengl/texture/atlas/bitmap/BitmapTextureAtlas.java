// Stand-in for the AndEngine class BitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends org.andengine.opengl.c.a.a.a_2 {
	public BitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {
		// Loading here only sets a flag, while AndEngine's atlas uploads its bitmaps to GL.
		super(manager, width, height, options);
	}
}
