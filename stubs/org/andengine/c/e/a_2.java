// Stand-in for the AndEngine class AnimatedSprite: shows tiles for the given durations (ms; 0 skips a tile), aE while running.
package org.andengine.c.e;

// a(durations, listener) starts at tile 0; it loops without a listener and plays once with one (its callers wait for c()).
public class a_2 extends f {
	public boolean aE;
	private long[] dur;
	private int first, at;
	private boolean loop;
	private a_3 lis;
	private float t;

	public a_2(float x, float y, org.andengine.opengl.c.c.c region, org.andengine.opengl.d.e vbom) {
		super(x, y, region, vbom);
	}

	public void a(long[] durations, a_3 listener) {
		play(durations, 0, listener == null, listener);
	}

	public void animate(long[] durations, a_3 listener) {
		a(durations, listener);
	}

	public void a(long[] durations, int firstTile, int lastTile, boolean loop) {
		// lastTile is ignored and the tile count comes from the durations; AndEngine checks that
		// the two agree and throws otherwise.
		play(durations, firstTile, loop, null);
	}

	// Stops the animation at the given tile.
	public void d(int tile) {
		aE = false;
		aL = tile;
	}

	private void play(long[] d, int firstTile, boolean looping, a_3 listener) {
		dur = d;
		first = firstTile;
		loop = looping;
		lis = listener;
		t = 0;
		at = skip(0);
		aE = at < d.length;
		if (aE) aL = first + at;
		if (lis != null) lis.a();
		if (!aE && lis != null) lis.c();
	}

	private int skip(int i) {
		while (i < dur.length && dur[i] <= 0) i++;
		return i;
	}

	protected void a(float s) {
		super.a(s);
		if (!aE || dur == null) return;
		t += s * 1000;
		while (aE && t >= dur[at]) {
			t -= dur[at];
			int old = aL, next = skip(at + 1);
			if (next >= dur.length) {
				if (!loop) {
					aE = false;
					if (lis != null) lis.c();
					return;
				}
				if (lis != null) lis.b();
				next = skip(0);
			}
			at = next;
			aL = first + at;
			if (lis != null) lis.a(old);
		}
	}

	public interface a_3 {
		void a();

		void b();

		void a(int oldTile);

		void c();
	}
}
