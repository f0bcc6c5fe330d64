/*
 * Stand-in for androidx.collection.SimpleArrayMap (androidx.collection is not served here). The served
 * AndroidUtilCode 1.30.7 is AndroidX-built: its LogUtils keeps its formatters in one of these, so without it
 * every LogUtils call fails at run time. Only the members LogUtils calls, on a plain map.
 */
package androidx.collection;

import java.util.HashMap;
import java.util.Map;

public class SimpleArrayMap<K, V> {

    private final Map<K, V> map = new HashMap<>();

    public SimpleArrayMap() {
    }

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }
}
