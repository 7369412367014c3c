package studio.talviren.client.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

import studio.talviren.client.vissedfovcontrolClient;

/**
 * Owns the one shared FOVConfig and moves it to and from vissedfovcontrol.json in the config
 * folder.
 */
@Environment(EnvType.CLIENT)
public class FOVConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Общая конфигурация, которую читают мод, миксин и экран настроек
    private static FOVConfig config = new FOVConfig();

    private static Path getConfigFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("vissedfovcontrol.json");
    }

    public static FOVConfig getConfig() {
        return config;
    }

    /**
     * Replaces the shared config with the stored one, or with the defaults where nothing readable
     * is stored, so that it also discards unsaved edits. Values are not clamped here.
     */
    public static void load() {
        FOVConfig loaded = null;
        Path file = getConfigFile();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                loaded = GSON.fromJson(reader, FOVConfig.class);
            } catch (IOException | JsonParseException e) {
                vissedfovcontrolClient.LOGGER.error("Could not read {}, using the defaults: {}", file, e.getMessage());
            }
        }
        // Gson gives null for an empty file, so that also ends in defaults. A new object replaces
        // the old one, so callers must fetch getConfig() again after a load.
        config = loaded != null ? loaded : new FOVConfig();
    }

    /**
     * Writes the shared config as it stands, without clamping; a failed write is only logged.
     */
    public static void save() {
        Path file = getConfigFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            vissedfovcontrolClient.LOGGER.error("Could not save {}: {}", file, e.getMessage());
        }
    }
}
