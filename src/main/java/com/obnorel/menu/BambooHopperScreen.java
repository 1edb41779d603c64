/*
 * Draws the hopper menu: a background sprite 133px tall from the mod's texture sheet, centred on
 * the screen, followed by the tooltip of the hovered slot.
 */
package com.obnorel.menu;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/** The hopper screen. */
public class BambooHopperScreen extends class_465<BambooHopperMenu> {

    private static final class_2960 TEXTURE = class_2960.method_60655("obnorel",
            "textures/gui/bamboo_hopper.png");

    public BambooHopperScreen(BambooHopperMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // One row of slots: the player inventory starts at y = 51, so the sprite is 133 tall.
        this.field_2779 = 133;
        // The inventory label sits 94px above the bottom, at y = 39, just above the player rows at
        // 51.
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        // Centres the sprite; for example, a sprite 176 wide on a screen 320 wide starts at (320 -
        // 176) / 2 = 72.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        // Copies the top-left region of the 256x256 sheet, as large as the background.
        graphics.method_25290(TEXTURE, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);
    }
}
