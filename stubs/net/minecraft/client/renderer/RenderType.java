// Stand-in for the game's render types: the textured type of an icon.
package net.minecraft.client.renderer;

public record RenderType(String texture) {

    public static RenderType m_110497_(String texture) { return new RenderType(texture); }
}
