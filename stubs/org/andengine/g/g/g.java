// Stand-in for the AndEngine class IModifier: the type handed to modifier-finished listeners.
package org.andengine.g.g;

/**
 * Declares none of AndEngine's IModifier methods.
 */
public interface g {
}
