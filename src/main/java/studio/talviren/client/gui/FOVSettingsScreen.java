/*
 * Builds a settings screen that edits the shared FOV config object in place: each feature row
 * pairs a toggle button with a slider that maps its 0–1 position onto a multiplier or speed and
 * writes it into the config at once. updateButtonStates ties each control's field_22763 flag to
 * the master switch and each slider's flag to its own toggle as well. Save clamps through
 * FOVConfig.validate() and persists; every exit reopens the screen that opened this one.
 */
package studio.talviren.client.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import studio.talviren.client.config.FOVConfig;
import studio.talviren.client.config.FOVConfigManager;

@Environment(EnvType.CLIENT)
public class FOVSettingsScreen extends class_437 {
    /**
     * Screen handed in by the opener; Save, Cancel, Right Shift and method_25419 all reopen it
     * with method_1507.
     */
    private final class_437 parent;
    /**
     * The object FOVConfigManager.getConfig() returned at construction; widget callbacks change
     * its fields immediately, before Save is pressed.
     */
    private FOVConfig config;

    // Кнопки
    private class_4185 enabledButton;
    private class_4185 sprintingButton;
    private class_4185 elytraButton;
    private class_4185 swimmingButton;
    private class_4185 usingItemButton;
    private class_4185 smoothTransitionButton;
    private class_4185 disableShakeButton;

    // Слайдеры
    private class_357 sprintingSlider;
    private class_357 elytraSlider;
    private class_357 swimmingSlider;
    private class_357 usingItemSlider;
    private class_357 transitionSpeedSlider;

