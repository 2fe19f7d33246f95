package com.talbevia.level;

/**
 * Type of GameContext.dataStore, which nothing reads or writes.
 */
public class SaveManager {
}
