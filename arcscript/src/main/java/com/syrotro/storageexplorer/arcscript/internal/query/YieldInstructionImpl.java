/*
 * Collects a query's output columns; each column is labeled with its own name until it is renamed.
 */
package com.syrotro.storageexplorer.arcscript.internal.query;

import com.syrotro.storageexplorer.arcscript.api.QueryInstruction;
import com.syrotro.storageexplorer.arcscript.api.YieldInstruction;
import com.syrotro.storageexplorer.arcscript.internal.ArcLiteral;

import java.util.ArrayList;
import java.util.List;

public class YieldInstructionImpl implements YieldInstruction {

  // Each column is its name and its label.
  public final List<String[]> columns = new ArrayList<>();

  @Override
  public QueryInstruction.Column col(final String name) {
    // The array is shared with the returned handle, so a later label call rewrites the stored
    // label: col(age).as('Age') stores {age, Age}.
    final String[] column = {name, name};
    columns.add(column);
    return label -> column[1] = label;
  }

  @Override
  public void col(final String name, final String... names) {
    // Each name becomes its own column with its own label, in argument order.
    col(name);
    for (final var n : names) col(n);
  }

  @Override
  public QueryInstruction.Column col(final ArcLiteral name) {
    return col(name.name());
  }

  @Override
  public void col(final ArcLiteral name, final ArcLiteral... names) {
    col(name);
    for (final var n : names) col(n);
  }

  /**
   * Groovy calls this for an unknown bare name inside a yield block, so columns need no quotes.
   */
  public ArcLiteral propertyMissing(final String name) {
    return new ArcLiteral(name);
  }

}
