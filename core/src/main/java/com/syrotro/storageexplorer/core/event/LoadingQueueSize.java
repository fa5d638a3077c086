/*
 * Event record that pairs a storage id with a loading queue size.
 */
package com.syrotro.storageexplorer.core.event;

import com.syrotro.storageexplorer.core.model.instance.dto.StorageId;

public record LoadingQueueSize(StorageId storageId, long size) {
}
