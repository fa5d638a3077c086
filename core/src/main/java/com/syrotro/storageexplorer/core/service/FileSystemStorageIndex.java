/*
 * Indexes a folder tree of JSON files. Each file becomes an entry whose path is relative to the
 * root with forward slashes, whose type is its parent folder and whose value is the parsed object.
 * load walks the tree, sorts the files by path and refills the map. The modification service is
 * handed this index.
 */
package com.syrotro.storageexplorer.core.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongConsumer;

public class FileSystemStorageIndex implements StorageIndex<FileSystemStorageIndex> {

  static final ObjectMapper MAPPER = new ObjectMapper();

  final Path root;
  // Keyed by path, so that a modified entry takes the place of the old one.
  final Map<String, StorageEntry> entries = new LinkedHashMap<>();

  public FileSystemStorageIndex(final Path root) {
    this.root = root;
  }

  @Override
  public void load(final LongConsumer queueSize) throws IOException {
    final List<Path> files;
    try (final var walk = Files.walk(root)) {
      // Only regular .json files count; sorting by path gives a stable order, for example
      // a/al.json, b/rex.json, top.json.
      files = walk.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".json")).sorted().toList();
    }
    // Cleared only after the walk succeeds, so a failed walk leaves the old entries; a read that
    // fails midway leaves a partial map.
    entries.clear();
    for (int i = 0; i < files.size(); i++) {
      final var entry = read(files.get(i));
      entries.put(entry.path(), entry);
      // Reports the files still to read: with three files, 2, 1, 0.
      queueSize.accept(files.size() - i - 1);
    }
  }

  StorageEntry read(final Path file) throws IOException {
    final var path = root.relativize(file);
    // A file directly under the root has no parent and gets the empty type name.
    final var folder = path.getParent();
    // A file holding a JSON array or scalar fails here, since the target type is Map.
    final Map<String, Object> value = MAPPER.readValue(file.toFile(), Map.class);
    return new StorageEntry(path.toString().replace(File.separatorChar, '/'),
        folder == null ? "" : folder.toString().replace(File.separatorChar, '/'), value);
  }

  @Override
  public Collection<StorageEntry> entries() {
    // A live view, so callers see later loads and modifications.
    return entries.values();
  }

  @Override
  public StorageEntryModificationService<FileSystemStorageIndex> modificationService() {
    return new FileSystemStorageEntryModificationService(this);
  }

}
