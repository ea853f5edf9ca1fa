// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis. */
public interface Axis {
    /** YP: about positive y */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
