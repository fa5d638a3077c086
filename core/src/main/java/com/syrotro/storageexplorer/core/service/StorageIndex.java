package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

import java.util.Collection;
import java.util.function.LongConsumer;

public interface StorageIndex<T extends StorageIndex<T>> {

  // Reports after each unit read how many are still queued.
  void load(LongConsumer queueSize) throws Exception;

  Collection<StorageEntry> entries();

  // The only way callers reach the package-private services.
  StorageEntryModificationService<T> modificationService();

}
