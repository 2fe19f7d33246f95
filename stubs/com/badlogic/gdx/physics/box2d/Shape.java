// Stand-in for the libGDX Box2D class Shape, over a jbox2d shape.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
	final org.jbox2d.collision.shapes.Shape s;

	protected Shape(org.jbox2d.collision.shapes.Shape s) {
		this.s = s;
	}

	/**
	 * Does nothing here, unlike libGDX, where dispose frees the native shape.
	 */
	public void dispose() {
	}
}
