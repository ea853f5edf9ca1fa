/*
 * Builds a server data pack in the Forge config directory from the mod's bundled JSON and a
 * user-editable config file, then offers that pack as a pack source. onAddPackFinders calls
 * generate on every server-data pack search, so the files are rewritten each time from the current
 * config. It registers the source only if the pack directory exists afterward. generate writes
 * pack.mcmeta, loads or seeds the config, then runs four writers. Each writer reads a bundled
 * resource, lays config values over it and writes the result to the same relative path inside the
 * pack.
 */
package com.valtelio.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtelio.config.ValtelioConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.resource.PathPackResources;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ValtelioTconstructConfigPack {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Serves both as the pack id and as the name of the pack directory inside the config
     * directory.
     */
    private static final String PACK_ID = "valtelio_tconstruct_config";
    private static final String PACK_DESCRIPTION = "Valtelio TConstruct Config Overrides";
    private static final String CONFIG_FILE = "valtelio_tconstruct_materials.json";

    /**
     * Base names shared by the bundled stats resources, the generated stats files and the default
     * keys under "materials" in the config.
     */
    private static final List<String> MATERIAL_STAT_FILES = List.of(
            "valtelio",
            "spiced_valtelio",
            "demonshared_valtelio",
            "sunken_valtelio",
            "ender_valtelio"
    );

    /**
     * Base names of the bundled and generated alloy recipe files, and also the default keys under
     * "alloys" in the config.
     */
    private static final List<String> ALLOY_FILES = List.of(
            "molten_valtelio_steel",
            "molten_spiced_valtelio_steel",
            "molten_demonshared_valtelio_steel",
            "molten_sunken_valtelio_steel",
            "molten_ender_valtelio_steel"
    );

    private ValtelioTconstructConfigPack() {}

    public static void onAddPackFinders(AddPackFindersEvent event) {
        // Client resource pack searches return at once, so generation only happens for server
        // data.
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }
        // generate runs before the existence check so the directory is created on first use. If
        // generate fails early, the root may be missing and no source is registered.
        generate();
        Path root = getPackRoot();
        if (!Files.exists(root)) {
            return;
        }
        event.addRepositorySource(createPackSource(root));
    }

    private static RepositorySource createPackSource(Path root) {
        return packConsumer -> {
            Pack.ResourcesSupplier supplier = id -> new PathPackResources(id, true, root);
            // Position.TOP places this pack above the others, so its files take precedence over
            // the mod's own data at the same paths. A null pack is simply not offered.
            Pack pack = Pack.m_245429_(PACK_ID, Component.m_237113_(PACK_DESCRIPTION), true, supplier,
                    PackType.SERVER_DATA, Pack.Position.TOP, PackSource.f_10528_);
            if (pack != null) {
                packConsumer.accept(pack);
            }
        };
    }

    public static void generate() {
        Path root = getPackRoot();
        // Any IOException stops the remaining steps and leaves the files already written in place.
        // The exception is only logged, so pack loading carries on.
        try {
            Files.createDirectories(root);
            writePackMeta(root);

            // The config loads after pack.mcmeta is written, so a config failure still leaves a
            // pack root with metadata, and all the writers share this one config object.
            JsonObject config = loadOrCreateConfig();
            writeMaterialStats(root, config);
            writeAlloyRecipes(root, config);
            writeMeltingOverrides(root);
            writeCastingOverrides(root);
        } catch (IOException exception) {
            LOGGER.warn("Failed to generate TConstruct config datapack", exception);
        }
    }

    private static Path getPackRoot() {
        return FMLPaths.CONFIGDIR.get().resolve(PACK_ID);
    }

    /**
     * The user config sits beside the pack directory, not inside it, so it is never part of the
     * served data.
     */
    private static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve(CONFIG_FILE);
    }

    private static void writePackMeta(Path root) throws IOException {
        Path packMeta = root.resolve("pack.mcmeta");
        JsonObject pack = new JsonObject();
        JsonObject packMetaJson = new JsonObject();
        packMetaJson.addProperty("pack_format", 15);
        packMetaJson.addProperty("description", PACK_DESCRIPTION);
        pack.add("pack", packMetaJson);
        writeJson(packMeta, pack);
    }

    private static void writeMaterialStats(Path root, JsonObject config) throws IOException {
        JsonObject materialsConfig = config.has("materials")
                ? config.getAsJsonObject("materials")
                : new JsonObject();

        for (String material : MATERIAL_STAT_FILES) {
            JsonObject base = readResourceJson("data/valtelio/tinkering/materials/stats/" + material + ".json");
            // A missing bundled resource gives an empty object, so only the configured stats are
            // written for that material.
            JsonObject output = base != null ? base.deepCopy() : new JsonObject();
            JsonObject outputStats = output.has("stats") ? output.getAsJsonObject("stats") : new JsonObject();
            JsonObject materialConfig = materialsConfig.has(material) ? materialsConfig.getAsJsonObject(material) : null;
            if (materialConfig != null && materialConfig.has("stats")) {
                JsonObject statsConfig = materialConfig.getAsJsonObject("stats");
                // Each config key replaces the bundled value of the same name whole, and the other
                // bundled keys stay; for example, bundled {a:1,b:2} with config {b:5} gives
                // {a:1,b:5}.
                for (Map.Entry<String, JsonElement> entry : statsConfig.entrySet()) {
                    outputStats.add(entry.getKey(), entry.getValue());
                }
            }
            output.add("stats", outputStats);
            Path outputPath = root.resolve("data/valtelio/tinkering/materials/stats/" + material + ".json");
            writeJson(outputPath, output);
        }

        // Config materials outside the fixed list are written from their config stats alone, with
        // the key used as the file name. Entries without stats are skipped.
        for (Map.Entry<String, JsonElement> entry : materialsConfig.entrySet()) {
            String material = entry.getKey();
            if (MATERIAL_STAT_FILES.contains(material)) {
                continue;
            }
            JsonObject materialConfig = entry.getValue().getAsJsonObject();
            if (!materialConfig.has("stats")) {
                continue;
            }
            JsonObject output = new JsonObject();
            output.add("stats", materialConfig.getAsJsonObject("stats"));
            Path outputPath = root.resolve("data/valtelio/tinkering/materials/stats/" + material + ".json");
            writeJson(outputPath, output);
        }
    }

    private static void writeAlloyRecipes(Path root, JsonObject config) throws IOException {
        JsonObject alloysConfig = config.has("alloys") ? config.getAsJsonObject("alloys") : new JsonObject();
        for (String alloy : ALLOY_FILES) {
            JsonObject base = readResourceJson("data/valtelio/recipes/smeltery/alloying/" + alloy + ".json");
            if (base == null) {
                base = new JsonObject();
            }
            JsonObject output = base.deepCopy();
            // Merging here happens at the top level of the recipe, so any configured key replaces
            // the bundled value of that key entirely.
            if (alloysConfig.has(alloy)) {
                JsonObject alloyConfig = alloysConfig.getAsJsonObject(alloy);
                for (Map.Entry<String, JsonElement> entry : alloyConfig.entrySet()) {
                    output.add(entry.getKey(), entry.getValue());
                }
            }
            // A missing type defaults to tconstruct:alloy, even when neither the resource nor the
            // config supplies anything.
            if (!output.has("type")) {
                output.addProperty("type", "tconstruct:alloy");
            }
            Path outputPath = root.resolve("data/valtelio/recipes/smeltery/alloying/" + alloy + ".json");
            writeJson(outputPath, output);
        }

        for (Map.Entry<String, JsonElement> entry : alloysConfig.entrySet()) {
            String alloy = entry.getKey();
            if (ALLOY_FILES.contains(alloy)) {
                continue;
            }
            // Extra alloys are written straight from their config object, and the default type is
            // added to that object directly.
            JsonObject output = entry.getValue().getAsJsonObject();
            if (!output.has("type")) {
                output.addProperty("type", "tconstruct:alloy");
            }
            Path outputPath = root.resolve("data/valtelio/recipes/smeltery/alloying/" + alloy + ".json");
            writeJson(outputPath, output);
        }
    }

    private static void writeMeltingOverrides(Path root) throws IOException {
        JsonObject base = readResourceJson("data/valtelio/recipes/smeltery/melting/drowned_head.json");
        JsonObject output = base != null ? base.deepCopy() : new JsonObject();
        if (!output.has("type")) {
            output.addProperty("type", "tconstruct:melting");
        }
        JsonObject result = output.has("result") ? output.getAsJsonObject("result") : new JsonObject();
        // The amount always comes from COMMON.drownedHeadIchorAmount and overrides any bundled
        // value. The other fields get defaults only when they are absent.
        result.addProperty("amount", ValtelioConfig.COMMON.drownedHeadIchorAmount.get());
        if (!result.has("tag")) {
            result.addProperty("tag", "forge:molten_drowned_ichor");
        }
        output.add("result", result);
        if (!output.has("ingredient")) {
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("item", "tconstruct:drowned_head");
            output.add("ingredient", ingredient);
        }
        if (!output.has("temperature")) {
            output.addProperty("temperature", 500);
        }
        if (!output.has("time")) {
            output.addProperty("time", 50);
        }
        Path outputPath = root.resolve("data/valtelio/recipes/smeltery/melting/drowned_head.json");
        writeJson(outputPath, output);
    }

    private static void writeCastingOverrides(Path root) throws IOException {
        JsonObject base = readResourceJson("data/valtelio/recipes/smeltery/casting/spiced_valtelio_cake.json");
        JsonObject output = base != null ? base.deepCopy() : new JsonObject();
        if (!output.has("type")) {
            output.addProperty("type", "tconstruct:casting_table");
        }
        JsonObject fluid = output.has("fluid") ? output.getAsJsonObject("fluid") : new JsonObject();
        // The fluid amount is always taken from COMMON.spicedValtelioCakeFluidAmount. A default
        // tag is added only if the fluid names neither a tag nor a fluid.
        fluid.addProperty("amount", ValtelioConfig.COMMON.spicedValtelioCakeFluidAmount.get());
        if (!fluid.has("tag") && !fluid.has("fluid")) {
            fluid.addProperty("tag", "forge:molten_spiced_valtelio");
        }
        output.add("fluid", fluid);
        Path outputPath = root.resolve("data/valtelio/recipes/smeltery/casting/spiced_valtelio_cake.json");
        writeJson(outputPath, output);
    }

    private static JsonObject loadOrCreateConfig() throws IOException {
        Path configPath = getConfigPath();
        // An existing file is used when possible. If the file is empty, Gson returns null; that
        // case, or an IOException while reading, falls through to writing fresh defaults over the
        // file.
        if (Files.exists(configPath)) {
            try (InputStream stream = Files.newInputStream(configPath)) {
                JsonObject existing = GSON.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), JsonObject.class);
                if (existing != null) {
                    return existing;
                }
            } catch (IOException exception) {
                LOGGER.warn("Failed to read TConstruct material config, regenerating defaults", exception);
            }
        }
        JsonObject defaults = buildDefaultConfig();
        writeJson(configPath, defaults);
        return defaults;
    }

    /**
     * The defaults copy each bundled material's stats object and each whole bundled alloy recipe,
     * skip missing resources, and are tagged with version 1.
     */
    private static JsonObject buildDefaultConfig() throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("version", 1);

        JsonObject materials = new JsonObject();
        for (String material : MATERIAL_STAT_FILES) {
            JsonObject base = readResourceJson("data/valtelio/tinkering/materials/stats/" + material + ".json");
            if (base == null || !base.has("stats")) {
                continue;
            }
            JsonObject materialEntry = new JsonObject();
            materialEntry.add("stats", base.getAsJsonObject("stats"));
            materials.add(material, materialEntry);
        }
        root.add("materials", materials);

        JsonObject alloys = new JsonObject();
        for (String alloy : ALLOY_FILES) {
            JsonObject base = readResourceJson("data/valtelio/recipes/smeltery/alloying/" + alloy + ".json");
            if (base == null) {
                continue;
            }
            alloys.add(alloy, base);
        }
        root.add("alloys", alloys);

        return root;
    }

    /**
     * Looks the path up through this class's loader and returns null when it is absent;
     * try-with-resources accepts the null stream without error.
     */
    private static JsonObject readResourceJson(String path) throws IOException {
        try (InputStream stream = ValtelioTconstructConfigPack.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) {
                return null;
            }
            return GSON.fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /**
     * Creates the parent directories first. Files.newOutputStream truncates by default, so each
     * call replaces the whole file with pretty-printed JSON.
     */
    private static void writeJson(Path path, JsonObject json) throws IOException {
        Files.createDirectories(path.getParent());
        try (OutputStreamWriter writer = new OutputStreamWriter(Files.newOutputStream(path), StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        }
    }

    /**
     * True when flooring leaves the value unchanged; for example, 3.0 gives true, 3.5 gives false
     * and NaN gives false.
     */
    private static boolean isWholeNumber(double value) {
        return Math.floor(value) == value;
    }
}
