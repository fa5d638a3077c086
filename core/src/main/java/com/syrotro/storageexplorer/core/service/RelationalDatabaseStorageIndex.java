/*
 * Indexes the tables of the connection's current catalog and schema through JDBC, with one entry
 * per row. An entry's type is its table name and its path is the table name plus a row counter
 * starting at 1. Its value maps column labels to column objects. load opens one connection, lists
 * the tables, then reads each table fully and reports progress once per table.
 */
package com.syrotro.storageexplorer.core.service;

import com.syrotro.storageexplorer.core.model.entry.StorageEntry;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.LongConsumer;

public class RelationalDatabaseStorageIndex implements StorageIndex<RelationalDatabaseStorageIndex> {

  private final String url;
  private final List<StorageEntry> entries = new ArrayList<>();

  public RelationalDatabaseStorageIndex(final String url) {
    this.url = url;
  }

  @Override
  public void load(final LongConsumer queueSize) throws SQLException {
    // Cleared before connecting, so a failed load leaves an empty or partial list.
    entries.clear();
    try (final var connection = DriverManager.getConnection(url)) {
      final var tables = new ArrayList<String>();
      // With null catalog and schema, H2 also lists its INFORMATION_SCHEMA.
      try (final var rs = connection.getMetaData().getTables(connection.getCatalog(), connection.getSchema(), "%",
          new String[] {"TABLE"})) {
        while (rs.next()) tables.add(rs.getString("TABLE_NAME"));
      }
      for (int i = 0; i < tables.size(); i++) {
        final var table = tables.get(i);
        try (final var statement = connection.createStatement();
             final var rows = statement.executeQuery("SELECT * FROM " + table)) {
          final var columns = rows.getMetaData();
          // Row numbers count from 1 in the order the result set returns rows.
          for (long row = 1; rows.next(); row++) {
            final var value = new LinkedHashMap<String, Object>();
            // Keys follow column order; a repeated label keeps the last value.
            for (int c = 1; c <= columns.getColumnCount(); c++) value.put(columns.getColumnLabel(c), rows.getObject(c));
            entries.add(new StorageEntry(table + "/" + row, table, value));
          }
        }
        // One report per table, even for an empty one: with PEOPLE and PETS the reports are 1 then
        // 0.
        queueSize.accept(tables.size() - i - 1);
      }
    }
  }

  @Override
  public Collection<StorageEntry> entries() {
    // Returns the live list itself.
    return entries;
  }

  @Override
  public StorageEntryModificationService<RelationalDatabaseStorageIndex> modificationService() {
    // Unlike the folder index, this service gets no reference to the index; the tests show modify
    // returning Err.
    return new RelationalDatabaseStorageEntryModificationService();
  }

}
