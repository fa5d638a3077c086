package com.syrotro.storageexplorer.common.event.bgwork;

import java.util.UUID;

/**
 * Carries the uuid of the work that a BackgroundWorkStartedEvent began.
 */
public record BackgroundWorkCompletedEvent(UUID uuid) {}
