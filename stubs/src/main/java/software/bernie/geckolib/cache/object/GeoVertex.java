// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

/** A corner of a quad: position in model space (blocks, i.e. pixels / 16) and its UV in 0..1. */
public record GeoVertex(Vector3f position, float texU, float texV) {
}
