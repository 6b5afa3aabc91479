package com.fendelin.cartographytfcreditionaddannotation;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import cpw.mods.modlauncher.Launcher;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.logging.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the add-on as the game does, through the stand-in launcher, and reads what it draws and writes. */
class AddonTest {

    static final String ICON = "icon -4.0,-4.0 4.0,4.0\n";
    static final String BASALT = ICON + "box -12.0,5.0 17.3,18.3 #cc000000\ntext -9.3,6.3 #ffffffff 玄武岩\n"
            + "box -36.0,18.8 40.0,38.8 #cc000000\ntext -34.0,19.8 #ffaaaaaa 基性喷出岩\n"
            + "text -34.0,29.8 #ffaaaaaa 常见于火山或熔岩冷却区域\n";

    @TempDir
    Path dir;

    String run(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Launcher.main(Stream.concat(Stream.of(dir.toString()), Stream.of(args)).toArray(String[]::new));
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8).lines().filter(line -> line.matches("(label|icon|box|text) .*"))
                .map(line -> line + "\n").collect(Collectors.joining());
    }

    Path file(String name) {
        return dir.resolve("config/cartography_annotation/" + name);
    }

    void write(String name, String text) throws Exception {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    @Test
    void startWritesDefaultSettingsAndLanguage() throws Exception {
        run("zh_cn");
        Map<?, ?> settings = new Gson().fromJson(Files.readString(file("settings.json")), Map.class);
        assertEquals(Set.of("rock", "igneous_extrusive", "igneous_intrusive", "sedimentary", "metamorphic"),
                new HashSet<>((List<?>) settings.remove("ignoredTags")));
        assertEquals(Map.of("nameFontSize", 24.0, "annotationFontSize", 18.0, "enableAnnotations", true, "backgroundAlpha", 0.8), settings);
        assertEquals(Map.of("tag.cartography.basalt", "玄武岩", "tag.cartography.basalt.annotation", "基性喷出岩\n常见于火山或熔岩冷却区域"),
                new Gson().fromJson(Files.readString(file("lang/zh_cn.json")), Map.class));
    }

    @Test
    void annotatedMarkerDrawsIconNameAndAnnotation() throws Exception {
        assertEquals("label tfc:basalt,rock\n" + BASALT, run("zh_cn", "tfc:basalt,rock"));
    }

    @Test
    void iconOnlyWithoutAnnotationsOrUsableTag() throws Exception {
        write("settings.json", "{\"ignoredTags\": [\"granite\"]}");
        assertEquals("label rock,igneous_intrusive\n" + ICON + "label tfc:Granite\n" + ICON,
                run("zh_cn", "rock,igneous_intrusive", "tfc:Granite"));
        write("settings.json", "{\"enableAnnotations\": false}");
        assertEquals("label tfc:basalt\n" + ICON, run("zh_cn", "tfc:basalt"));
    }

    @Test
    void textLookupOrder() throws Exception {
        assertTrue(run("de_de", "tfc:basalt").contains(" 玄武岩\n"), "falls back to zh_cn.json");
        write("lang/en_us.json", "{\"tag.cartography.basalt\": \"Basalt\"}");
        String out = run("en_us", "tag.cartography.basalt=Game basalt", "tag.cartography.basalt.annotation=Lava rock",
                "tfc:basalt", "tfc:granite");
        assertTrue(out.contains("#ffffffff Basalt\n") && out.contains("#ffaaaaaa Lava rock\n"), out);
        assertTrue(out.endsWith("label tfc:granite\n" + ICON + "box -28.0,5.0 33.3,18.3 #cc000000\ntext -25.3,6.3 #ffffffff Granite\n"), out);
        write("lang/zh_cn.json", "{\"tag.cartography.basalt\": \"Basalt A\", \"tag.cartography.basalt.annotation\": {}}");
        assertTrue(run("zh_cn", "tfc:basalt").endsWith(" Basalt A\n"));
    }

    @Test
    void settingsChangeSizesAndColour() throws Exception {
        write("settings.json", "{\"nameFontSize\": 9, \"annotationFontSize\": 9, \"backgroundAlpha\": 2}");
        assertEquals("label tfc:basalt\n" + ICON + "box -4.5,5.0 6.5,10.0 #ff000000\ntext -3.5,5.5 #ffffffff 玄武岩\n"
                + "box -18.0,10.5 20.0,20.5 #ff000000\ntext -17.0,11.0 #ffaaaaaa 基性喷出岩\n"
                + "text -17.0,16.0 #ffaaaaaa 常见于火山或熔岩冷却区域\n", run("zh_cn", "tfc:basalt"));
        write("settings.json", "");
        assertEquals("label tfc:basalt\n" + BASALT, run("zh_cn", "tfc:basalt"));
        write("settings.json", "{\"ignoredTags\": null}");
        assertEquals("label rock,tfc:basalt\n" + BASALT, run("zh_cn", "rock,tfc:basalt"));

        List<LogRecord> warnings = new ArrayList<>();
        Logger logger = Logger.getLogger("CartographyAnnotationAddon");
        Handler handler = new StreamHandler() {
            public void publish(LogRecord record) { warnings.add(record); }
        };
        logger.addHandler(handler);
        write("settings.json", "{\"nameFontSize\": 9, broken");
        assertEquals("label tfc:basalt\n" + BASALT, run("zh_cn", "tfc:basalt"));
        logger.removeHandler(handler);
        assertEquals(Level.WARNING, warnings.get(0).getLevel());
    }
}
