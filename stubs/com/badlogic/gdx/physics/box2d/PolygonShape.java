// Stand-in for the libGDX Box2D class PolygonShape, over jbox2d's PolygonShape (metres).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.a.a_2;
import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	public PolygonShape() {
		super(new org.jbox2d.collision.shapes.PolygonShape());
	}

	public void set(a_2[] vertices) {
		Vec2[] v = new Vec2[vertices.length];
		for (int i = 0; i < v.length; i++) v[i] = new Vec2(vertices[i].a, vertices[i].b);
		((org.jbox2d.collision.shapes.PolygonShape) s).set(v, v.length);
	}

	public void setAsBox(float hx, float hy, a_2 center, float angle) {
		((org.jbox2d.collision.shapes.PolygonShape) s).setAsBox(hx, hy, new Vec2(center.a, center.b), angle);
	}
}
