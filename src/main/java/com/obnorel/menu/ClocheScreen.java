package com.obnorel.menu;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/** The cloche screen, with a growth bar between the bone meal and the output slots. */
public class ClocheScreen extends class_465<ClocheMenu> {

    private static final class_2960 TEXTURE = class_2960.method_60655("obnorel",
            "textures/gui/bamboo_cloche.png");
    /** The full bar, taken from u = 176 on the 256x256 sheet. */
    private static final int BAR_WIDTH = 22;
    private static final int BAR_HEIGHT = 15;

    public ClocheScreen(ClocheMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        // This centres the sprite on the screen.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        graphics.method_25290(TEXTURE, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);

        // The bar grows rightward with the growth of the current cycle; none is drawn at zero.
        int width = (int) (this.field_2797.getGrowth() * BAR_WIDTH);
        if (width > 0) {
            graphics.method_25290(TEXTURE, x + 101, y + 25, 176.0F, 0.0F, width, BAR_HEIGHT, 256, 256);
        }
    }
}
