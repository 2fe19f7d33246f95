// Stand-in for the AndEngine class DelayModifier.
package org.andengine.c.a;

public class c extends d {
	public c(float duration, h.a_2 listener) {
		super(duration, listener);
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
	}
}
