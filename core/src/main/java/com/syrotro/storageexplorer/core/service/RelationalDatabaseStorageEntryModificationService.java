/*
 * Modification service for the relational database index that refuses every change, returning an
 * Err with the given entry whatever the content or mode.
 */
package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

class RelationalDatabaseStorageEntryModificationService
    implements StorageEntryModificationService<RelationalDatabaseStorageIndex> {
  
  @Override
  public StorageEntryModificationResult modify(StorageEntry storageEntry, String content, ModificationMode mode) {
    return new StorageEntryModificationResult.Err(storageEntry, "The database storage is read-only");
  }
}
