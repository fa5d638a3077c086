package com.syrotro.storageexplorer.arcscript.internal;

// A bare name in a block, as in col age.
public record ArcLiteral(String name) {}
