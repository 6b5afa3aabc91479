// Stand-in for the game's rotation axes: f_252403_ is the Z axis, m_252977_ takes degrees.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {

    Axis f_252403_ = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    Quaternionf m_252977_(float degrees);
}
