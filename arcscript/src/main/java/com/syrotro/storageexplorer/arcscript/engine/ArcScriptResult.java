/*
 * The outcome of running a script: Ok carries the collected rows and Err the exception that
 * stopped the run.
 */
package com.syrotro.storageexplorer.arcscript.engine;

import java.util.List;
import java.util.Map;

public sealed interface ArcScriptResult {

  static ArcScriptResult err(final Exception exception) {
    return new Err(exception);
  }

  record Ok(List<Map<String, Object>> rows) implements ArcScriptResult {}

  record Err(Exception exception) implements ArcScriptResult {}

}
