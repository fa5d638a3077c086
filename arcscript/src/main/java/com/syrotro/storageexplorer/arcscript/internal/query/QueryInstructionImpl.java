/*
 * Collects a query block's settings as a Groovy script calls its methods: type names, path
 * prefixes, one condition, output columns, sort keys and a row limit. The engine later reads these
 * public fields directly. Conditions are rebound to each tested value, so field names resolve
 * against the entry. Yield and order blocks run their closure once against the column or sort
 * collector.
 */
package com.syrotro.storageexplorer.arcscript.internal.query;

import com.syrotro.storageexplorer.arcscript.api.QueryCondition;
import com.syrotro.storageexplorer.arcscript.api.QueryInstruction;
import com.syrotro.storageexplorer.arcscript.api.SortInstruction;
import com.syrotro.storageexplorer.arcscript.api.YieldInstruction;
import com.syrotro.storageexplorer.arcscript.internal.Instruction;

import groovy.lang.Closure;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;

public class QueryInstructionImpl implements QueryInstruction, Instruction {

  /**
   * Matched exactly against an entry's typeName; empty means any type.
   */
  public final List<String> types = new ArrayList<>();
  /**
   * Matched with startsWith, so 'people/4' also keeps people/40.json; empty means any path.
   */
  public final List<String> prefixes = new ArrayList<>();
  public final YieldInstructionImpl columns = new YieldInstructionImpl();
  public final SortInstructionImpl sort = new SortInstructionImpl();
  /**
   * Null lets every entry pass; each where call replaces the earlier condition rather than
   * combining with it.
   */
  public QueryCondition condition;
  /**
   * Long.MAX_VALUE stands for no limit, since the stream's limit takes a long.
   */
  public long limit = Long.MAX_VALUE;

  @Override
  public void a(final String typeName) {
    types.add(typeName);
  }

  @Override
  public void every(final String... names) {
    types.addAll(List.of(names));
  }

  @Override
  public void from(final String... names) {
    prefixes.addAll(List.of(names));
  }

  @Override
  public QueryCondition where(final Closure<QueryCondition> closure) {
    // Goes through expr, so the condition reads entry fields by name.
    return where(expr(closure));
  }

  @Override
  public QueryCondition where(final QueryCondition condition) {
    this.condition = condition;
    return condition;
  }

  @Override
  public void limit(final long count) {
    limit = count;
  }

  @Override
  public QueryCondition expr(final Closure<QueryCondition> closure) {
    // Lazy: the closure runs only when the engine tests a value, once per entry.
    return value -> {
      // A copy per test, so the entry's fields read as names.
      final var code = closure.rehydrate(value, closure.getOwner(), closure.getThisObject());
      // DELEGATE_FIRST makes a name such as age read the map's key before any property of the
      // script.
      code.setResolveStrategy(Closure.DELEGATE_FIRST);
      // Groovy truth decides, so a null, zero or empty result rejects the entry.
      return DefaultTypeTransformation.castToBoolean(code.call(value));
    };
  }

  @Override
  public QueryCondition expr(final QueryCondition condition) {
    // An already built condition passes through unchanged.
    return condition;
  }

  @Override
  public QueryCondition e(final Closure<QueryCondition> closure) {
    return expr(closure);
  }

  @Override
  public QueryCondition e(final QueryCondition condition) {
    return condition;
  }

  @Override
  public Column show(final String name) {
    // Returns the column's handle, so .as(label) can rename it.
    return columns.col(name);
  }

  @Override
  public void show(final String mainName, final String... names) {
    columns.col(mainName, names);
  }

  @Override
  public YieldInstruction yield(final Closure<YieldInstruction> closure) {
    return run(closure, columns);
  }

  @Override
  public SortInstruction order(final Closure<SortInstruction> closure) {
    return run(closure, sort);
  }

  /**
   * Makes the collector the closure's delegate, owner and this. DELEGATE_ONLY keeps names from
   * reaching the script, so a bare name ends in the collector's propertyMissing and becomes a
   * literal.
   */
  private static <T> T run(final Closure<?> closure, final T instruction) {
    final var code = closure.rehydrate(instruction, instruction, instruction);
    code.setResolveStrategy(Closure.DELEGATE_ONLY);
    // The closure's return value is ignored; only its calls on the collector count.
    code.call();
    return instruction;
  }

}
