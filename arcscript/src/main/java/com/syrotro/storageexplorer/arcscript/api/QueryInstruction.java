/*
 * Declares the vocabulary of an arcscript query block: type, sources, conditions, limit, yielded
 * columns and ordering, with nested blocks passed as Groovy closures.
 */
package com.syrotro.storageexplorer.arcscript.api;

import groovy.lang.Closure;

public interface QueryInstruction {

  void a(String typeName);

  /**
   * Delegates straight to a, so both spellings behave the same.
   */
  default void an(String typeName) {
    a(typeName);
  }

  void every(String... names);

  void from(String... names);

  QueryCondition where(Closure<QueryCondition> closure);

  QueryCondition where(QueryCondition condition);

  void limit(long count);

  QueryCondition expr(Closure<QueryCondition> closure);

  QueryCondition expr(QueryCondition condition);

  QueryCondition e(Closure<QueryCondition> closure);

  QueryCondition e(QueryCondition condition);

  @Deprecated(since = "0.6.0", forRemoval = true)
  Column show(String name);

  @Deprecated(since = "0.6.0", forRemoval = true)
  void show(String mainName, String... names);

  YieldInstruction yield(Closure<YieldInstruction> closure);

  SortInstruction order(Closure<SortInstruction> closure);

  /**
   * Returned by show and by YieldInstruction.col, so a column call can be followed by as with a
   * name.
   */
  interface Column {

    void as(String name);

  }

}
