// Stand-in for Minecraft's text formatting (class_124): gray, with its colour code.
package net.minecraft;

public enum class_124 {
    field_1080("§7");

    final String code;

    class_124(String code) {
        this.code = code;
    }
}
