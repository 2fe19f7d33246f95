// Stand-in for the libGDX Box2D class FixtureDef (and its Filter).
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {
	public Shape shape;
	public float friction = 0.2f;
	public float restitution;
	public float density;
	public boolean isSensor;
	public final Filter filter = new Filter();

	public static class Filter {
		public short categoryBits = 1;
		public short maskBits = -1;
		public short groupIndex;
	}

	org.jbox2d.dynamics.FixtureDef toJBox2D() {
		org.jbox2d.dynamics.FixtureDef d = new org.jbox2d.dynamics.FixtureDef();
		d.shape = shape.s;
		d.friction = friction;
		d.restitution = restitution;
		d.density = density;
		d.isSensor = isSensor;
		d.filter.categoryBits = filter.categoryBits & 0xFFFF;
		d.filter.maskBits = filter.maskBits & 0xFFFF;
		d.filter.groupIndex = filter.groupIndex;
		return d;
	}
}
