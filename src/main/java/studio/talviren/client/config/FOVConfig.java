package studio.talviren.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class FOVConfig {
    // Основной переключатель
    public boolean enabled = true;

    // Плавный переход
    public boolean smoothTransition = true;
    /**
     * Each tick closes this fraction of the remaining gap; at 0.15 a gap of 20 shrinks to 17, then
     * about 14.5.
     */
    public float transitionSpeed = 0.15f; // 0.01 - медленно, 1.0 - мгновенно

    // Настройки для бега
    public boolean sprinting = true;
    public float sprintingMultiplier = 1.1f;

    // Настройки для элитр (свободное падение)
    public boolean elytra = true;
    public float elytraMultiplier = 1.2f;

    // Настройки для плавания
    public boolean swimming = true;
    public float swimmingMultiplier = 1.15f;

    // Настройки для использования предмета (щит, лук, зелья)
    public boolean usingItem = true;
    /**
     * A value below 1 narrows the view while an item is in use.
     */
    public float usingItemMultiplier = 0.85f;

    // Дополнительные настройки
    public boolean disableCameraShake = false; // Убрать тряску камеры

    // Метод для валидации значений множителей
    public void validate() {
        // All four multipliers are clamped to 0.5–2.0, the same range the settings sliders cover.
        sprintingMultiplier = Math.max(0.5f, Math.min(2.0f, sprintingMultiplier));
        elytraMultiplier = Math.max(0.5f, Math.min(2.0f, elytraMultiplier));
        swimmingMultiplier = Math.max(0.5f, Math.min(2.0f, swimmingMultiplier));
        usingItemMultiplier = Math.max(0.5f, Math.min(2.0f, usingItemMultiplier));
        // The lower bound of 0.01 keeps smoothing moving; at 0 the current value would never reach
        // the target.
        transitionSpeed = Math.max(0.01f, Math.min(1.0f, transitionSpeed));
    }
}
