/*
 * Exercises both index kinds, one over a temporary folder of JSON and text files and one over an
 * in-memory H2 database. The tests check entry paths, type names and values, and the sequence of
 * progress reports. They also check how the folder's modification service accepts or refuses
 * changes.
 */
package com.syrotro.storageexplorer.core.service;

import static org.junit.jupiter.api.Assertions.*;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.ModificationMode;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.StorageEntryModificationResult.Err;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.StorageEntryModificationResult.Ok;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageIndexTest {

  /**
   * JUnit creates a new instance per test, so each test starts with an empty list.
   */
  private final List<Long> reports = new ArrayList<>();

  private FileSystemStorageIndex folder(final Path root) throws Exception {
    Files.createDirectories(root.resolve("a"));
    Files.createDirectories(root.resolve("b"));
    Files.writeString(root.resolve("top.json"), "{\"n\":1}");
    Files.writeString(root.resolve("a/al.json"), "{\"age\":40}");
    Files.writeString(root.resolve("b/rex.json"), "{}");
    // Not JSON, so it is never read or reported.
    Files.writeString(root.resolve("b/notes.txt"), "");
    final var index = new FileSystemStorageIndex(root);
    index.load(reports::add);
    return index;
  }

  @Test
  void loadsJsonFilesWithTheirFolderAsType(@TempDir final Path root) throws Exception {
    // Path order puts a/al.json first, then b/rex.json, then the root file with the empty type.
    assertEquals(List.of(new StorageEntry("a/al.json", "a", Map.of("age", 40)),
        new StorageEntry("b/rex.json", "b", Map.of()), new StorageEntry("top.json", "", Map.of("n", 1))),
        List.copyOf(folder(root).entries()));
    // Three JSON files give three reports counting down to zero; notes.txt adds none.
    assertEquals(List.of(2L, 1L, 0L), reports);
  }

  @Test
  void overwritesOnlyTheSingleVersionOfAFileWithAJsonObject(@TempDir final Path root) throws Exception {
    final var index = folder(root);
    // In path order the first entry is a/al.json.
    final var al = index.entries().iterator().next();
    final var service = index.modificationService();
    final var single = new ModificationMode.OverwriteSingleVersion();
    // Overwrite(1) is refused, and so are a JSON array and truncated JSON.
    assertInstanceOf(Err.class, service.modify(al, "{}", new ModificationMode.Overwrite(1)));
    assertInstanceOf(Err.class, service.modify(al, "[1]", single));
    assertInstanceOf(Err.class, service.modify(al, "{\"age\":", single));
    // None of the refused calls changed the file.
    assertEquals("{\"age\":40}", Files.readString(root.resolve(al.path())));
    final var changed = new StorageEntry(al.path(), "a", Map.of("age", 41));
    // On success the new entry is returned and replaces the old one in the index under the same
    // path.
    assertEquals(new Ok(changed), service.modify(al, "{\"age\":41}", single));
    assertEquals(changed, index.entries().iterator().next());
  }

  @Test
  void loadsTheRowsOfEveryTableAndIsReadOnly() throws Exception {
    // A named in-memory database lives while this connection stays open, so the index's own
    // connection sees the same tables.
    try (final var connection = DriverManager.getConnection("jdbc:h2:mem:rows")) {
      connection.createStatement().execute("CREATE TABLE people(age INT); CREATE TABLE pets(name VARCHAR)");
      final var insert = connection.prepareStatement("INSERT INTO people VALUES (?), (?)");
      insert.setInt(1, 40);
      insert.setInt(2, 25);
      insert.execute();
      final var index = new RelationalDatabaseStorageIndex("jdbc:h2:mem:rows");
      index.load(reports::add);
      // H2 stores unquoted names in upper case, so table people and column age read as PEOPLE and
      // AGE.
      final var row = new StorageEntry("PEOPLE/1", "PEOPLE", Map.of("AGE", 40));
      // The empty pets table adds no entries but still counts in the progress reports.
      assertEquals(List.of(row, new StorageEntry("PEOPLE/2", "PEOPLE", Map.of("AGE", 25))), index.entries());
      assertEquals(List.of(1L, 0L), reports);
      // The database index refuses the change.
      assertInstanceOf(Err.class, index.modificationService().modify(row, "{}", new ModificationMode.Overwrite(1)));
    }
  }

}
