// Stand-in for Fabric API's InventoryStorage: a storage with one view per inventory slot.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;

public interface InventoryStorage extends Storage<ItemVariant> {

    List<SingleSlotStorage<ItemVariant>> getSlots();
}
