/*
 * Checks compiling and evaluating scripts end to end against a temporary folder of JSON files.
 * storage() writes three people files and one pets file, indexes them, and wraps the index as a
 * storage. Each test then compiles or evaluates script text through Arc.
 */
package com.syrotro.storageexplorer.arcscript.api;

import static org.junit.jupiter.api.Assertions.*;

import com.syrotro.storageexplorer.arcscript.engine.ArcScriptResult;
import com.syrotro.storageexplorer.arcscript.internal.ArcScriptImpl;
import com.syrotro.storageexplorer.core.model.instance.StorageInstance;
import com.syrotro.storageexplorer.core.service.FileSystemStorageIndex;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArcTest {

  @TempDir
  Path root;

  /**
   * Written as 40, 25, 50, but the index sorts by path, so the entries come back as 25, 40, 50 and
   * then pets/rex.json.
   */
  private StorageInstance storage() throws Exception {
    Files.createDirectories(root.resolve("people"));
    Files.createDirectories(root.resolve("pets"));
    for (final var age : List.of(40, 25, 50)) {
      Files.writeString(root.resolve("people/" + age + ".json"), "{\"age\":" + age + "}");
    }
    Files.writeString(root.resolve("pets/rex.json"), "{}");
    final var index = new FileSystemStorageIndex(root);
    index.load(size -> {});
    // The id is null; the engine reads only the index.
    return new StorageInstance(null, "people", index);
  }

  private List<Map<String, Object>> rows(final String script) throws Exception {
    // The cast to Ok makes an Err fail the test with ClassCastException.
    return ((ArcScriptResult.Ok) Arc.evaluate(script, storage())).rows();
  }

  @Test
  void compileRecordsFlagsAndBlocksInOrder() {
    final var script = (ArcScriptImpl) Arc.compile("pragma VERBOSE\nindex { }\nquery { a 'people' }\nupdate { }");
    assertTrue(script.isFlagSet(ArcInterpreterFlag.VERBOSE));
    assertFalse(script.isFlagSet(ArcInterpreterFlag.NO_INDEX));
    assertEquals(List.of("IndexInstructionImpl", "QueryInstructionImpl", "UpdateInstructionImpl"),
        script.instructions.stream().map(i -> i.getClass().getSimpleName()).toList());
  }

  @Test
  void evaluateFiltersSortsLimitsAndLabels() throws Exception {
    // Trace: the condition keeps 40 and 50, desc puts 50 first and limit 1 keeps it; age then
    // appears once unlabeled and once as Age.
    assertEquals(List.of(Map.of("age", 50, "Age", 50)),
        rows("query { a 'people'; where { age > 30 }; order { by age desc() }; limit 1\n"
            + "yield { col 'age'; col(age).as('Age') } }"));
  }

  @Test
  void typesPrefixesWholeValuesAndFailures() throws Exception {
    // With no condition or yield, prefix people/4 keeps only 40.json and prefix pets keeps
    // rex.json, whose empty object comes back as an empty map.
    assertEquals(List.of(Map.of("age", 40), Map.of()),
        rows("query { every 'people', 'pets'; from 'people/4', 'pets' }"));
    // An exception thrown while the block is being built comes back as Err instead of being
    // thrown.
    final var err = (ArcScriptResult.Err) Arc.evaluate("query { throw new IllegalStateException('x') }", storage());
    assertInstanceOf(IllegalStateException.class, err.exception());
    // Unbalanced braces fail at compile time and are also reported as Err.
    assertInstanceOf(ArcScriptResult.Err.class, Arc.evaluate("query {", storage()));
  }

}
