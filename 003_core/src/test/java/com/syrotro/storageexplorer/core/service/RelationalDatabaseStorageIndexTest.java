package com.syrotro.storageexplorer.core.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.ModificationMode;
import com.syrotro.storageexplorer.core.service.StorageEntryModificationService.StorageEntryModificationResult;

import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RelationalDatabaseStorageIndexTest {

  @Test
  void loadsTheRowsOfEveryTableAndRefusesModification() throws Exception {
    final var url = "jdbc:h2:mem:rows";
    try (final var connection = DriverManager.getConnection(url)) {
      try (final var statement = connection.createStatement()) {
        statement.execute("CREATE TABLE people(name VARCHAR, age INT)");
        statement.execute("CREATE TABLE pets(name VARCHAR)");
      }
      try (final var insert = connection.prepareStatement("INSERT INTO people VALUES (?, ?), (?, ?)")) {
        insert.setString(1, "Al");
        insert.setInt(2, 40);
        insert.setString(3, "Bo");
        insert.setInt(4, 25);
        insert.execute();
      }
      final var index = new RelationalDatabaseStorageIndex(url);
      final var reports = new ArrayList<Long>();
      index.load(reports::add);
      assertEquals(List.of(1L, 0L), reports);
      final var al = new StorageEntry("PEOPLE/1", "PEOPLE", Map.of("NAME", "Al", "AGE", 40));
      assertEquals(List.of(al, new StorageEntry("PEOPLE/2", "PEOPLE", Map.of("NAME", "Bo", "AGE", 25))),
          index.entries());
      assertInstanceOf(StorageEntryModificationResult.Err.class,
          index.modificationService().modify(al, "{}", new ModificationMode.OverwriteSingleVersion()));
    }
  }

}
