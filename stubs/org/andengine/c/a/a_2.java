// Stand-in for the AndEngine class AlphaModifier.
package org.andengine.c.a;

public class a_2 extends d {
	private final float from, to;

	public a_2(float duration, float from, float to) {
		super(duration, null);
		this.from = from;
		this.to = to;
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		e.h(from + (to - from) * p);
	}
}
