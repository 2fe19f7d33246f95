// Stand-in for the AndEngine class Shape: a sized entity with a collision test.
package org.andengine.c.d;

import org.andengine.c.b_2;

public class a_2 extends org.andengine.c.a_2 {
	public a_2(float x, float y, float w, float h) {
		super(x, y, w, h);
	}

	public float C() {
		return B() * getScaleX();
	}

	public float E() {
		return D() * I();
	}

	// Draw: nothing is rendered.
	public void a(org.andengine.opengl.util.c gl, org.andengine.b.a.b camera) {
	}

	// True when the scaled boxes overlap in scene coordinates.
	public boolean a(b_2 other) {
		float[] r = sceneRect(), s = other instanceof org.andengine.c.a_2 ? ((org.andengine.c.a_2) other).sceneRect()
				: new float[] { other.z() - other.B() / 2, other.A() - other.D() / 2, other.z() + other.B() / 2, other.A() + other.D() / 2 };
		// Axis-aligned test that ignores rotation, unlike AndEngine, whose collision check uses
		// the transformed corners.
		return r[0] < s[2] && s[0] < r[2] && r[1] < s[3] && s[1] < r[3];
	}

	public boolean collidesWith(b_2 other) {
		return a(other);
	}
}
