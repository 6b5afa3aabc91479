package com.fendelin.cartographytfcreditionaddannotation;

import com.fendelin.cartographytfcreditionaddannotation.config.ConfigAndLangManager;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cartographytfcreditionaddannotation")
public class CartographyAnnotationAddon {

    public CartographyAnnotationAddon() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener((FMLClientSetupEvent event) -> ConfigAndLangManager.init());
    }
}
