// Stand-in for the AndEngine class RotationByModifier: turns by the given degrees.
package org.andengine.c.a;

public class n extends d {
	private final float by;
	private float from;

	public n(float duration, int degrees) {
		super(duration, null);
		by = degrees;
	}

	protected void begin(org.andengine.c.a_2 e) {
		from = e.getRotation();
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		e.setRotation(from + by * p);
	}
}
