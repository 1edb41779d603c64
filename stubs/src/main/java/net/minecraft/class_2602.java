// Stand-in for Minecraft's ClientPlayPacketListener (class_2602).
package net.minecraft;

public interface class_2602 {
}
