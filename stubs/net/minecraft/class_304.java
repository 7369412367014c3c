// Stand-in for Minecraft's key binding (class_304): a key code and whether it is held.
package net.minecraft;

public class class_304 {
    public final int code;
    public boolean pressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    public boolean method_1434() {
        return pressed;
    }

    public enum class_11900 {
        field_62556
    }
}
