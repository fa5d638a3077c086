package com.syrotro.storageexplorer.core.model.entry;

import java.util.Map;

// path is relative to the storage.
public record StorageEntry(String path, String typeName, Map<String, Object> value) {}
