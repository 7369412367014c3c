/*
 * Each test starts a host, joins a world and holds right shift for one tick, which opens the
 * settings screen. It then drives the widgets by index through "click" and "slide". The indices
 * the tests rely on are: 0 is the mod switch; odd indices 1 to 9 are toggles, each followed by its
 * slider; 11 is the camera shake button; 12 saves and 13 cancels. The key is released at the end
 * of setup, so later presses in a test start from a released key.
 */
package studio.talviren.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.GameHost;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_339;
import studio.talviren.client.config.FOVConfig;
import studio.talviren.client.config.FOVConfigManager;

class FOVSettingsScreenTest {
    private GameHost host;
    /**
     * Holds the object shared at setup; after a save or cancel, load replaces it, which is why
     * those tests read through getConfig instead.
     */
    private FOVConfig config;

    @BeforeEach
    void openWithRightShift() throws Exception {
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("vissedfovcontrol.json"));
        host = GameHost.start();
        run("join", "tick 1", "press 344", "tick 1", "release 344");
        assertInstanceOf(FOVSettingsScreen.class, host.client.field_1755);
        config = FOVConfigManager.getConfig();
    }

    private void run(String... commands) {
        for (String command : commands) {
            host.run(command);
        }
    }

    private class_339 widget(int index) {
        return host.client.field_1755.widgets.get(index);
    }

    @Test
    void drawsBackgroundTitleHintAndWidgets() {
        String frame = host.run("frame");
        // The background spans the whole 640x360 window the screen was sized to.
        assertTrue(frame.contains("gradient 0,0 to 640,360 from c0101010 to d0101010"));
        assertTrue(frame.contains("text \"FOV Control Settings\" centred at 320,20"));
        assertTrue(frame.contains("text \"§7Нажми ПРАВЫЙ SHIFT чтобы закрыть\" centred at 320,340"));
        assertTrue(frame.contains("widget 0: Мод §aВКЛ"));
        assertTrue(frame.contains("widget 13: Отмена"));
    }

    @Test
    void modSwitchTurnsOtherControlsOffAndBackOn() {
        // Sprinting is turned off before the mod is switched off and on again.
        run("click 1", "click 0");
        assertFalse(config.enabled);
        for (int i = 1; i <= 11; i++) {
            assertFalse(widget(i).field_22763);
        }
        run("click 0");
        assertTrue(config.enabled);
        assertTrue(widget(1).field_22763);
        // The sprint slider stays inactive because its own toggle is still off, while slider 4
        // comes back on.
        assertFalse(widget(2).field_22763);
        assertTrue(widget(4).field_22763);
        assertTrue(widget(11).field_22763);
    }

    @Test
    void togglesFlipSettingLabelAndSlider() {
        run("click 1", "click 3", "click 5", "click 7", "click 9");
        assertFalse(config.sprinting || config.elytra || config.swimming || config.usingItem || config.smoothTransition);
        String frame = host.run("frame");
        for (String name : List.of("Бег", "Элитры", "Плавание", "Предметы", "Плавность")) {
            assertTrue(frame.contains(name + ": §c✗"), name);
        }
        // Each slider sits right after its toggle and goes inactive with it.
        for (int slider = 2; slider <= 10; slider += 2) {
            assertFalse(widget(slider).field_22763);
        }
        run("click 1");
        assertTrue(config.sprinting);
        assertTrue(widget(2).field_22763);
    }

    @Test
    void slidersSetValuesLiveAndShakeButtonFlips() {
        // The numbers fit a multiplier of 0.5 + 1.5 × slider value: 0.9 gives 1.85, 0 gives 0.5,
        // 0.2 gives 0.8 and 1 gives 2.0.
        run("slide 2 0.9", "slide 4 0", "slide 6 1", "slide 8 0.2", "slide 10 1", "click 11");
        assertEquals(1.85f, config.sprintingMultiplier, 0.0001f);
        assertEquals(0.5f, config.elytraMultiplier, 0.0001f);
        assertEquals(2.0f, config.swimmingMultiplier, 0.0001f);
        assertEquals(0.8f, config.usingItemMultiplier, 0.0001f);
        assertEquals(1.0f, config.transitionSpeed, 0.0001f);
        assertTrue(config.disableCameraShake);
        assertTrue(host.run("frame").contains("widget 2: Множитель: 1.85x"));
    }

    @Test
    void saveClampsWritesAndReturns() throws Exception {
        // 3.0 is out of the sliders' range, so 2.0 after restarting shows that saving clamps
        // before writing.
        config.elytraMultiplier = 3.0f;
        run("slide 2 0.9", "click 12");
        assertNull(host.client.field_1755);
        // Restarting reloads the shared config from the file just written.
        GameHost.start();
        assertEquals(1.85f, FOVConfigManager.getConfig().sprintingMultiplier, 0.0001f);
        assertEquals(2.0f, FOVConfigManager.getConfig().elytraMultiplier);
    }

    @Test
    void cancelDiscardsEditsAndReturns() {
        // With no stored file, cancel reloads the defaults, so both the slider edit and the toggle
        // are dropped.
        run("slide 2 0.9", "click 1", "click 13");
        assertNull(host.client.field_1755);
        assertEquals(1.1f, FOVConfigManager.getConfig().sprintingMultiplier);
        assertTrue(FOVConfigManager.getConfig().sprinting);
    }

    @Test
    void escapeAndRightShiftCloseWithoutReopening() {
        // With the screen open the press goes to the screen and not to the binding, so ticking
        // does not reopen it.
        run("press 344", "tick 3");
        assertNull(host.client.field_1755);
        // After the release reaches the binding, a fresh press with no screen open opens the
        // screen again.
        run("release 344", "press 344", "tick 1");
        assertInstanceOf(FOVSettingsScreen.class, host.client.field_1755);
        // 256 is GLFW_KEY_ESCAPE, which closes the screen.
        run("press 256", "tick 3");
        assertNull(host.client.field_1755);
    }

    @Test
    void inactiveWidgetsIgnoreClicksAndDrags() {
        // Once the mod is off, widgets 1 and 2 are inactive, and the host ignores clicks and
        // slides on them.
        run("click 0", "click 1", "slide 2 0.9");
        assertTrue(config.sprinting);
        assertEquals(1.1f, config.sprintingMultiplier);
    }
}
