// Stand-in for Minecraft's ScreenHandler (class_1703): slots, synced properties and the shift-click merge.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public abstract class class_1703 {

    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    @Nullable
    private final class_3917<?> type;
    /** Each synced property as its delegate and index there. */
    private final List<Object[]> properties = new ArrayList<>();

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> method_17358() {
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) {
        for (int i = 0; i < delegate.method_17389(); i++) properties.add(new Object[] {delegate, i});
    }

    public void method_7606(int id, int value) {
        ((class_3913) properties.get(id)[0]).method_17391((int) properties.get(id)[1], value);
    }

    /** Host side: what the game syncs to the client's menu, its slot contents and properties. */
    public void copyTo(class_1703 client) {
        for (int i = 0; i < field_7761.size() && i < client.field_7761.size(); i++) {
            client.field_7761.get(i).method_7673(field_7761.get(i).method_7677().method_7972());
        }
        for (int i = 0; i < properties.size() && i < client.properties.size(); i++) {
            client.method_7606(i, ((class_3913) properties.get(i)[0]).method_17390((int) properties.get(i)[1]));
        }
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    /** Whether the block is still there and the player within 8 blocks of it. */
    protected static boolean method_17695(class_3914 context, class_1657 player, class_2248 block) {
        return context.method_17396((world, pos) -> world.method_8320(pos).method_27852(block)
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    /**
     * Moves stack into slots start..end-1 (from the end when fromLast): first onto stacks of the same item,
     * then into empty slots that accept it. True when anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 held = slot.method_7677();
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(stack, held)) {
                    int amount = Math.min(stack.method_7947(), slot.method_7676(held) - held.method_7947());
                    if (amount > 0) {
                        held.method_7933(amount);
                        stack.method_7934(amount);
                        slot.method_7668();
                        moved = true;
                    }
                } else if (pass == 1 && held.method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.method_7971(slot.method_7676(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
