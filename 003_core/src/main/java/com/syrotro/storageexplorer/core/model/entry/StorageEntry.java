package com.syrotro.storageexplorer.core.model.entry;

import java.util.Map;

/**
 * path is relative to the storage; typeName is what queries match a type against; value holds the
 * fields that queries read.
 */
public record StorageEntry(String path, String typeName, Map<String, Object> value) {}
