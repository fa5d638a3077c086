/*
 * Marker interface for update blocks; it declares no operations.
 */
package com.syrotro.storageexplorer.arcscript.api;

public interface UpdateInstruction {}
