// Stand-in for Minecraft's screen (class_437): its size, client, title and widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_437 {
    public final List<class_339> widgets = new ArrayList<>();
    protected final class_2561 field_22785;
    protected int field_22789;
    protected int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < widgets.size(); i++) {
            context.drawn.add("widget " + i + ": " + widgets.get(i));
        }
    }

    public boolean method_25404(class_11908 input) {
        // Escape always closes here, while Minecraft's screen first checks shouldCloseOnEsc.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
