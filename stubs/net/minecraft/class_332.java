// Stand-in for Minecraft's draw context (class_332): records what is drawn, a line a call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        drawn.add(String.format("gradient %d,%d to %d,%d from %08x to %08x", x1, y1, x2, y2, colorStart, colorEnd));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add(String.format("text \"%s\" centred at %d,%d", text, centerX, y));
    }
}
