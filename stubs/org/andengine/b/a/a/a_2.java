// Stand-in for the AndEngine class HUD: a scene fixed on screen, in camera-relative units (0..width, 0..height).
package org.andengine.b.a.a;

// The engine updates it and offers it touches before the scene.
public class a_2 extends org.andengine.c.c.e {
}
