// Stand-in for the AndEngine interface ITextureAtlasBuilder and its build exception.
package org.andengine.opengl.texture.atlas.buildable.builder;

/**
 * Declares no build method, unlike AndEngine's interface, which does.
 */
public interface ITextureAtlasBuilder {
	class TextureAtlasBuilderException extends Exception {
	}
}
