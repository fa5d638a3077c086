/*
 * Carries the identifier and display name of background work that has started.
 */
package com.syrotro.storageexplorer.common.event.bgwork;

import java.util.UUID;

public record BackgroundWorkStartedEvent(UUID uuid, String displayName) {}
