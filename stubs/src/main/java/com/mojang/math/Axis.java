// Stand-in for Minecraft, not the library itself.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis XP = degrees -> new Quaternionf().rotationAxis(degrees * ((float) Math.PI / 180f), new Vector3f(1, 0, 0));
    Axis YP = degrees -> new Quaternionf().rotationAxis(degrees * ((float) Math.PI / 180f), new Vector3f(0, 1, 0));
    Axis ZP = degrees -> new Quaternionf().rotationAxis(degrees * ((float) Math.PI / 180f), new Vector3f(0, 0, 1));

    /**
     * Abstract here, unlike Minecraft, where rotation(radians) is abstract and this converts
     * degrees.
     */
    Quaternionf rotationDegrees(float degrees);
}
