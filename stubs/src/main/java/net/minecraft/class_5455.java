// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the registries a world sees. The stand-in's
// registries are the static ones of class_7923, so this only marks which side asks.
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
}
