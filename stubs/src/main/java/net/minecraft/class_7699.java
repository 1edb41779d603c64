// Stand-in for Minecraft's FeatureSet (class_7699): the stand-in has only the vanilla features.
package net.minecraft;

public final class class_7699 {
}
