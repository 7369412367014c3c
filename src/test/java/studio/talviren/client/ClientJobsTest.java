/*
 * Each test starts a fresh GameHost after deleting the stored config file, so the client
 * entrypoint loads the defaults and registers its key binding and tick handler again. The test
 * then plays typed commands against it: joining or leaving a world, toggling player states,
 * pressing keys and ticking. The tests cover the key that opens the settings screen, how the FOV
 * eases toward its target, the renderer hooks for FOV and view bobbing, data generation and the
 * mod's identifier namespace.
 */
package studio.talviren.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import host.GameHost;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;
import studio.talviren.client.config.FOVConfig;
import studio.talviren.client.config.FOVConfigManager;
import studio.talviren.client.gui.FOVSettingsScreen;

class ClientJobsTest {
    private GameHost host;

    @BeforeEach
    void startGame() throws Exception {
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("vissedfovcontrol.json"));
        host = GameHost.start();
    }

    private void run(String... commands) {
        for (String command : commands) {
            host.run(command);
        }
    }

    /**
     * Runs the renderer's bobbing step and reports whether it bobbed the view, as the "frame"
     * command does.
     */
    private boolean bobs() {
        host.renderer.method_3186();
        return host.renderer.bobbed;
    }

    @Test
    void loadingReadsConfigAndRegistersKeyAndTickHandler() throws Exception {
        FOVConfigManager.getConfig().enabled = false;
        FOVConfigManager.save();
        // A second start makes the client entrypoint read the saved file; start also clears the
        // registries, so a count of one proves a single registration.
        host = GameHost.start();
        assertFalse(FOVConfigManager.getConfig().enabled);
        assertEquals(1, KeyBindingHelper.KEYS.size());
        assertEquals(GLFW.GLFW_KEY_RIGHT_SHIFT, KeyBindingHelper.KEYS.get(0).code);
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners.size());
    }

    @Test
    void rightShiftOpensSettingsOncePerPressInAWorld() {
        // 344 is GLFW_KEY_RIGHT_SHIFT; without a world the press opens nothing.
        run("press 344", "tick 1");
        assertNull(host.client.field_1755);

        run("release 344", "join", "tick 1", "press 344", "tick 1");
        class_437 screen = host.client.field_1755;
        assertInstanceOf(FOVSettingsScreen.class, screen);
        // The key is still held, yet the same screen object stays open, so a held key opens it
        // only once.
        run("tick 5");
        assertSame(screen, host.client.field_1755);
    }

    @Test
    void fovEasesTowardCompoundedMultipliers() {
        FOVConfig config = FOVConfigManager.getConfig();
        run("join", "sprint on", "swim on", "tick 200");
        // Default multipliers compound: 70 × 1.1 × 1.15 = 88.55, reached after 200 ticks of
        // easing.
        assertEquals(70 * 1.1f * 1.15f, vissedfovcontrolClient.getCurrentFOV(), 0.001f);

        config.swimming = false;
        run("tick 1");
        // Each tick covers 15% of the gap: the target drops to 77 = 70 × 1.1, giving 88.55 −
        // 1.7325 = 86.8175.
        assertEquals(88.55f + (77f - 88.55f) * 0.15f, vissedfovcontrolClient.getCurrentFOV(), 0.001f);

        config.enabled = false;
        config.smoothTransition = false;
        // With the mod off and smoothing off, one tick jumps straight to the game's own FOV
        // option.
        run("fov 90", "tick 1");
        assertEquals(90f, vissedfovcontrolClient.getCurrentFOV());
    }

    @Test
    void rendererReturnsModFovWhileOnWithAPlayer() {
        run("join", "glide on", "tick 200");
        // Gliding alone gives 70 × 1.2 = 84.
        assertEquals(84f, host.renderer.method_3196(), 0.001f);

        run("leave");
        // Without a player the game's own 70 comes back.
        assertEquals(70f, host.renderer.method_3196());

        run("join");
        FOVConfigManager.getConfig().enabled = false;
        // Turning the mod off takes effect at once, with no tick needed.
        assertEquals(70f, host.renderer.method_3196());
    }

    @Test
    void bobbingStopsOnlyWhileOnWithShakeDisabled() {
        FOVConfig config = FOVConfigManager.getConfig();
        run("join");
        // Bobbing stops only when a player is present, the mod is on and camera shake is disabled.
        assertTrue(bobs());
        config.disableCameraShake = true;
        assertFalse(bobs());
        run("leave");
        assertTrue(bobs());
        run("join");
        config.enabled = false;
        assertTrue(bobs());
    }

    @Test
    void dataGenerationCreatesOneEmptyPack() throws Exception {
        assertEquals("1 pack(s) created\npack 1: 0 provider(s)\n", GameHost.generateData());
    }

    @Test
    void idIsInTheModNamespace() {
        assertEquals("vissedfovcontrol:x", vissedfovcontrolClient.id("x").toString());
    }
}
