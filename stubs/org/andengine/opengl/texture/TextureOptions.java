// Stand-in for the AndEngine class TextureOptions: the presets the code names, with no settings.
package org.andengine.opengl.texture;

public final class TextureOptions {
	public static final TextureOptions b = new TextureOptions(), d = new TextureOptions(), i = new TextureOptions();

	private TextureOptions() {
	}
}
