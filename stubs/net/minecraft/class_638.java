// Stand-in for Minecraft's client world (class_638): only its presence matters to the mod.
package net.minecraft;

public class class_638 {
}
