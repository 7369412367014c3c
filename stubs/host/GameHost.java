// Stand-in host: Minecraft with the Fabric loader, reduced to what the mod needs. It loads the mod from
// fabric.mod.json, weaves its mixins into the stand-in renderer and plays typed commands, one a line.
package host;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;

public class GameHost {
    public final class_310 client = new class_310();
    public final class_757 renderer = new class_757(client);
    private final List<class_757.Injector> handlers = new ArrayList<>();

    private GameHost() {
        renderer.injector = (method, at, info) -> handlers.forEach(handler -> handler.inject(method, at, info));
    }

    public static void main(String[] args) throws Exception {
        // The real loader is started with this property set for data generation.
        if (System.getProperty("fabric-api.datagen") != null) {
            System.out.print(generateData());
            return;
        }
        GameHost host = start();
        System.out.printf("%d key binding(s), %d tick handler(s) registered%n",
                KeyBindingHelper.KEYS.size(), ClientTickEvents.END_CLIENT_TICK.listeners.size());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(host.run(line));
        }
    }

    /** Starts a fresh game with nothing registered: weaves the mixins, then runs the main and client entrypoints. */
    public static GameHost start() throws Exception {
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        KeyBindingHelper.KEYS.clear();
        GameHost host = new GameHost();
        JsonObject mod = read("fabric.mod.json");
        for (JsonElement name : mod.getAsJsonArray("mixins")) {
            JsonObject config = read(name.getAsString());
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                host.weave(Class.forName(config.get("package").getAsString() + "." + mixin.getAsString()));
            }
        }
        for (ModInitializer entrypoint : entrypoints(mod, "main", ModInitializer.class)) {
            entrypoint.onInitialize();
        }
        for (ClientModInitializer entrypoint : entrypoints(mod, "client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
        return host;
    }

    /** Runs the data generation entrypoints and tells which packs they created. */
    public static String generateData() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (DataGeneratorEntrypoint entrypoint : entrypoints(read("fabric.mod.json"), "fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(generator);
        }
        StringBuilder out = new StringBuilder(generator.packs.size() + " pack(s) created\n");
        for (int i = 0; i < generator.packs.size(); i++) {
            out.append("pack ").append(i + 1).append(": ").append(generator.packs.get(i).providers.size()).append(" provider(s)\n");
        }
        return out.toString();
    }

    private static JsonObject read(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(GameHost.class.getResourceAsStream("/" + resource), UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static <T> List<T> entrypoints(JsonObject mod, String key, Class<T> type) throws Exception {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }

    /** Mixes into the renderer, the only target here: @Shadow fields get the renderer's, @Inject handlers are called at their point. */
    private void weave(Class<?> type) throws Exception {
        Object mixin = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Shadow.class)) {
                Field target = class_757.class.getDeclaredField(field.getName());
                target.setAccessible(true);
                field.setAccessible(true);
                // The shadow field gets a copy of the renderer's value made once at weaving,
                // unlike Mixin, where a shadow reads and writes the live target field.
                field.set(mixin, target.get(renderer));
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) {
                continue;
            }
            method.setAccessible(true);
            // Only the first @At is used and targets are matched by method name alone, while Mixin
            // injects at every @At given.
            List<String> targets = List.of(inject.method());
            String point = inject.at()[0].value();
            handlers.add((target, at, info) -> {
                if (targets.contains(target) && at.equals(point)) {
                    try {
                        // The handler receives only the callback info, whereas Mixin passes the
                        // target method's arguments before it, so handlers written with arguments
                        // fail here.
                        method.invoke(mixin, info);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }

    /** Plays one command and returns what it prints. */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        class_746 player = client.field_1724;
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "join" -> {
                client.field_1687 = new class_638();
                client.field_1724 = new class_746();
            }
            case "leave" -> {
                client.field_1724 = null;
                client.field_1687 = null;
            }
            case "sprint", "glide", "swim", "use" -> {
                if (player == null) {
                    return "no player\n";
                }
                boolean on = words[1].equals("on");
                switch (words[0]) {
                    case "sprint" -> player.sprinting = on;
                    case "glide" -> player.gliding = on;
                    case "swim" -> player.swimming = on;
                    default -> player.usingItem = on;
                }
            }
            case "fov" -> client.field_1690.method_41808().set(Integer.parseInt(words[1]));
            case "press", "release" -> {
                int key = Integer.parseInt(words[1]);
                boolean press = words[0].equals("press");
                // A press goes to the open screen; key bindings only hear it while no screen is open.
                if (press && screen != null) {
                    screen.method_25404(new class_11908(key, 0, 0));
                } else {
                    KeyBindingHelper.KEYS.stream().filter(binding -> binding.code == key)
                            .forEach(binding -> binding.pressed = press);
                }
            }
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
                }
            }
            case "frame" -> {
                return frame();
            }
            case "click", "slide" -> {
                if (screen == null) {
                    return "no screen\n";
                }
                class_339 widget = screen.widgets.get(Integer.parseInt(words[1]));
                // Inactive widgets take no clicks or drags.
                if (widget.field_22763 && widget instanceof class_4185 button && words[0].equals("click")) {
                    button.press();
                } else if (widget.field_22763 && widget instanceof class_357 slider && words[0].equals("slide")) {
                    slider.slide(Double.parseDouble(words[2]));
                }
            }
            default -> {
                return "unknown command: " + line + "\n";
            }
        }
        return "";
    }

    private String frame() {
        float fov = renderer.method_3196();
        renderer.method_3186();
        StringBuilder out = new StringBuilder(String.format("fov %.2f, view %s%n", fov, renderer.bobbed ? "bobbed" : "steady"));
        class_437 screen = client.field_1755;
        if (screen != null) {
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 1.0f);
            out.append("screen ").append(screen.getClass().getSimpleName()).append('\n');
            context.drawn.forEach(drawn -> out.append("  ").append(drawn).append('\n'));
        }
        return out.toString();
    }
}
