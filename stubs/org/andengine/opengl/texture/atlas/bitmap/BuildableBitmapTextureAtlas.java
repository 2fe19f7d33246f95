// Stand-in for the AndEngine class BuildableBitmapTextureAtlas.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BuildableBitmapTextureAtlas extends org.andengine.opengl.c.a.a.c {
	/**
	 * build() here only sets a flag and never throws, while AndEngine's packs the regions and
	 * fails when they do not fit.
	 */
	public BuildableBitmapTextureAtlas(TextureManager manager, int width, int height, TextureOptions options) {
		super(manager, width, height, options);
	}
}
