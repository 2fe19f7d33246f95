// Stand-in for the AndEngine class Font: measures nothing, loads nothing.
package org.andengine.opengl.a;

public class a_2 {
	public a_2(float size) {
	}

	public void load() {
	}
}
