// Stand-in for the AndEngine class TimerHandler: calls its callback after a seconds, once or repeating.
package org.andengine.b.b.b;

// The interval a may change inside the callback.
public class b implements org.andengine.b.b.c {
	public float a;
	private final boolean repeat;
	private final a_2 callback;
	private float t;
	private boolean fired;

	public b(float interval, a_2 callback) {
		this(interval, false, callback);
	}

	public b(float interval, boolean repeat, a_2 callback) {
		a = interval;
		this.repeat = repeat;
		this.callback = callback;
	}

	public void a_(float s) {
		if (fired) return;
		t += s;
		// Fires at most once per update; AndEngine's repeating timer fires for every interval that
		// has passed.
		if (t >= a) {
			t -= a;
			fired = !repeat;
			callback.a(this);
		}
	}

	public void b_() {
		t = 0;
		fired = false;
	}
}
