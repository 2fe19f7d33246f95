// Stand-in for an AndEngine ease function: a() is the shared instance.
package org.andengine.g.g.a;

// The callers do not tell which curve it is: ease-in-out (smoothstep).
public class d {
	private static final d ONE = new d();

	public static d a() {
		return ONE;
	}

	// Eased fraction for a linear fraction p in 0..1.
	public float a(float p) {
		return p * p * (3 - 2 * p);
	}
}
