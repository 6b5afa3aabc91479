/*
 * Replaces Blaze Map's DefaultObjectRenderer.render wholesale so a map label carrying a
 * non-category tag also shows a localized name and an optional multi-line annotation beneath its
 * icon. render falls back to renderOriginalIcon when annotations are disabled or findTargetTag
 * finds nothing; otherwise it applies the same zoom, rotation and centering transforms, draws the
 * icon through drawIconQuad, then stacks a name box and an annotation box under it. Text comes
 * from ConfigAndLangManager's external table, then I18n, then a capitalized tag; sizes and
 * background opacity come from ConfigAndLangManager.DATA.
 */
package com.fendelin.cartographytfcreditionaddannotation.mixin;

import com.eerussianguy.blazemap.api.markers.MapLabel;
import com.eerussianguy.blazemap.api.markers.SearchTargeting;
import com.eerussianguy.blazemap.feature.maps.DefaultObjectRenderer;
import com.eerussianguy.blazemap.util.RenderHelper;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.fendelin.cartographytfcreditionaddannotation.config.ConfigAndLangManager;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.language.I18n;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(value = DefaultObjectRenderer.class, remap = false)
public abstract class MixinDefaultObjectRenderer {

    /**
     * @reason Add tfc rock annotations.
     */
    @Overwrite(remap = false)
    public void render(MapLabel label, GuiGraphics graphics, double zoom, SearchTargeting search) {

        System.out.println(">>> [DEBUG] MixinDefaultObjectRenderer 成功夺舍 render 方法！");

        if (ConfigAndLangManager.DATA != null && !ConfigAndLangManager.DATA.enableAnnotations) {
            renderOriginalIcon(label, graphics, zoom, search);
            return;
        }

        String tagKey = findTargetTag(label);
        if (tagKey == null) {
            renderOriginalIcon(label, graphics, zoom, search);
            return;
        }

        PoseStack stack = graphics.m_280168_();
        MultiBufferSource.BufferSource source = graphics.m_280091_();

        // Labels that do not follow zoom get the inverse scale, e.g. zoom 2 scales by 0.5,
        // cancelling the map's magnification.
        if (!label.getUsesZoom()) {
            float inv = 1.0f / (float) zoom;
            stack.m_85841_(inv, inv, 1);
        }

        stack.m_252781_(Axis.f_252403_.m_252977_(label.getRotation()));

        int width = label.getWidth();
        int height = label.getHeight();
        // Integer division centers the icon on the origin; a width of 33 shifts by -16.
        stack.m_252880_(-width / 2, -height / 2, 0);
        drawIconQuad(label, graphics, search, stack, source, width, height);
        String nameKey = "tag.cartography." + tagKey;
        String annotationKey = nameKey + ".annotation";

        String displayName;
        if (ConfigAndLangManager.hasKey(nameKey)) {
            displayName = ConfigAndLangManager.getLocalizedText(nameKey, null);
        } else if (I18n.m_118936_(nameKey)) {
            displayName = I18n.m_118938_(nameKey);
        } else {
            // Last resort when no translation exists, e.g. tag "basalt" becomes "Basalt".
            displayName = Character.toUpperCase(tagKey.charAt(0)) + tagKey.substring(1);
        }
        String annotation = null;
        if (ConfigAndLangManager.hasKey(annotationKey)) {
            annotation = ConfigAndLangManager.getLocalizedText(annotationKey, null);
        } else if (I18n.m_118936_(annotationKey)) {
            annotation = I18n.m_118938_(annotationKey);
        }
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        // Sizes are divided by 9 to turn a font size into a scale factor, e.g. the default 24
        // gives about 2.67 and 18 gives 2.0.
        float nameScale = ConfigAndLangManager.DATA != null ? (ConfigAndLangManager.DATA.nameFontSize / 9.0f) : 1.0f;
        float annoScale = ConfigAndLangManager.DATA != null ? (ConfigAndLangManager.DATA.annotationFontSize / 9.0f) : 1.0f;
        float alphaFloat = ConfigAndLangManager.DATA != null ? ConfigAndLangManager.DATA.backgroundAlpha : 0.5f;

        // Alpha is clamped to 0..1 before scaling; the default 0.8 gives 204, so bgColor is
        // 0xCC000000, a translucent black.
        int alpha = (int)(Math.max(0.0f, Math.min(1.0f, alphaFloat)) * 255.0f);
        int bgColor = (alpha << 24) | 0x000000;

        int rawNameWidth = font.m_92895_(displayName);
        float scaledNameWidth = rawNameWidth * nameScale;

        stack.m_85836_();
        // Centers the scaled name under the icon: width 32 with a 30-unit name at scale 2.67
        // (about 80 wide) gives x = -24. The 0.1 z-offset separates the text and box from the icon
        // plane.
        stack.m_252880_((width - scaledNameWidth) / 2.0f, height + 2, 0.1f);
        stack.m_85841_(nameScale, nameScale, 1.0f);

        // Box and text are in unscaled font units: 2 units of padding each side, and a 10-unit
        // height that the scale enlarges.
        RenderHelper.fillRect(stack.m_85850_().m_252922_(), rawNameWidth + 4, 10, bgColor);
        // 15728880 is full block and sky light
        font.m_271703_(displayName, 2.0f, 1.0f, 0xFFFFFFFF, true, stack.m_85850_().m_252922_(), source, Font.DisplayMode.NORMAL, 0, 15728880);
        stack.m_85849_();
        if (annotation != null && !annotation.isEmpty()) {
            // Each newline starts a separate row, so the seeded basalt annotation draws as two
            // rows over a 20-unit background.
            String[] lines = annotation.split("\n");

            int maxRawWidth = 0;
            for (String line : lines) {
                maxRawWidth = Math.max(maxRawWidth, font.m_92895_(line));
            }

            float scaledAnnoWidth = maxRawWidth * annoScale;
            // Starts just below the name box, which spans from height+2 to height+2+10*nameScale,
            // leaving one unit between the two boxes.
            float yOffset = height + 3 + (10 * nameScale);
            int lineHeight = 10;

            stack.m_85836_();
            stack.m_252880_((width - scaledAnnoWidth) / 2.0f, yOffset, 0.1f);
            stack.m_85841_(annoScale, annoScale, 1.0f);

            // The background is sized to the widest row, so shorter rows sit left-aligned inside
            // it.
            RenderHelper.fillRect(stack.m_85850_().m_252922_(), maxRawWidth + 4, lineHeight * lines.length, bgColor);

            for (int i = 0; i < lines.length; i++) {
                font.m_271703_(lines[i], 2.0f, 1.0f + (i * lineHeight), 0xFFAAAAAA, true, stack.m_85850_().m_252922_(), source, Font.DisplayMode.NORMAL, 0, 15728880);
            }

            stack.m_85849_();
        }
    }

