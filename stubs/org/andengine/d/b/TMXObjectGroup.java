// Stand-in for the AndEngine class TMXObjectGroup.
package org.andengine.d.b;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final String name;
	final ArrayList<TMXObject> objects = new ArrayList<TMXObject>();

	TMXObjectGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<TMXObject> getObjects() {
		return objects;
	}
}
