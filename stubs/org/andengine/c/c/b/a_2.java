// Stand-in for the AndEngine class MenuScene: a scene shown as another scene's child.
package org.andengine.c.c.b;

public class a_2 extends org.andengine.c.c.e {
}
