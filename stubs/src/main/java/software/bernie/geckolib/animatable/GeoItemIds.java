// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.animatable;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.server.level.ServerLevel;

/** Host-side state behind {@link GeoItem}: synced animatables and the per-level id counter. */
final class GeoItemIds {
    static final Set<GeoAnimatable> SYNCED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static final Map<ServerLevel, long[]> COUNTERS = new WeakHashMap<>();

    private GeoItemIds() {
    }

    static synchronized long next(ServerLevel level) {
        long[] counter = COUNTERS.computeIfAbsent(level, l -> new long[1]);
        return counter[0]++;
    }
}
