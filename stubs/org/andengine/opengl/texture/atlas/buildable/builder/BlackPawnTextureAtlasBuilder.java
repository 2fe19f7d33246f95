// Stand-in for the AndEngine class BlackPawnTextureAtlasBuilder: nothing is packed.
package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Both arguments are ignored here, unlike AndEngine, whose builder keeps its spacing and padding
 * values for packing.
 */
public class BlackPawnTextureAtlasBuilder implements ITextureAtlasBuilder {
	public BlackPawnTextureAtlasBuilder(int spacing, int padding) {
	}
}