    /**
     * Applies the same zoom, rotation and centering steps as render, so icons look the same
     * whether or not an annotation is drawn.
     */
    private void renderOriginalIcon(MapLabel label, GuiGraphics graphics, double zoom, SearchTargeting search) {
        PoseStack stack = graphics.m_280168_();
        MultiBufferSource.BufferSource source = graphics.m_280091_();
        if (!label.getUsesZoom()) {
            float inv = 1.0f / (float) zoom;
            stack.m_85841_(inv, inv, 1);
        }
        stack.m_252781_(Axis.f_252403_.m_252977_(label.getRotation()));

        int width = label.getWidth();
        int height = label.getHeight();
        stack.m_252880_(-width / 2, -height / 2, 0);

        drawIconQuad(label, graphics, search, stack, source, width, height);
    }

    private void drawIconQuad(MapLabel label, GuiGraphics graphics, SearchTargeting search, PoseStack stack, MultiBufferSource buffers, int width, int height) {
        VertexConsumer vertices = buffers.m_6299_(RenderType.m_110497_(label.getIcon()));
        // The quad color comes from search.color, so search highlighting affects this icon just as
        // it would in the replaced renderer.
        RenderHelper.drawQuad(vertices, stack.m_85850_().m_252922_(), width, height, search.color(label.getColor()));
    }

    /**
     * Returns the first tag that is not a category, stripped of everything up to the first colon
     * and lower-cased with Locale.ROOT, e.g. "tfc:Basalt" becomes "basalt". Returns null when
     * every tag is a category or the label has no tags.
     */
    private String findTargetTag(MapLabel label) {
        if (label == null || label.getTags() == null) return null;
        for (String tag : label.getTags()) {
            if (tag == null) continue;
            String cleanTag = tag.contains(":") ? tag.substring(tag.indexOf(":") + 1) : tag;
            cleanTag = cleanTag.toLowerCase(Locale.ROOT);
            if (!isCategoryTag(cleanTag)) return cleanTag;
        }
        return null;
    }

    /**
     * The fixed list, including "ore" and "mineral", always applies; the configured ignoredTags
     * can only add to it.
     */
    private boolean isCategoryTag(String tag) {
        if (tag.equals("rock") || tag.equals("igneous_extrusive") || tag.equals("igneous_intrusive") ||
                tag.equals("sedimentary") || tag.equals("metamorphic") || tag.equals("ore") || tag.equals("mineral")) {
            return true;
        }
        if (ConfigAndLangManager.DATA != null && ConfigAndLangManager.DATA.ignoredTags != null && ConfigAndLangManager.DATA.ignoredTags.contains(tag)) {
            return true;
        }
        return false;
    }
}
