package net.ixlelin.ixlelin;

/**
 * Holds the store in the notifications slot of ApplicationInitializedEventArgs; nothing reads
 * that slot yet.
 */
public final class ItemStoreObserver {
    private final ItemStore itemStore;

    public ItemStoreObserver(ItemStore itemStore) {
        this.itemStore = itemStore;
    }

    public final ItemStore getItemStore() {
        return this.itemStore;
    }
}
