// Stand-in for the AndEngine class TextOptions.
package org.andengine.c.f;

public class c {
	/**
	 * The alignment is dropped; AndEngine's TextOptions keeps it.
	 */
	public c(org.andengine.g.a.a.a_2 align) {
	}
}
