// Stand-in for the AndEngine TMX class TMXProperties: a list of properties.
package org.andengine.d.b;

public class i<T> extends java.util.ArrayList<T> {
}
