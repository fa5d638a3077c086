package com.syrotro.storageexplorer.arcscript.internal;

import com.syrotro.storageexplorer.arcscript.api.ArcInterpreterFlag;
import com.syrotro.storageexplorer.arcscript.api.ArcScript;
import com.syrotro.storageexplorer.arcscript.api.IndexInstruction;
import com.syrotro.storageexplorer.arcscript.api.QueryInstruction;
import com.syrotro.storageexplorer.arcscript.api.UpdateInstruction;
import com.syrotro.storageexplorer.arcscript.internal.index.IndexInstructionImpl;
import com.syrotro.storageexplorer.arcscript.internal.query.QueryInstructionImpl;
import com.syrotro.storageexplorer.arcscript.internal.update.UpdateInstructionImpl;

import groovy.lang.Closure;
import groovy.lang.Script;

import java.util.ArrayList;
import java.util.List;

public abstract class ArcScriptImpl extends Script implements ArcScript {

  /**
   * Holds instructions in the order their blocks finished running.
   */
  public final List<Instruction> instructions = new ArrayList<>();
  private final List<ArcInterpreterFlag> flags = new ArrayList<>();

  @Override
  public void pragma(final ArcInterpreterFlag flag) {
    // Repeats are kept; isFlagSet only checks presence.
    flags.add(flag);
  }

  public boolean isFlagSet(final ArcInterpreterFlag flag) {
    return flags.contains(flag);
  }

  @Override
  public QueryInstruction query(final Closure<QueryInstruction> closure) {
    final var queryInstruction = new QueryInstructionImpl();
    // Unlike index and update, owner and this point at the instruction too, not the script.
    final var code = closure.rehydrate(queryInstruction, queryInstruction, queryInstruction);
    // With delegate-only resolution, unqualified method and property names inside the block
    // resolve solely against the instruction, so calling a script-level method there fails instead
    // of reaching the script.
    code.setResolveStrategy(Closure.DELEGATE_ONLY);
    // The block runs before the instruction is added, so a block that throws records nothing.
    code.call();
    instructions.add(queryInstruction);
    return queryInstruction;
  }

  @Override
  public IndexInstruction index(final Closure<IndexInstruction> closure) {
    final var indexInstruction = new IndexInstructionImpl();
    // Owner and this are the script here, but the delegate-only strategy below still routes every
    // unqualified name to the instruction.
    final var code = closure.rehydrate(indexInstruction, this, this);
    code.setResolveStrategy(Closure.DELEGATE_ONLY);
    code.call();
    instructions.add(indexInstruction);
    return indexInstruction;
  }

  @Override
  public UpdateInstruction update(final Closure<UpdateInstruction> closure) {
    final var updateInstruction = new UpdateInstructionImpl();
    final var code = closure.rehydrate(updateInstruction, this, this);
    code.setResolveStrategy(Closure.DELEGATE_ONLY);
    // The same ordering as query holds, so a throwing block adds nothing to the list.
    code.call();
    instructions.add(updateInstruction);
    return updateInstruction;
  }

  @Override
  public String toString() {
    return "ArcScriptImpl {\n" +
            "  instructions: " + instructions + "\n" +
            '}';
  }

}
