/*
 * Computes which keys differ between two maps, treating a null map as empty and comparing values
 * of shared keys by reference, so equal but distinct objects count as changed.
 */
package com.melvarel.agentapp.v3.component.schedule.detail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class MapKeyDiffer {
    public static final MapKeyDiffer INSTANCE = new MapKeyDiffer();

    private MapKeyDiffer() {
    }

    /**
     * Returns the keys that were added, removed, or whose value is no longer the same instance.
     */
    public final <K, V> Set<K> diffKeys(Map<K, ? extends V> oldMap, Map<K, ? extends V> newMap) {
        Set<K> oldKeys;
        // A null map or key set becomes empty, keeping the set arithmetic below free of nulls.
        if (oldMap == null || (oldKeys = oldMap.keySet()) == null) {
            oldKeys = SetsKt.emptySet();
        }
        Set<K> newKeys;
        if (newMap == null || (newKeys = newMap.keySet()) == null) {
            newKeys = SetsKt.emptySet();
        }
        Set<K> addedKeys = CollectionsKt.subtract(newKeys, oldKeys);
        Set<K> removedKeys = CollectionsKt.subtract(oldKeys, newKeys);
        // Keys found in both maps.
        Iterable<K> commonKeys = CollectionsKt.subtract(newKeys, addedKeys);
        Collection<K> changedKeys = new ArrayList<>();
        for (K key : commonKeys) {
            V newValue = null;
            V oldValue = oldMap != null ? oldMap.get(key) : null;
            if (newMap != null) {
                newValue = newMap.get(key);
            }
            // A key mapped to null in both maps counts as unchanged.
            if (oldValue != newValue) {
                changedKeys.add(key);
            }
        }
        // Order is added, removed, changed: old {a=x, b=y}, new {b=y2, c=z} with y2 a different
        // object gives [c, a, b].
        LinkedHashSet<K> result = new LinkedHashSet<>();
        CollectionsKt.addAll(result, addedKeys);
        CollectionsKt.addAll(result, removedKeys);
        CollectionsKt.addAll(result, changedKeys);
        return result;
    }
}
