// Stand-in for the AndEngine class LoopEntityModifier: repeats a modifier count times (no count: forever).
package org.andengine.c.a;

// Its listener hears the start of the first round and the end of the last.
public class i implements h {
	private final h inner;
	private final int count;
	private final h.a_2 lis;
	private int rounds;
	private boolean on;

	public i(h modifier) {
		this(modifier, -1, null);
	}

	public i(h modifier, int count) {
		this(modifier, count, null);
	}

	public i(h modifier, int count, h.a_2 listener) {
		inner = modifier;
		this.count = count;
		lis = listener;
	}

	public float a(float s, org.andengine.c.a_2 e) {
		if (count >= 0 && rounds >= count) return s;
		if (!on) {
			on = true;
			if (lis != null) lis.a(e);
		}
		while (true) {
			float left = inner.a(s, e);
			if (left < 0) return -1;
			inner.b_();
			if (count >= 0 && ++rounds >= count) {
				if (lis != null) lis.a(this, e);
				return left;
			}
			if (left <= 0 || left >= s) return -1;
			s = left;
		}
	}

	public void b_() {
		rounds = 0;
		on = false;
		inner.b_();
	}
}
