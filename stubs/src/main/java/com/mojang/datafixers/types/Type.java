// Stand-in for DataFixerUpper's Type: a data-fixer type the mod only ever passes as null.
package com.mojang.datafixers.types;

public interface Type<A> {
}
