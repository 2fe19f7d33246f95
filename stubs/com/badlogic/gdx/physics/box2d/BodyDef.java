// Stand-in for the libGDX Box2D class BodyDef: only its body type enum is used.
package com.badlogic.gdx.physics.box2d;

public class BodyDef {
	public enum BodyType { StaticBody, KinematicBody, DynamicBody }
}
