// Stand-in for the AndEngine class HorizontalAlign.
package org.andengine.g.a.a;

public enum a_2 {
	/**
	 * RIGHT is missing, unlike AndEngine's HorizontalAlign.
	 */
	LEFT, CENTER
}
