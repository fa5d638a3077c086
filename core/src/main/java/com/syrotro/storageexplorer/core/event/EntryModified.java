/*
 * Event record that carries one storage entry, the entry that was modified.
 */
package com.syrotro.storageexplorer.core.event;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

public record EntryModified(StorageEntry storageEntry) {
}
