// Stand-in for the game client and Blaze Map's map: starts the mod, then renders one 16x16 marker per TAGS
// argument. Arguments: GAMEDIR LANGUAGE [KEY=TEXT]... [TAGS]...
package net.minecraft.client.main;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import com.eerussianguy.blazemap.api.markers.MapLabel;
import com.eerussianguy.blazemap.api.markers.SearchTargeting;
import com.eerussianguy.blazemap.feature.maps.DefaultObjectRenderer;
import com.fendelin.cartographytfcreditionaddannotation.CartographyAnnotationAddon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {

    public static void main(String[] args) {
        new Minecraft(new File(args[0]), args[1]);
        List<String> markers = new ArrayList<>();
        for (String arg : List.of(args).subList(2, args.length)) {
            String[] translation = arg.split("=", 2);
            if (translation.length == 2) I18n.TRANSLATIONS.put(translation[0], translation[1]);
            else markers.add(arg);
        }
        new CartographyAnnotationAddon();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());

        GuiGraphics graphics = new GuiGraphics();
        for (String tags : markers) {
            System.out.println("label " + tags);
            graphics.m_280168_().m_85836_();
            new DefaultObjectRenderer().render(new MapLabel("blazemap:marker", 16, 16, false, 0, -1,
                    new LinkedHashSet<>(List.of(tags.split(",")))), graphics, 2.0, new SearchTargeting());
            graphics.m_280168_().m_85849_();
        }
    }
}
