/*
 * Loads the addon's settings and an external translation table from a config folder under the game
 * directory, creating defaults when they are missing. init must run before any lookup: it reads
 * settings.json into the shared DATA (or writes it from defaults), seeds lang/zh_cn.json only when
 * the lang folder is newly created, then fills EXTERNAL_LANG. getLocalizedText and hasKey consult
 * that table first and the game's I18n second, so a user's JSON entry wins over a built-in
 * translation.
 */
package com.fendelin.cartographytfcreditionaddannotation.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.language.I18n;

public class ConfigAndLangManager {

    private static final Logger LOGGER = Logger.getLogger("CartographyAnnotationAddon");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Public, mutable and read directly by the renderer; a successful load replaces the whole
     * object rather than editing its fields.
     */
    public static ConfigData DATA = new ConfigData();
    /**
     * Holds only the entries of the one language file picked by loadExternalLang; it is refilled
     * on every init.
     */
    private static final Map<String, String> EXTERNAL_LANG = new HashMap<>();

    public static class ConfigData {
        public float nameFontSize = 24.0f;
        public float annotationFontSize = 18.0f;
        public boolean enableAnnotations = true;
        public float backgroundAlpha = 0.8f;
        public Set<String> ignoredTags = new HashSet<>(Arrays.asList(
                "rock", "igneous_extrusive", "igneous_intrusive", "sedimentary", "metamorphic"
        ));
    }

    public static void init() {
        File configDir = new File(Minecraft.m_91087_().f_91069_, "config/cartography_annotation");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        File configFile = new File(configDir, "settings.json");
        if (configFile.exists()) {
            try (Reader reader = Files.newBufferedReader(configFile.toPath(), StandardCharsets.UTF_8)) {
                // Gson builds ConfigData through its no-argument constructor, so fields absent
                // from the JSON keep their initializer defaults. An empty file yields null, which
                // the next line replaces with defaults. If parsing throws, DATA keeps whatever it
                // held before.
                DATA = GSON.fromJson(reader, ConfigData.class);
                if (DATA == null) DATA = new ConfigData();
                // An explicit null for ignoredTags becomes an empty set, not the five default
                // tags.
                if (DATA.ignoredTags == null) DATA.ignoredTags = new HashSet<>();
            } catch (Exception e) {
                LOGGER.warning("Failed to load config, using default");
            }
        } else {
            // The file is written only when it does not exist, so an existing file is never
            // rewritten and never gains fields added later.
            saveConfig(configFile);
        }

        File langDir = new File(configDir, "lang");
        // Seeding depends on the folder, not the file: if lang exists but is empty or lacks
        // zh_cn.json, no default is written.
        if (!langDir.exists()) {
            langDir.mkdirs();
            File defaultLangFile = new File(langDir, "zh_cn.json");
            saveDefaultLang(defaultLangFile);
        }

        loadExternalLang(langDir);
    }

    private static void saveConfig(File file) {
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(DATA, writer);
        } catch (Exception e) {
            LOGGER.warning("Failed to save config: " + e.getMessage());
        }
    }

    private static void saveDefaultLang(File file) {
        JsonObject json = new JsonObject();
        json.addProperty("tag.cartography.basalt", "玄武岩");
        json.addProperty("tag.cartography.basalt.annotation", "基性喷出岩\n常见于火山或熔岩冷却区域");

        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        } catch (Exception e) {
            LOGGER.warning("Failed to save default lang file: " + e.getMessage());
        }
    }

    private static void loadExternalLang(File langDir) {
        // Clearing first keeps keys from a previously loaded language out of the table when init
        // runs again.
        EXTERNAL_LANG.clear();

        String currentLang = Minecraft.m_91087_().m_91102_().m_264236_();
        File langFile = new File(langDir, currentLang + ".json");

        // The file name comes from the code returned by the game instance; any code without a
        // matching file falls back to zh_cn.json.
        if (!langFile.exists()) {
            langFile = new File(langDir, "zh_cn.json");
        }

        if (langFile.exists()) {
            try (Reader reader = Files.newBufferedReader(langFile.toPath(), StandardCharsets.UTF_8)) {
                JsonObject obj = GSON.fromJson(reader, JsonObject.class);
                if (obj != null) {
                    // getAsString throws for objects, arrays and JSON null; the catch below then
                    // logs, and any entries already put stay in the table.
                    obj.entrySet().forEach(entry -> EXTERNAL_LANG.put(entry.getKey(), entry.getValue().getAsString()));
                }
            } catch (Exception e) {
                LOGGER.warning("Failed to load external lang file: " + e.getMessage());
            }
        }
    }

    /**
     * Returns fallback only when neither the external table nor I18n knows the key.
     */
    public static String getLocalizedText(String key, String fallback) {
        if (EXTERNAL_LANG.containsKey(key)) {
            return EXTERNAL_LANG.get(key);
        }
        if (I18n.m_118936_(key)) {
            return I18n.m_118938_(key);
        }
        return fallback;
    }

    public static boolean hasKey(String key) {
        return EXTERNAL_LANG.containsKey(key) || I18n.m_118936_(key);
    }
}
