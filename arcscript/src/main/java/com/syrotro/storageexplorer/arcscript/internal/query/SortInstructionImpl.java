/*
 * Records sort keys in call order for the engine; each key is ascending unless its returned handle
 * switches it.
 */
package com.syrotro.storageexplorer.arcscript.internal.query;

import com.syrotro.storageexplorer.arcscript.api.SortInstruction;
import com.syrotro.storageexplorer.arcscript.internal.ArcLiteral;

import java.util.ArrayList;
import java.util.List;

public class SortInstructionImpl implements SortInstruction {

  public final List<SortKey> keys = new ArrayList<>();

  @Override
  public SortOp by(final String name) {
    // The handle remembers its slot, so asc or desc replaces that key in place even after later by
    // calls.
    final var index = keys.size();
    keys.add(new SortKey(name, true));
    return new SortOp() {
      @Override
      public void asc() {
        keys.set(index, new SortKey(name, true));
      }

      @Override
      public void desc() {
        keys.set(index, new SortKey(name, false));
      }
    };
  }

  @Override
  public SortOp by(final ArcLiteral name) {
    return by(name.name());
  }

  /**
   * Groovy calls this for a bare name, as in by age, and the literal routes to the ArcLiteral
   * overload.
   */
  public ArcLiteral propertyMissing(final String name) {
    return new ArcLiteral(name);
  }

}
