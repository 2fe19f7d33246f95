/*
 * Holds one static flag, false at start, that any code can read or set.
 */
package com.talbevia.level;

/**
 * Raised while the options overlay is open over the menu; OptionsScene clears it when it closes.
 */
public final class Transition {
    public static boolean transitionActive = false;
}
