// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class GeoBone {
    private final String name;
    private final Vector3f pivot;
    private final Vector3f rotation;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();
    private boolean hidden;

    /** pivot in pixels, rotation in degrees (applied Z, then Y, then X about the pivot). */
    public GeoBone(String name, Vector3f pivot, Vector3f rotation) {
        this.name = name;
        this.pivot = pivot;
        this.rotation = rotation;
    }

    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public Vector3f getPivot() {
        return pivot;
    }

    public Vector3f getRotation() {
        return rotation;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
