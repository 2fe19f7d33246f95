// Stand-in for the AndEngine class Camera: view centre and size in scene units (y up), chase entity p, HUD o.
package org.andengine.b.a;

public class b {
	private float cx, cy;
	private final float w, h;
	public org.andengine.c.b_2 p;
	public org.andengine.b.a.a.a_2 o;

	public b(float xMin, float yMin, float width, float height) {
		w = width;
		h = height;
		cx = xMin + width / 2;
		cy = yMin + height / 2;
	}

	public float m() {
		return cx;
	}

	public float n() {
		return cy;
	}

	public float i() {
		return w;
	}

	public float j() {
		return h;
	}

	public void a(float centerX, float centerY) {
		cx = centerX;
		cy = centerY;
	}

	public void a(org.andengine.b.a.a.a_2 hud) {
		o = hud;
	}

	// One update: centre on the chase entity, if any.
	public void a_(float s) {
		// The HUD is not updated here, unlike AndEngine's Camera, whose update also updates its
		// HUD.
		if (p != null) a(p.z(), p.A());
	}
}
