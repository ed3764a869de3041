// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

/** A box of the geometry file: origin and size in pixels, and its faces. */
public record GeoCube(GeoQuad[] quads, Vector3f origin, Vector3f size) {
}
