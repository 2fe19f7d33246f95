// Stand-in for the AndEngine Box2D extension class PhysicsFactory: bodies and fixture defs, 32 px per metre.
package org.andengine.d.a.a;

import com.badlogic.gdx.a.a_2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import org.andengine.c.b_2;
import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;

public final class d {
	/**
	 * One fixed ratio; AndEngine's PhysicsFactory also has overloads that take a pixel-to-metre
	 * ratio.
	 */
	static final float R = 32f;

	private d() {
	}

	public static FixtureDef a(float density, float elasticity, float friction, boolean sensor, short category, short mask) {
		FixtureDef f = new FixtureDef();
		f.density = density;
		f.restitution = elasticity;
		f.friction = friction;
		f.isSensor = sensor;
		f.filter.categoryBits = category;
		f.filter.maskBits = mask;
		return f;
	}

	/** Box body of the shape's scaled size at its centre. */
	public static Body a(e world, b_2 shape, BodyType type, FixtureDef fixture) {
		return a(world, shape.z(), shape.A(), shape.B() * ((org.andengine.c.a_2) shape).getScaleX(), shape.D() * shape.I(), type, fixture);
	}

	/** Box body by centre and size, in pixels. */
	public static Body a(e world, float cx, float cy, float width, float height, BodyType type, FixtureDef fixture) {
		PolygonShape box = new PolygonShape();
		box.setAsBox(width / 2 / R, height / 2 / R, new a_2(), 0);
		return body(world, cx, cy, type, fixture, box);
	}

	/** Polygon body at the shape's centre; vertices in metres relative to it. */
	public static Body a(e world, b_2 shape, a_2[] vertices, BodyType type, FixtureDef fixture) {
		PolygonShape polygon = new PolygonShape();
		polygon.set(vertices);
		return body(world, shape.z(), shape.A(), type, fixture, polygon);
	}

	/** Static line body from (x1, y1) to (x2, y2) in pixels, its origin at the middle. */
	public static Body a(e world, float x1, float y1, float x2, float y2, FixtureDef fixture) {
		float hx = (x2 - x1) / 2 / R, hy = (y2 - y1) / 2 / R;
		EdgeShape edge = new EdgeShape();
		edge.set(new Vec2(-hx, -hy), new Vec2(hx, hy));
		return body(world, (x1 + x2) / 2, (y1 + y2) / 2, BodyType.StaticBody, fixture, new Shape(edge) {
		});
	}

	private static Body body(e world, float cx, float cy, BodyType type, FixtureDef fixture, Shape shape) {
		org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
		def.type = org.jbox2d.dynamics.BodyType.values()[type.ordinal()];
		def.position.set(cx / R, cy / R);
		Body body = world.add(def);
		Shape given = fixture.shape;
		fixture.shape = shape;
		body.createFixture(fixture);
		fixture.shape = given;
		return body;
	}
}
