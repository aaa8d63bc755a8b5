package cache;

import java.util.LinkedHashMap;

public final class LruMap {
    // Access-ordered map, so iteration runs from least to most recently used
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(0, 0.75f, true);

    /**
     * Putting an existing key counts as access and moves it last.
     */
    public final Object put(Object key, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
        return this.entries.put(key, value);
    }
}
