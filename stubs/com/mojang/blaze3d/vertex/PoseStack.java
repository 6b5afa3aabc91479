// Stand-in for the renderer's pose stack: a real stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {

    private final ArrayDeque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void m_252880_(float x, float y, float z) { m_85850_().m_252922_.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) { m_85850_().m_252922_.scale(x, y, z); }

    public void m_252781_(Quaternionf rotation) { m_85850_().m_252922_.rotate(rotation); }

    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().m_252922_))); }

    public void m_85849_() { poses.pop(); }

    public Pose m_85850_() { return poses.peek(); }

    public record Pose(Matrix4f m_252922_) {
    }
}
