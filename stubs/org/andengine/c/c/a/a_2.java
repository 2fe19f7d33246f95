// Stand-in for the AndEngine class Background (a colour).
package org.andengine.c.c.a;

public class a_2 {
	/**
	 * The colour is dropped here.
	 */
	public a_2(org.andengine.g.a.c.a_2 color) {
	}
}
