// Stand-in for Minecraft's ItemPlacementContext (class_1750): where a block goes, the clicked block when it
// is air, else the block against the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {

    private final class_2338 placePos;
    private final boolean canReplaceExisting;

    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.method_8041(),
                new class_3965(class_243.method_24953(context.method_8037()), context.method_8038(), context.method_8037(), false));
        this.canReplaceExisting = context.method_8045().method_8320(context.method_8037()).method_26215();
        this.placePos = canReplaceExisting ? context.method_8037() : context.method_8037().method_10093(context.method_8038());
    }

    @Override
    public class_2338 method_8037() {
        return placePos;
    }

    public boolean method_7716() {
        return canReplaceExisting || method_8045().method_8320(placePos).method_26215();
    }

    /** The direction the placing player looks in (north without a player). */
    public class_2350 method_7715() {
        return method_8036() == null ? class_2350.field_11043 : method_8036().lookDirection;
    }
}
