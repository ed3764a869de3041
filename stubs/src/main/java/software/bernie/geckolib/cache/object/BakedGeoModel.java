// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.cache.object;

import java.util.List;

/** A loaded geometry file: its top-level bones and the texture size its UVs were divided by. */
public record BakedGeoModel(List<GeoBone> topLevelBones, int textureWidth, int textureHeight) {
}
