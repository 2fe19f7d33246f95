// Stand-in for the AndEngine buildable texture atlas: build() only records that it was built.
package org.andengine.opengl.c.a.a;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;

public class c extends a_2 {
	private boolean built;

	public c(TextureManager manager, int width, int height, TextureOptions options) {
		super(manager, width, height, options);
	}

	public void build(ITextureAtlasBuilder builder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		built = true;
	}
}
