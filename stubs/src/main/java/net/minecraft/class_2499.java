// Stand-in for Minecraft's NbtList (class_2499).
package net.minecraft;

import java.util.ArrayList;

/**
 * Accepts elements of mixed types, unlike the game's list, which throws when an added element's
 * type differs from its held type.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {

    @Override
    public byte method_10711() {
        return 9;
    }

    public class_2487 method_10602(int index) {
        return index >= 0 && index < size() && get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}
