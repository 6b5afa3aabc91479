// Stand-in for Blaze Map's drawing helpers: each call prints its corners after the pose's transforms.
package com.eerussianguy.blazemap.util;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class RenderHelper {

    public static void fillRect(Matrix4f pose, float width, float height, int color) {
        System.out.printf("box %s #%08x%n", corners(pose, width, height), color);
    }

    public static void drawQuad(VertexConsumer vertices, Matrix4f pose, float width, float height, int color) {
        System.out.println("icon " + corners(pose, width, height));
    }

    private static String corners(Matrix4f pose, float width, float height) {
        Vector3f a = pose.transformPosition(0, 0, 0, new Vector3f());
        Vector3f b = pose.transformPosition(width, height, 0, new Vector3f());
        return String.format("%.1f,%.1f %.1f,%.1f", a.x, a.y, b.x, b.y);
    }
}
