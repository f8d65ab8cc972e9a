package indi.shinado.piping.downloadable;

/** Marks an item that is sold in the store (StoreItem's rows). */
public interface Payable {
}
