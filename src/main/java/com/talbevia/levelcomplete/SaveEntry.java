/*
 * Pairs a string key with an Item payload for Java serialization; Item must also be serializable.
 */
package com.talbevia.levelcomplete;

import com.talbevia.enemy.Item;

import java.io.Serializable;

public final class SaveEntry implements Serializable {
    String key;
    public Item payload;

    public SaveEntry() {}

    public SaveEntry(String id, Item data) {
        key = id;
        payload = data;
    }
}