    public FOVSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("FOV Control Settings"));
        this.parent = parent;
        this.config = FOVConfigManager.getConfig();
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Every widget is placed from these two values: rows span centerX-150 to centerX+150, with
        // 100-wide toggles, a 10-pixel gap and 190-wide sliders; for field_22789 = 400, toggles
        // cover x 50–150 and sliders 160–350.
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 4;

        // Главный переключатель
        this.enabledButton = class_4185.method_46430(getEnabledText(config.enabled), button -> {
            config.enabled = !config.enabled;
            button.method_25355(getEnabledText(config.enabled));
            // Flipping the master switch changes what every other control depends on, so all flags
            // are recomputed, not just this label.
            updateButtonStates();
        }).method_46434(centerX - 100, startY, 200, 20).method_46431();
        this.method_37063(enabledButton);

        // Спринт
        this.sprintingButton = class_4185.method_46430(getToggleText("Бег", config.sprinting), button -> {
            config.sprinting = !config.sprinting;
            button.method_25355(getToggleText("Бег", config.sprinting));
            // This sets the slider from config.sprinting alone; updateButtonStates also folds in
            // config.enabled, and sets this button's own flag from config.enabled.
            sprintingSlider.field_22763 = config.sprinting;
        }).method_46434(centerX - 150, startY + 30, 100, 20).method_46431();
        this.method_37063(sprintingButton);

        // The start position is (m − 0.5) / 1.5, the inverse of the 0.5 + v·1.5 used below, so the
        // slider covers 0.5×–2.0×, the range validate() clamps to; the default 1.1 starts at 0.4
        // and reads back as 1.10.
        this.sprintingSlider = new class_357(centerX - 40, startY + 30, 190, 20,
                class_2561.method_43470("Множитель: " + String.format("%.2f", config.sprintingMultiplier) + "x"),
                (config.sprintingMultiplier - 0.5) / 1.5) {
            @Override
            protected void method_25346() {
                // Label and stored value use the same formula in two places; changing one mapping
                // without the other makes the label disagree with what is saved.
                double value = 0.5 + this.field_22753 * 1.5;
                method_25355(class_2561.method_43470("Множитель: " + String.format("%.2f", value) + "x"));
            }

            @Override
            protected void method_25344() {
                // The stored value is not rounded, while the label shows two decimals.
                config.sprintingMultiplier = (float)(0.5 + this.field_22753 * 1.5);
            }
        };
        this.method_37063(sprintingSlider);

        // Элитры
        this.elytraButton = class_4185.method_46430(getToggleText("Элитры", config.elytra), button -> {
            config.elytra = !config.elytra;
            button.method_25355(getToggleText("Элитры", config.elytra));
            elytraSlider.field_22763 = config.elytra;
        }).method_46434(centerX - 150, startY + 55, 100, 20).method_46431();
        this.method_37063(elytraButton);

        this.elytraSlider = new class_357(centerX - 40, startY + 55, 190, 20,
                class_2561.method_43470("Множитель: " + String.format("%.2f", config.elytraMultiplier) + "x"),
                (config.elytraMultiplier - 0.5) / 1.5) {
            @Override
            protected void method_25346() {
                double value = 0.5 + this.field_22753 * 1.5;
                method_25355(class_2561.method_43470("Множитель: " + String.format("%.2f", value) + "x"));
            }

            @Override
            protected void method_25344() {
                config.elytraMultiplier = (float)(0.5 + this.field_22753 * 1.5);
            }
        };
        this.method_37063(elytraSlider);

        // Плавание
        this.swimmingButton = class_4185.method_46430(getToggleText("Плавание", config.swimming), button -> {
            config.swimming = !config.swimming;
            button.method_25355(getToggleText("Плавание", config.swimming));
            swimmingSlider.field_22763 = config.swimming;
        }).method_46434(centerX - 150, startY + 80, 100, 20).method_46431();
        this.method_37063(swimmingButton);

        this.swimmingSlider = new class_357(centerX - 40, startY + 80, 190, 20,
                class_2561.method_43470("Множитель: " + String.format("%.2f", config.swimmingMultiplier) + "x"),
                (config.swimmingMultiplier - 0.5) / 1.5) {
            @Override
            protected void method_25346() {
                double value = 0.5 + this.field_22753 * 1.5;
                method_25355(class_2561.method_43470("Множитель: " + String.format("%.2f", value) + "x"));
            }

            @Override
            protected void method_25344() {
                config.swimmingMultiplier = (float)(0.5 + this.field_22753 * 1.5);
            }
        };
        this.method_37063(swimmingSlider);

        // Использование предмета
        this.usingItemButton = class_4185.method_46430(getToggleText("Предметы", config.usingItem), button -> {
            config.usingItem = !config.usingItem;
            button.method_25355(getToggleText("Предметы", config.usingItem));
            usingItemSlider.field_22763 = config.usingItem;
        }).method_46434(centerX - 150, startY + 105, 100, 20).method_46431();
        this.method_37063(usingItemButton);

        this.usingItemSlider = new class_357(centerX - 40, startY + 105, 190, 20,
                class_2561.method_43470("Множитель: " + String.format("%.2f", config.usingItemMultiplier) + "x"),
                (config.usingItemMultiplier - 0.5) / 1.5) {
            @Override
            protected void method_25346() {
                double value = 0.5 + this.field_22753 * 1.5;
                method_25355(class_2561.method_43470("Множитель: " + String.format("%.2f", value) + "x"));
            }

            @Override
            protected void method_25344() {
                config.usingItemMultiplier = (float)(0.5 + this.field_22753 * 1.5);
            }
        };
        this.method_37063(usingItemSlider);

        // Плавный переход
        this.smoothTransitionButton = class_4185.method_46430(getToggleText("Плавность", config.smoothTransition), button -> {
            config.smoothTransition = !config.smoothTransition;
            button.method_25355(getToggleText("Плавность", config.smoothTransition));
            transitionSpeedSlider.field_22763 = config.smoothTransition;
        }).method_46434(centerX - 150, startY + 140, 100, 20).method_46431();
        this.method_37063(smoothTransitionButton);

        // Speed uses its own mapping, 0.01 + v·0.99, matching validate()'s 0.01–1.0 clamp; the
        // default 0.15 starts at 0.14/0.99 ≈ 0.141, and v = 1 gives 1.0, which makes the tick
        // handler's smoothing step land on the target at once.
        this.transitionSpeedSlider = new class_357(centerX - 40, startY + 140, 190, 20,
                class_2561.method_43470("Скорость: " + String.format("%.2f", config.transitionSpeed)),
                (config.transitionSpeed - 0.01) / 0.99) {
            @Override
            protected void method_25346() {
                double value = 0.01 + this.field_22753 * 0.99;
                method_25355(class_2561.method_43470("Скорость: " + String.format("%.2f", value)));
            }

            @Override
            protected void method_25344() {
                config.transitionSpeed = (float)(0.01 + this.field_22753 * 0.99);
            }
        };
        this.method_37063(transitionSpeedSlider);

        // Отключение тряски камеры
        this.disableShakeButton = class_4185.method_46430(class_2561.method_43470("Тряска камеры: " + (config.disableCameraShake ? "§cВЫКЛ" : "§aВКЛ")), button -> {
            config.disableCameraShake = !config.disableCameraShake;
            button.method_25355(class_2561.method_43470("Тряска камеры: " + (config.disableCameraShake ? "§cВЫКЛ" : "§aВКЛ")));
        }).method_46434(centerX - 150, startY + 170, 300, 20).method_46431();
        this.method_37063(disableShakeButton);

        // Кнопки управления
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Сохранить и выйти"), button -> {
            // Clamps all four multipliers into 0.5–2.0 and the speed into 0.01–1.0 before they are
            // persisted.
            config.validate();
            FOVConfigManager.save();
            this.field_22787.method_1507(parent);
        }).method_46434(centerX - 150, startY + 200, 140, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Отмена"), button -> {
            // Cancel does not touch the fields the widgets already changed; it only calls
            // FOVConfigManager.load() and returns to parent.
            FOVConfigManager.load();
            this.field_22787.method_1507(parent);
        }).method_46434(centerX + 10, startY + 200, 140, 20).method_46431());

        // Runs last because it dereferences every button and slider field, all assigned only by
        // this point; the master button's callback calls it again, but only after init.
        updateButtonStates();
    }

    private class_2561 getEnabledText(boolean enabled) {
        return class_2561.method_43470("Мод " + (enabled ? "§aВКЛ" : "§cВЫКЛ"));
    }

    /**
     * Both label helpers embed § color codes in the text: green for on, red for off; this one adds
     * a check or cross after the feature name.
     */
    private class_2561 getToggleText(String name, boolean enabled) {
        return class_2561.method_43470(name + ": " + (enabled ? "§a✓" : "§c✗"));
    }

    /**
     * A slider's flag is true only when both the master switch and its toggle are on, while the
     * toggles and shake button follow the master switch alone; enabled true with elytra false
     * gives elytraButton true and elytraSlider false.
     */
    private void updateButtonStates() {
        boolean modEnabled = config.enabled;
        sprintingButton.field_22763 = modEnabled;
        elytraButton.field_22763 = modEnabled;
        swimmingButton.field_22763 = modEnabled;
        usingItemButton.field_22763 = modEnabled;
        smoothTransitionButton.field_22763 = modEnabled;
        disableShakeButton.field_22763 = modEnabled;

        sprintingSlider.field_22763 = modEnabled && config.sprinting;
        elytraSlider.field_22763 = modEnabled && config.elytra;
        swimmingSlider.field_22763 = modEnabled && config.swimming;
        usingItemSlider.field_22763 = modEnabled && config.usingItem;
        transitionSpeedSlider.field_22763 = modEnabled && config.smoothTransition;
    }

    /**
     * Fills the whole screen with a gradient whose alpha goes from 0xC0 to 0xD0, then draws the
     * title at y 20 and the hint 20 pixels above the bottom, before super draws over them.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Полупрозрачный тёмный фон
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);

        // Заголовок
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFF);

        // Подсказка
        context.method_27534(this.field_22793,
                class_2561.method_43470("Нажми ПРАВЫЙ SHIFT чтобы закрыть").method_27692(class_124.field_1080),
                this.field_22789 / 2, this.field_22790 - 20, 0xFFFFFF);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Проверяем правый Shift
        if (keyCode == GLFW.GLFW_KEY_RIGHT_SHIFT) {
            // Закрываем меню
            this.field_22787.method_1507(parent);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The game hands keys over in this form; what keyPressed does not take, such as Escape,
        // goes on to the base screen.
        return keyPressed(input.comp_4795(), input.comp_4796(), input.comp_4797()) || super.method_25404(input);
    }

    /**
     * This path also skips validate() and save, so edits already written into the config object
     * are not persisted here.
     */
    @Override
    public void method_25419() {
        // При закрытии через ESC возвращаемся на предыдущий экран
        this.field_22787.method_1507(parent);
    }
}
