// Stand-in for Minecraft's slider (class_357): a value from 0 to 1 that the subclass applies and labels.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    // As dragging does.
    public void slide(double value) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, value));
        if (field_22753 != old) {
            method_25344();
            method_25346();
        }
    }
}
