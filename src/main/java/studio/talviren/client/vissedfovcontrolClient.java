package studio.talviren.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import studio.talviren.client.config.FOVConfig;
import studio.talviren.client.config.FOVConfigManager;
import studio.talviren.client.gui.FOVSettingsScreen;

@Environment(EnvType.CLIENT)
public class vissedfovcontrolClient implements ClientModInitializer {
	/**
	 * Namespace for the logger and for identifiers built by id(); changing it changes every
	 * identifier it produces.
	 */
	public static final String MOD_ID = "vissedfovcontrol";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Переменные для отслеживания текущего и целевого FOV
	private static float currentFOV = 70.0f;
	/**
	 * Both start at 70 so the first smoothed ticks do not jump from zero before the game's base
	 * value is read.
	 */
	private static float targetFOV = 70.0f;

	// Флаг инициализации
	private static boolean initialized = false;

	// Клавиша для открытия меню
	private static class_304 openMenuKey;
	/**
	 * Holds last tick's key state so the menu opens once per press rather than on every tick the
	 * key is held.
	 */
	private static boolean wasPressed = false;

	@Override
	public void onInitializeClient() {
		LOGGER.info("Talviren FOV Control Client initialized");

		// Загружаем конфигурацию
		FOVConfigManager.load();

		// Регистрируем клавишу правый Shift для открытия меню
		openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.vissedfovcontrol.openmenu",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_RIGHT_SHIFT,
				class_304.class_11900.field_62556
		));

		// Регистрируем обработчик тиков клиента
		ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);

		// Set last so the tick handler does nothing until the key binding exists; the handler
		// dereferences openMenuKey.
		initialized = true;
	}

	private void onClientTick(class_310 client) {
		// Player and world are both required, since updateFOV reads player state every tick.
		if (!initialized || client.field_1724 == null || client.field_1687 == null) {
			return;
		}

		// Обработка нажатия клавиши для открытия меню
		boolean isPressed = openMenuKey.method_1434();
		// The instanceof check stops a second settings screen from opening over the first one.
		if (isPressed && !wasPressed && !(client.field_1755 instanceof FOVSettingsScreen)) {
			client.method_1507(new FOVSettingsScreen(client.field_1755));
		}
		// Recorded on every tick, including ticks when the screen is open, so edge detection stays
		// in step.
		wasPressed = isPressed;

		// Обновляем FOV
		updateFOV(client);
	}

	/**
	 * Runs once per client tick, so smoothing speed depends on the tick rate and not on the frame
	 * rate.
	 */
	private void updateFOV(class_310 client) {
		class_746 player = client.field_1724;
		FOVConfig config = FOVConfigManager.getConfig();

		// Получаем базовый FOV из настроек Minecraft
		float baseFOV = (float) client.field_1690.method_41808().method_41753();

		// Определяем текущие состояния player
		boolean sprinting = player.method_5624();
		boolean gliding = player.method_6128(); // Элитры
		boolean swimming = player.method_5681();
		boolean usingItem = player.method_6115();

		// Если мод отключен, возвращаем стандартный FOV
		if (!config.enabled) {
			// When disabled, the value still eases toward the base value below instead of snapping
			// to it.
			targetFOV = baseFOV;
		} else {
			// Применяем множители в зависимости от состояния
			float multiplier = 1.0f;

			if (config.sprinting && sprinting) {
				// Multipliers compound, e.g. base 70 while sprinting (1.1) and swimming (1.15)
				// gives 70 × 1.265 ≈ 88.6.
				multiplier *= config.sprintingMultiplier;
			}

			if (config.elytra && gliding) {
				multiplier *= config.elytraMultiplier;
			}

			if (config.swimming && swimming) {
				multiplier *= config.swimmingMultiplier;
			}

			if (config.usingItem && usingItem) {
				multiplier *= config.usingItemMultiplier;
			}

			// Вычисляем целевой FOV
			targetFOV = baseFOV * multiplier;
		}

		// Плавный переход
		if (config.smoothTransition) {
			// Линейная интерполяция между текущим и целевым FOV
			currentFOV += (targetFOV - currentFOV) * config.transitionSpeed;
		} else {
			// Мгновенное изменение
			currentFOV = targetFOV;
		}
	}

	// Публичный метод для получения текущего FOV
	public static float getCurrentFOV() {
		// Holds the last smoothed value, which changes only on client ticks.
		return currentFOV;
	}

	// Вспомогательный метод для создания Identifier
	public static class_2960 id(String path) {
		// Builds an identifier in this mod's namespace from the given path.
		return class_2960.method_60655(MOD_ID, path);
	}
}
