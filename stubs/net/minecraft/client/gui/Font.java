// Stand-in for the game's font: 6 units per character; drawing prints a "text" line.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {

    public enum DisplayMode { NORMAL }

    public int m_92895_(String text) { return 6 * text.length(); }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        Vector3f at = pose.transformPosition(x, y, 0, new Vector3f());
        System.out.printf("text %.1f,%.1f #%08x %s%n", at.x, at.y, color, text);
        return (int) x + m_92895_(text);
    }
}
