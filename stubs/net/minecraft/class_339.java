// Stand-in for Minecraft's clickable widget (class_339), the base of buttons and sliders: a label and whether it is active.
package net.minecraft;

public abstract class class_339 {
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message + (field_22763 ? "" : " (inactive)");
    }
}
