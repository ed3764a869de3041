// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.cache.object;

import net.minecraft.core.Direction;
import org.joml.Vector3f;

/** One face of a cube: 4 vertices in the order top-left, bottom-left, bottom-right, top-right seen from outside. */
public record GeoQuad(GeoVertex[] vertices, Vector3f normal, Direction direction) {
}
