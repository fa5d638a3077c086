package com.syrotro.storageexplorer.arcscript.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrotro.storageexplorer.arcscript.engine.ArcScriptEngine;
import com.syrotro.storageexplorer.arcscript.engine.ArcScriptResult;
import com.syrotro.storageexplorer.arcscript.internal.ArcScriptImpl;
import com.syrotro.storageexplorer.arcscript.internal.index.IndexInstructionImpl;
import com.syrotro.storageexplorer.arcscript.internal.query.QueryInstructionImpl;
import com.syrotro.storageexplorer.arcscript.internal.update.UpdateInstructionImpl;
import com.syrotro.storageexplorer.core.model.instance.StorageInstance;
import com.syrotro.storageexplorer.core.service.FileSystemStorageIndex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArcTest {

  @TempDir
  Path root;

  private StorageInstance storage() throws Exception {
    Files.createDirectories(root.resolve("people"));
    Files.createDirectories(root.resolve("pets"));
    for (final var person : List.of("al\",\"age\":40", "bo\",\"age\":25", "cy\",\"age\":35", "di\",\"age\":50")) {
      Files.writeString(root.resolve("people/" + person.substring(0, 2) + ".json"), "{\"name\":\"" + person + "}");
    }
    Files.writeString(root.resolve("pets/rex.json"), "{\"name\":\"rex\"}");
    final var index = new FileSystemStorageIndex(root);
    index.load(size -> {});
    return new StorageInstance(null, "people", index);
  }

  private List<Map<String, Object>> rows(final String script) throws Exception {
    return ((ArcScriptResult.Ok) Arc.evaluate(script, storage())).rows();
  }

  @Test
  void compileRecordsFlagsAndBlocksInOrder() {
    final var script = (ArcScriptImpl) Arc.compile("pragma VERBOSE\nindex { }\nquery { a 'people' }\nupdate { }");
    assertTrue(script.isFlagSet(ArcInterpreterFlag.VERBOSE));
    assertFalse(script.isFlagSet(ArcInterpreterFlag.NO_INDEX));
    assertEquals(List.of(IndexInstructionImpl.class, QueryInstructionImpl.class, UpdateInstructionImpl.class),
        script.instructions.stream().map(Object::getClass).toList());
  }

  @Test
  void evaluateFiltersSortsLimitsAndLabels() throws Exception {
    assertEquals(List.of(Map.of("name", "di", "Age", 50), Map.of("name", "al", "Age", 40)),
        rows("query { a 'people'; where { age > 30 }; order { by age desc() }; limit 2\n"
            + "yield { col 'name'; col(age).as('Age') } }"));
  }

  @Test
  void typesPrefixesWholeValuesAndVerboseLines() throws Exception {
    assertEquals(List.of(Map.of("name", "al", "age", 40), Map.of("name", "rex")),
        rows("query { every 'people', 'pets'; from 'people/a', 'pets' }"));
    final var out = new ByteArrayOutputStream();
    new ArcScriptEngine(new PrintStream(out, true)).execute(Arc.compile("pragma VERBOSE\nquery { where e { false } }"), storage());
    assertEquals("query [] from []: 0 rows\n", out.toString());
  }

  @Test
  void failuresAnswerErr() throws Exception {
    final var err = (ArcScriptResult.Err) Arc.evaluate("query { throw new IllegalStateException('x') }", storage());
    assertInstanceOf(IllegalStateException.class, err.exception());
    assertInstanceOf(ArcScriptResult.Err.class, Arc.evaluate("query {", storage()));
  }

}
