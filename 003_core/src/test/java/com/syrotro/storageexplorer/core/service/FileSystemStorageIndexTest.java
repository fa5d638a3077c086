package com.syrotro.storageexplorer.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.ModificationMode;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.StorageEntryModificationResult;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileSystemStorageIndexTest {

  @TempDir
  Path root;

  private FileSystemStorageIndex load(final List<Long> reports) throws Exception {
    Files.createDirectories(root.resolve("people"));
    Files.createDirectories(root.resolve("pets"));
    Files.writeString(root.resolve("top.json"), "{\"n\":1}");
    Files.writeString(root.resolve("people/al.json"), "{\"name\":\"Al\",\"age\":40}");
    Files.writeString(root.resolve("pets/rex.json"), "{\"name\":\"Rex\"}");
    Files.writeString(root.resolve("pets/notes.txt"), "not an entry");
    final var index = new FileSystemStorageIndex(root);
    index.load(reports::add);
    return index;
  }

  @Test
  void loadsEveryJsonFileWithItsFolderAsType() throws Exception {
    final var reports = new ArrayList<Long>();
    final var index = load(reports);
    assertEquals(List.of(2L, 1L, 0L), reports);
    assertEquals(List.of(new StorageEntry("people/al.json", "people", Map.of("name", "Al", "age", 40)),
        new StorageEntry("pets/rex.json", "pets", Map.of("name", "Rex")),
        new StorageEntry("top.json", "", Map.of("n", 1))), List.copyOf(index.entries()));
  }

  @Test
  void overwritesTheFileAndTheIndexedEntry() throws Exception {
    final var index = load(new ArrayList<>());
    final var entry = index.entries().iterator().next();
    final var result = index.modificationService()
        .modify(entry, "{\"name\":\"Al\",\"age\":41}", new ModificationMode.OverwriteSingleVersion());
    final var changed = new StorageEntry("people/al.json", "people", Map.of("name", "Al", "age", 41));
    assertEquals(new StorageEntryModificationResult.Ok(changed), result);
    assertEquals(changed, index.entries().iterator().next());
    assertEquals("{\"name\":\"Al\",\"age\":41}", Files.readString(root.resolve("people/al.json")));
  }

  @Test
  void versionedModesAndContentThatIsNoObjectChangeNothing() throws Exception {
    final var index = load(new ArrayList<>());
    final var entry = index.entries().iterator().next();
    final var service = index.modificationService();
    assertInstanceOf(StorageEntryModificationResult.Err.class,
        service.modify(entry, "{}", new ModificationMode.Overwrite(1)));
    assertInstanceOf(StorageEntryModificationResult.Err.class,
        service.modify(entry, "{}", new ModificationMode.SaveNewVersion(2)));
    assertInstanceOf(StorageEntryModificationResult.Err.class,
        service.modify(entry, "[1]", new ModificationMode.OverwriteSingleVersion()));
    assertInstanceOf(StorageEntryModificationResult.Err.class,
        service.modify(entry, "{\"name\":", new ModificationMode.OverwriteSingleVersion()));
    assertEquals("{\"name\":\"Al\",\"age\":40}", Files.readString(root.resolve("people/al.json")));
    assertEquals(entry, index.entries().iterator().next());
  }

}
