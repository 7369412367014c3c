// Stand-in for Minecraft's text renderer (class_327): handed to the draw calls only.
package net.minecraft;

public class class_327 {
}
