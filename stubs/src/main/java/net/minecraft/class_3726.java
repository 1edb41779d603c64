// Stand-in for Minecraft's ShapeContext (class_3726): passed to shape queries; the mod reads nothing from it.
package net.minecraft;

public interface class_3726 {
}
