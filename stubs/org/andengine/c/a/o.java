// Stand-in for the AndEngine class ScaleModifier: (duration, from, to) or (fromX, toX, fromY, toY).
package org.andengine.c.a;

// The callers of the second form pass no duration: 0.1 s.
public class o extends d {
	private final float fx, tx, fy, ty;

	public o(float duration, float from, float to) {
		super(duration, null);
		fx = fy = from;
		tx = ty = to;
	}

	public o(float fromX, float toX, float fromY, float toY) {
		super(0.1f, null);
		fx = fromX;
		tx = toX;
		fy = fromY;
		ty = toY;
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		e.e(fx + (tx - fx) * p);
		e.f(fy + (ty - fy) * p);
	}
}
