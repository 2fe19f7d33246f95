// Stand-in for the AndEngine class MoveYModifier.
package org.andengine.c.a;

public class l extends d {
	private final float from, to;

	public l(float duration, float from, float to, h.a_2 listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
	}

	public l(float duration, float from, float to) {
		this(duration, from, to, null);
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		e.c(from + (to - from) * p);
	}
}
