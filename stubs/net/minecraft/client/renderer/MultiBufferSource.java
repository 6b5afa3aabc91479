// Stand-in for the game's vertex buffer source; the stand-in draw calls print instead of buffering.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {

    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer() { }; }
    }
}
