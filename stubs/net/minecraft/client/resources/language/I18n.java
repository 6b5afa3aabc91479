// Stand-in for the game's translations (I18n), held in a map.
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.Map;

public class I18n {

    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static boolean m_118936_(String key) { return TRANSLATIONS.containsKey(key); }

    public static String m_118938_(String key) { return TRANSLATIONS.getOrDefault(key, key); }
}
