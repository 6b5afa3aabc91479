// Stand-in for the game client (Minecraft 1.20.1): its game folder, font and language manager.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.resources.language.LanguageManager;

public class Minecraft {

    private static Minecraft instance;
    public final File f_91069_;
    public final Font f_91062_ = new Font();
    private final LanguageManager languageManager;

    public Minecraft(File gameDirectory, String language) {
        f_91069_ = gameDirectory;
        languageManager = new LanguageManager(language);
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public LanguageManager m_91102_() { return languageManager; }
}
