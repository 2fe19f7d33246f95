// Stand-in for the AndEngine class MoveXModifier.
package org.andengine.c.a;

// The eased form gets no duration from its callers (a page scroll): 0.5 s.
public class k extends d {
	private final float from, to;
	private final org.andengine.g.g.a.d ease;

	public k(float duration, float from, float to, h.a_2 listener) {
		super(duration, listener);
		this.from = from;
		this.to = to;
		ease = null;
	}

	public k(float from, float to, h.a_2 listener, org.andengine.g.g.a.d ease) {
		super(0.5f, listener);
		this.from = from;
		this.to = to;
		this.ease = ease;
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		e.b(from + (to - from) * (ease == null ? p : ease.a(p)));
	}
}
