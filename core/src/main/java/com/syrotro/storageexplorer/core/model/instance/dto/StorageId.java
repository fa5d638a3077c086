/*
 * Wraps a UUID as a storage's identity.
 */
package com.syrotro.storageexplorer.core.model.instance.dto;

import java.util.UUID;

public record StorageId(UUID uuid) {}
