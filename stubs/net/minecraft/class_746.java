// Stand-in for Minecraft's client player (class_746): the states the mod reads, set by the host.
package net.minecraft;

public class class_746 {
    public boolean sprinting;
    public boolean gliding;
    public boolean swimming;
    public boolean usingItem;

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_6128() {
        return gliding;
    }

    public boolean method_5681() {
        return swimming;
    }

    public boolean method_6115() {
        return usingItem;
    }
}
