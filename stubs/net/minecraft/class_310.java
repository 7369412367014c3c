// Stand-in for Minecraft's client (class_310): the player, the world, the open screen and the options.
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();

    /** Opens the screen, sized to a 640x360 window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, 640, 360);
        }
    }
}
