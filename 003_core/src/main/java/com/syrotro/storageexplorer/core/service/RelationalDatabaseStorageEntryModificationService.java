package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.common.util.NotImplementedException;
import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

/**
 * Modification service tied to RelationalDatabaseStorageIndex; it keeps no state and uses the
 * implicit constructor.
 */
class RelationalDatabaseStorageEntryModificationService
    implements StorageEntryModificationService<RelationalDatabaseStorageIndex> {
  
  @Override
  public StorageEntryModificationResult modify(StorageEntry storageEntry, String content, ModificationMode mode) {
    throw new NotImplementedException(
        "Not yet implemented: RelationalDatabaseStorageEntryModificationService.modify(StorageEntry, String, "
            + "ModificationMode)");
  }
}
