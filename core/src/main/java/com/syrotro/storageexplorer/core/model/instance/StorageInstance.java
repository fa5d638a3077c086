/*
 * Ties a storage's id and display name to the index whose entries queries read.
 */
package com.syrotro.storageexplorer.core.model.instance;

import com.syrotro.storageexplorer.core.model.instance.dto.StorageId;
import com.syrotro.storageexplorer.core.service.StorageIndex;

public record StorageInstance(StorageId id, String name, StorageIndex<?> index) {}
