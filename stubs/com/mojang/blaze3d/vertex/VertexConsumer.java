// Stand-in for the renderer's vertex consumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
