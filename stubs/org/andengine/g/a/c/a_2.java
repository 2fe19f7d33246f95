// Stand-in for the AndEngine class Color: RGBA in 0..1.
package org.andengine.g.a.c;

// The callers do not tell which colour each constant is: a, b_3 and i are taken as black, h (the flash) as yellow.
public class a_2 {
	public static final a_2 a = new a_2(0, 0, 0, 1), b_3 = a, h = new a_2(1, 1, 0, 1), i = a;
	public final float red, green, blue, alpha;

	public a_2(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}
}
