// Stand-in for the AndEngine class SequenceEntityModifier: runs its modifiers one after another.
package org.andengine.c.a;

public class p implements h {
	private final h[] list;
	private int at;

	public p(h... modifiers) {
		list = modifiers;
	}

	public float a(float s, org.andengine.c.a_2 e) {
		while (at < list.length) {
			float left = list[at].a(s, e);
			if (left < 0) return -1;
			at++;
			s = left;
		}
		return s;
	}

	public void b_() {
		at = 0;
		for (h m : list) m.b_();
	}
}
