package com.syrotro.storageexplorer.arcscript.internal;

/**
 * A bare name in a block, as in {@code col age}.
 */
public record ArcLiteral(String name) {}
