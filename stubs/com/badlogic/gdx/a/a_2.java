// Stand-in for the libGDX class Vector2 (as the code names it): a 2D vector with fields a (x) and b (y).
package com.badlogic.gdx.a;

public class a_2 {
	public float a;
	public float b;

	public a_2() {
	}

	public a_2(float x, float y) {
		a = x;
		b = y;
	}

	public a_2(a_2 v) {
		this(v.a, v.b);
	}
}
