/*
 * Covers the round trip of FOVConfigManager.save and load, the fallback to defaults when the file
 * is missing or unparsable, and the clamping done by FOVConfig.validate. The shared config is
 * static, so each test first deletes the stored file.
 */
package studio.talviren.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.fabricmc.loader.api.FabricLoader;

class FOVConfigManagerTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("vissedfovcontrol.json");

    @BeforeEach
    void noStoredConfig() throws Exception {
        Files.deleteIfExists(file);
    }

    @Test
    void savedConfigLoadsBack() {
        FOVConfigManager.load();
        FOVConfigManager.getConfig().sprinting = false;
        FOVConfigManager.getConfig().elytraMultiplier = 1.7f;
        FOVConfigManager.save();
        // Changed after saving, so passing proves that load replaces the object with what the file
        // holds.
        FOVConfigManager.getConfig().elytraMultiplier = 1.0f;

        FOVConfigManager.load();
        assertFalse(FOVConfigManager.getConfig().sprinting);
        assertEquals(1.7f, FOVConfigManager.getConfig().elytraMultiplier);
    }

    @Test
    void missingOrBrokenFileLeavesDefaults() throws Exception {
        FOVConfigManager.getConfig().enabled = false;
        // With no file, load swaps the edited object for new defaults.
        FOVConfigManager.load();
        assertTrue(FOVConfigManager.getConfig().enabled);

        Files.createDirectories(file.getParent());
        // The parse error is caught and logged inside load, so defaults are used here as well.
        Files.writeString(file, "not json {");
        FOVConfigManager.getConfig().enabled = false;
        FOVConfigManager.load();
        assertTrue(FOVConfigManager.getConfig().enabled);
        assertEquals(0.15f, FOVConfigManager.getConfig().transitionSpeed);
    }

    @Test
    void validateClampsBothEnds() {
        FOVConfig config = new FOVConfig();
        config.sprintingMultiplier = 0.1f;
        config.elytraMultiplier = 3.0f;
        config.swimmingMultiplier = -1.0f;
        config.usingItemMultiplier = 2.5f;
        config.transitionSpeed = 0.0f;
        // Multipliers clamp to 0.5 to 2.0 and transition speed to 0.01 to 1.0, e.g. −1.0 becomes
        // 0.5 and 2.5 becomes 2.0.
        config.validate();
        assertEquals(0.5f, config.sprintingMultiplier);
        assertEquals(2.0f, config.elytraMultiplier);
        assertEquals(0.5f, config.swimmingMultiplier);
        assertEquals(2.0f, config.usingItemMultiplier);
        assertEquals(0.01f, config.transitionSpeed);

        config.transitionSpeed = 5.0f;
        config.validate();
        assertEquals(1.0f, config.transitionSpeed);
    }
}
