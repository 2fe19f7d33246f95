// Stand-in base for the AndEngine duration modifiers: runs for a duration, tells its listener at start and end.
package org.andengine.c.a;

public abstract class d implements h {
	private final float dur;
	private final h.a_2 lis;
	private float t;
	private boolean on, done;

	protected d(float duration, h.a_2 listener) {
		dur = duration;
		lis = listener;
	}

	/**
	 * Returns leftover seconds or -1, unlike AndEngine, whose onUpdate returns the seconds it
	 * used.
	 */
	public float a(float s, org.andengine.c.a_2 e) {
		if (done) return s;
		if (!on) {
			on = true;
			begin(e);
			if (lis != null) lis.a(e);
		}
		float left = s - (dur - t);
		if (left < 0) {
			t += s;
			apply(e, t / dur);
			return -1;
		}
		t = dur;
		apply(e, 1);
		done = true;
		if (lis != null) lis.a(this, e);
		return left;
	}

	public void b_() {
		t = 0;
		on = done = false;
	}

	protected void begin(org.andengine.c.a_2 e) {
	}

	// Sets the entity to the value at fraction p (0..1) of the duration.
	protected abstract void apply(org.andengine.c.a_2 e, float p);
}
