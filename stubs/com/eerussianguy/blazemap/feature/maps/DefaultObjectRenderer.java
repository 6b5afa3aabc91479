// Stand-in for Blaze Map's marker renderer, the Mixin overwrite's target: its own render draws the icon only.
package com.eerussianguy.blazemap.feature.maps;

import com.eerussianguy.blazemap.api.markers.MapLabel;
import com.eerussianguy.blazemap.api.markers.SearchTargeting;
import com.eerussianguy.blazemap.util.RenderHelper;

import net.minecraft.client.gui.GuiGraphics;

public class DefaultObjectRenderer {

    public void render(MapLabel label, GuiGraphics graphics, double zoom, SearchTargeting search) {
        RenderHelper.drawQuad(null, graphics.m_280168_().m_85850_().m_252922_(), label.getWidth(), label.getHeight(), label.getColor());
    }
}
