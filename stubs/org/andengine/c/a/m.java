// Stand-in for the AndEngine class PathModifier and its Path b.
package org.andengine.c.a;

// The callers pass no duration: it moves at 500 units per second along the path.
public class m extends d {
	private final b path;

	public m(b path, h.a_2 listener) {
		super(path.length() / 500, listener);
		this.path = path;
	}

	protected void apply(org.andengine.c.a_2 e, float p) {
		float go = p * path.length();
		for (int i = 1; i < path.n; i++) {
			float dx = path.a[i] - path.a[i - 1], dy = path.b[i] - path.b[i - 1], s = (float) Math.hypot(dx, dy);
			if (go <= s || i == path.n - 1) {
				float f = s > 0 ? Math.min(go / s, 1) : 1;
				e.b(path.a[i - 1] + dx * f, path.b[i - 1] + dy * f);
				return;
			}
			go -= s;
		}
		if (path.n == 1) e.b(path.a[0], path.b[0]);
	}

	public static class b {
		public final float[] a, b;
		private int n;

		public b(int capacity) {
			a = new float[capacity];
			b = new float[capacity];
		}

		public b a(float x, float y) {
			a[n] = x;
			b[n++] = y;
			return this;
		}

		float length() {
			float s = 0;
			for (int i = 1; i < n; i++) s += (float) Math.hypot(a[i] - a[i - 1], b[i] - b[i - 1]);
			return s;
		}
	}
}
