package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.common.util.NotImplementedException;
import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

/**
 * Modification service tied to FileSystemStorageIndex through the interface's type parameter.
 */
class FileSystemStorageEntryModificationService implements StorageEntryModificationService<FileSystemStorageIndex> {
  
  private final FileSystemStorageIndex storageIndex;
  
  /**
   * Holds the index for the service's whole lifetime, since the field is final.
   */
  FileSystemStorageEntryModificationService(FileSystemStorageIndex storageIndex) {
    this.storageIndex = storageIndex;
  }
  
  @Override
  public StorageEntryModificationResult modify(StorageEntry storageEntry, String content, ModificationMode mode) {
    throw new NotImplementedException(
        "Not yet implemented: FileSystemStorageEntryModificationService.modify(StorageEntry, String, "
            + "ModificationMode)");
  }
}
