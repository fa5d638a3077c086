package com.syrotro.storageexplorer.arcscript.api;

import groovy.lang.Closure;

/**
 * The api for writing blocks of arcscript instructions. Intended to be consumed directly from within arcscript, i.e.
 * groovy scripts, driving the {@code Arc#evaluate()} pipeline.
 *
 * @see com.syrotro.storageexplorer.arcscript.api.Arc
 */
public interface ArcScript {

  void pragma(ArcInterpreterFlag flag);

  /**
   * Each block builds one instruction and returns it; the implementation records them in call
   * order.
   */
  QueryInstruction query(Closure<QueryInstruction> closure);

  IndexInstruction index(Closure<IndexInstruction> closure);

  UpdateInstruction update(Closure<UpdateInstruction> closure);

}
