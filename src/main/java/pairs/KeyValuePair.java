package pairs;

/**
 * A key with its value, posted on the event bus (for example a language picker's choice: its
 * code and its name).
 */
public class KeyValuePair<K, V> {
    private final K key;
    private final V value;

    public KeyValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
