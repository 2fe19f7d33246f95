// Stand-in for the AndEngine class BoundCamera: the view centre stays inside the bounds.
package org.andengine.b.a;

// b()/c() = left/right bound, d() = top bound (bottom stays the start view's); a(left, right, top) sets them; a(cx, cy) centres inside them.
public class a_2 extends b {
	private float left, right, bottom, top;

	public a_2(float xMin, float yMin, float width, float height) {
		super(xMin, yMin, width, height);
		left = xMin;
		bottom = yMin;
		right = xMin + width;
		top = yMin + height;
	}

	public float b() {
		return left;
	}

	public float c() {
		return right;
	}

	public float d() {
		return top;
	}

	public void a(float left, float right, float top) {
		this.left = left;
		this.right = right;
		this.top = top;
	}

	public void a(float centerX, float centerY) {
		super.a(clamp(centerX, left, right, i()), clamp(centerY, bottom, top, j()));
	}

	private static float clamp(float c, float lo, float hi, float size) {
		return hi - lo <= size ? (lo + hi) / 2 : Math.max(lo + size / 2, Math.min(hi - size / 2, c));
	}
}
