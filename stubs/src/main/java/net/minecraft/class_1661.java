// Stand-in for Minecraft's PlayerInventory (class_1661): the 36 main slots, slot 0 in hand.
package net.minecraft;

public class class_1661 extends class_1277 {

    public final class_1657 field_7546;
    public int field_7545;

    public class_1661(class_1657 player) {
        super(36);
        this.field_7546 = player;
    }

    public class_1799 method_7391() {
        return method_5438(field_7545);
    }

    /** Merges into matching stacks, then empty slots; true when the whole stack went in. */
    public boolean method_7394(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < method_5439() && !stack.method_7960(); slot++) {
                class_1799 held = method_5438(slot);
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(held, stack)) {
                    int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                    held.method_7933(Math.max(0, moved));
                    stack.method_7934(Math.max(0, moved));
                } else if (pass == 1 && held.method_7960()) {
                    method_5447(slot, stack.method_7971(stack.method_7914()));
                }
            }
        }
        return stack.method_7960();
    }
}
