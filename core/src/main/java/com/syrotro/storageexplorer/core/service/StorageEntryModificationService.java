/*
 * Contract for writing new content into a storage entry, typed by the index kind it serves.
 * Results and modes are sealed, so callers can switch over every case exhaustively.
 */
package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

public interface StorageEntryModificationService<T extends StorageIndex<T>> {
  
  StorageEntryModificationResult modify(StorageEntry storageEntry, String content, ModificationMode mode);
  
  
  /**
   * Both cases expose an entry, so callers can refresh their view whichever case is returned.
   */
  sealed interface StorageEntryModificationResult
      permits StorageEntryModificationResult.Ok, StorageEntryModificationResult.Err {
    StorageEntry storageEntry();
    
    record Ok(StorageEntry storageEntry) implements StorageEntryModificationResult {}
    
    record Err(StorageEntry storageEntry, String msg) implements StorageEntryModificationResult {}
  }

  sealed interface ModificationMode
      permits ModificationMode.Overwrite, ModificationMode.SaveNewVersion, ModificationMode.OverwriteSingleVersion {

    record Overwrite(long version) implements ModificationMode {}
    
    record SaveNewVersion(long version) implements ModificationMode {}
    
    record OverwriteSingleVersion() implements ModificationMode {}
  }
  
}
