/*
 * by picks a target as a string or ArcLiteral; the returned SortOp's asc or desc then applies.
 */
package com.syrotro.storageexplorer.arcscript.api;

import com.syrotro.storageexplorer.arcscript.internal.ArcLiteral;

public interface SortInstruction {

  SortOp by(String name);

  SortOp by(ArcLiteral name);

  record SortKey(String target, boolean asc) {

  }

  interface SortOp {

    void asc();

    void desc();

  }

}
