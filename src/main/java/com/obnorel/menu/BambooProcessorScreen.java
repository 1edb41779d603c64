/*
 * Draws the processor background for the menu's lane count and lays one progress arrow per lane
 * over it. The screen height comes from the menu. Arrow positions come from BambooProcessorMenu's
 * static layout helpers, the same ones that place the menu's slots, so the sprite, slots and
 * arrows line up for every lane count.
 */
package com.obnorel.menu;

import com.obnorel.block.entity.BambooProcessorBlockEntity;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

/** The processor screen, with one progress arrow per lane. */
public class BambooProcessorScreen extends class_465<BambooProcessorMenu> {

    /** One sprite per tier, picked by the lane count the menu was built with. */
    private static class_2960 texture(int lanes) {
        // Lane counts other than 5, 7 and ULTIMATE_LANES fall back to the base sprite, matching
        // the default menu type the menu picks for the same count.
        String name = switch (lanes) {
            case 5 -> "bamboo_processor_advanced";
            case 7 -> "bamboo_processor_elite";
            case BambooProcessorBlockEntity.ULTIMATE_LANES -> "bamboo_processor_ultimate";
            default -> "bamboo_processor";
        };
        // Each tier needs textures/gui/<name>.png in the obnorel namespace.
        return class_2960.method_60655("obnorel",
                "textures/gui/" + name + ".png");
    }

    public BambooProcessorScreen(BambooProcessorMenu menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
        // The height follows the number of lane rows; e.g. 3 lanes gives inventoryTop 16 + 3*18 +
        // 14 = 84 and a height of 84 + 82 = 166.
        this.field_2779 = menu.getImageHeight();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Label positions relative to the sprite.
        this.field_25267 = 8;
        this.field_25268 = 6;
        this.field_25269 = 8;
        // The inventory label sits 12px above the player inventory, so it moves down with taller
        // machines.
        this.field_25270 = this.field_2797.inventoryTop() - 12;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        class_2960 texture = texture(this.field_2797.getLanes());
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        // The sprite is centred on screen, and the background is drawn from the top-left corner of
        // a 256x256 sheet.
        graphics.method_25290(texture, x, y, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);

        // the arrow of each lane, clipped to its progress
        int lanes = this.field_2797.getLanes();
        for (int lane = 0; lane < lanes; lane++) {
            int width = this.field_2797.getArrowWidth(lane);
            // A lane with zero progress draws no arrow at all.
            if (width > 0) {
                // The filled arrow is cut from x=176 on the sheet, placed one pixel below the lane
                // top, and is only as wide as the progress; e.g. half of MAX_PROGRESS gives 11 of
                // 22px.
                graphics.method_25290(texture, x + BambooProcessorMenu.arrowX(lanes, lane),
                        y + BambooProcessorMenu.laneY(lanes, lane) + 1,
                        176.0F, 0.0F, width, 15, 256, 256);
            }
        }
    }
}
