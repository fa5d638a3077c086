/*
 * Immutable event record carrying the storage instance involved in a rename.
 */
package com.syrotro.storageexplorer.swing.ui.event;

import com.syrotro.storageexplorer.core.model.instance.StorageInstance;

public record StorageInstanceRenamed(StorageInstance storageInstance) { }
