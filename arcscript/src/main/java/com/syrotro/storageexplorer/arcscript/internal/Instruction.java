/*
 * Marker shared by the index, query and update block types that a script holds.
 */
package com.syrotro.storageexplorer.arcscript.internal;

public interface Instruction {}
