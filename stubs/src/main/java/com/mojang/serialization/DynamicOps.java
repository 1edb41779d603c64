// Replacement for DataFixerUpper's DynamicOps: names the format a codec reads; JsonOps is the only one.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
