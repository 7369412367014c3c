// Stand-in for Minecraft's text (class_2561): a literal string, optionally formatted.
package net.minecraft;

public class class_2561 {
    private final String string;
    private class_124 formatting;

    private class_2561(String string) {
        this.string = string;
    }

    public static class_2561 method_43470(String string) {
        return new class_2561(string);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public String toString() {
        // Minecraft's text toString gives a debug form, not this colour-code prefix.
        return formatting == null ? string : formatting.code + string;
    }
}
