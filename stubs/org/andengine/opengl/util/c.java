// Stand-in for the AndEngine class GLState: no GL, every call does nothing.
package org.andengine.opengl.util;

public class c {
	public final Matrices v = new Matrices();

	public void c() {
	}

	public void a(float x, float y) {
	}

	// The model-view matrix stack: b() push, c() pop.
	public static class Matrices {
		public void b() {
		}

		public void c() {
		}
	}
}
