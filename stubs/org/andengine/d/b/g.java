// Stand-in for the AndEngine TMX class TMXTileProperty: a name and a value.
package org.andengine.d.b;

public class g {
	public final String a;
	public final String b;

	g(String name, String value) {
		a = name;
		b = value;
	}
}
