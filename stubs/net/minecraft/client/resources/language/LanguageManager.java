// Stand-in for the game's language manager: knows the current language code.
package net.minecraft.client.resources.language;

public record LanguageManager(String m_264236_) {
}
