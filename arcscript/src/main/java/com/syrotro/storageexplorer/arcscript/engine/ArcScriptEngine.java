/*
 * Runs a compiled script against a storage instance's indexed entries and gathers the rows its
 * query blocks produce. execute walks the script's instructions in order. For each query it builds
 * a comparator from the sort keys, then filters the index's entries by type name, path prefix and
 * condition. It then sorts them, cuts them to the limit and projects the columns. Rows from
 * successive queries are appended to one list and wrapped as Ok.
 */
package com.syrotro.storageexplorer.arcscript.engine;

import com.syrotro.storageexplorer.arcscript.api.ArcInterpreterFlag;
import com.syrotro.storageexplorer.arcscript.api.ArcScript;
import com.syrotro.storageexplorer.arcscript.internal.ArcScriptImpl;
import com.syrotro.storageexplorer.arcscript.internal.query.QueryInstructionImpl;
import com.syrotro.storageexplorer.core.model.entry.StorageEntry;
import com.syrotro.storageexplorer.core.model.instance.StorageInstance;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ArcScriptEngine {

  private final PrintStream out;

  public ArcScriptEngine(final PrintStream out) {
    // Takes the VERBOSE lines; null stands for standard output.
    this.out = out == null ? System.out : out;
  }

  // Every query is a linear scan, as NO_INDEX asks and as the fallback without it.
  public ArcScriptResult execute(final ArcScript arcScript, final StorageInstance storageInstance) {
    // Only ArcScriptImpl exposes the instruction list and flags; any other ArcScript
    // implementation fails this cast with ClassCastException.
    final var script = (ArcScriptImpl) arcScript;
    final var rows = new ArrayList<Map<String, Object>>();
    for (final var instruction : script.instructions) {
      // Index and update blocks carry nothing to execute.
      if (!(instruction instanceof QueryInstructionImpl query)) continue;
      // Starts by calling every pair equal, so with no sort keys the entries keep the index's
      // iteration order, because a stream sort is stable.
      Comparator<Map<String, Object>> order = (a, b) -> 0;
      for (final var key : query.sort.keys) {
        // Each key reads its field and compares values in natural order; a missing field reads as
        // null and sorts before any value, so values in one field must be mutually Comparable.
        @SuppressWarnings("unchecked") final Comparator<Map<String, Object>> byKey = Comparator.comparing(
            v -> (Comparable<Object>) v.get(key.target()), Comparator.nullsFirst(Comparator.naturalOrder()));
        // Earlier keys take priority and later ones only break ties; reversed() also moves nulls
        // to the end, so by age desc on 40, 25, 50 gives 50, 40, 25.
        order = order.thenComparing(key.asc() ? byKey : byKey.reversed());
      }
      // Filtering comes before sorting and the limit after it, so with age > 30, age desc and
      // limit 1 over ages 40, 25, 50 the result is the 50 row. Empty types or prefixes mean no
      // restriction, and with no yield columns the whole value map is returned.
      final var found = storageInstance.index().entries().stream()
          .filter(e -> query.types.isEmpty() || query.types.contains(e.typeName()))
          .filter(e -> query.prefixes.isEmpty() || query.prefixes.stream().anyMatch(e.path()::startsWith))
          .map(StorageEntry::value)
          .filter(v -> query.condition == null || query.condition.test(v))
          .sorted(order)
          .limit(query.limit)
          .map(v -> query.columns.columns.isEmpty() ? v : row(query, v))
          .toList();
      // One summary line per query goes to the engine's stream.
      if (script.isFlagSet(ArcInterpreterFlag.VERBOSE)) {
        out.println("query " + query.types + " from " + query.prefixes + ": " + found.size() + " rows");
      }
      rows.addAll(found);
    }
    // Execution itself only ever returns Ok; an exception from a condition or comparator
    // propagates to the caller.
    return new ArcScriptResult.Ok(rows);
  }

  /**
   * Maps each column's source field to its label, in declaration order; an absent field becomes a
   * null value, and a repeated label keeps its first position but takes the later value.
   */
  private static Map<String, Object> row(final QueryInstructionImpl query, final Map<String, Object> value) {
    final var row = new LinkedHashMap<String, Object>();
    for (final var column : query.columns.columns) row.put(column[1], value.get(column[0]));
    return row;
  }

}
