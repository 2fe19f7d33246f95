// Stand-in for the AndEngine class TextureManager: nothing is uploaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
