// Stand-in for the libGDX class Vector2 (real-named): the same vector as com.badlogic.gdx.a.a_2.
package com.badlogic.gdx.math;

public class Vector2 extends com.badlogic.gdx.a.a_2 {
	public Vector2(float x, float y) {
		super(x, y);
	}
}
