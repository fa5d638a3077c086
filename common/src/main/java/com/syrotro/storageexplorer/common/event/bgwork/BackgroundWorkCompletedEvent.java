package com.syrotro.storageexplorer.common.event.bgwork;

import java.util.UUID;

// The uuid of the work that a BackgroundWorkStartedEvent began.
public record BackgroundWorkCompletedEvent(UUID uuid) {}
