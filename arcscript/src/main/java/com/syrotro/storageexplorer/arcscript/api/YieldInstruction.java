/*
 * col names yielded columns as strings or ArcLiterals; only the single-name forms return a Column
 * for a following as.
 */
package com.syrotro.storageexplorer.arcscript.api;

import com.syrotro.storageexplorer.arcscript.internal.ArcLiteral;

public interface YieldInstruction {

  QueryInstruction.Column col(String name);

  void col(String name, String... names);

  QueryInstruction.Column col(ArcLiteral name);

  void col(ArcLiteral name, ArcLiteral... names);

}
