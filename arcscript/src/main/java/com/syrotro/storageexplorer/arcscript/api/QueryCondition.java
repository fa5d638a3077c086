/*
 * A predicate over one entry's value map that decides whether a query keeps the entry.
 */
package com.syrotro.storageexplorer.arcscript.api;

import java.util.Map;

public interface QueryCondition {

  boolean test(Map<String, Object> value);

}
