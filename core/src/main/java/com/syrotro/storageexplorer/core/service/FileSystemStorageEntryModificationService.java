/*
 * Applies edits to a file-backed index. Only single-version overwrite mode is accepted, and the
 * content must parse as a JSON object before anything is written. The file is resolved under the
 * index root and overwritten. It is then reread, and that fresh entry replaces the old one in the
 * index's entries map under its path.
 */
package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

import java.io.IOException;
import java.nio.file.Files;

class FileSystemStorageEntryModificationService implements StorageEntryModificationService<FileSystemStorageIndex> {
  
  private final FileSystemStorageIndex storageIndex;
  
  FileSystemStorageEntryModificationService(FileSystemStorageIndex storageIndex) {
    this.storageIndex = storageIndex;
  }
  
  @Override
  public StorageEntryModificationResult modify(StorageEntry storageEntry, String content, ModificationMode mode) {
    // Modes carrying a version number are refused, because a file keeps only one version.
    if (!(mode instanceof ModificationMode.OverwriteSingleVersion)) {
      return new StorageEntryModificationResult.Err(storageEntry, "A file keeps one version: " + mode);
    }
    try {
      // Parsed before writing, so content that is no JSON object leaves the file as it was.
      if (!FileSystemStorageIndex.MAPPER.readTree(content).isObject()) {
        return new StorageEntryModificationResult.Err(storageEntry, "Not a JSON object: " + content);
      }
      final var file = storageIndex.root.resolve(storageEntry.path());
      Files.writeString(file, content);
      // The reread entry is stored and returned, so lookups by path see the written content.
      final var entry = storageIndex.read(file);
      storageIndex.entries.put(entry.path(), entry);
      return new StorageEntryModificationResult.Ok(entry);
    } catch (final IOException e) {
      return new StorageEntryModificationResult.Err(storageEntry, e.getMessage());
    }
  }
}
