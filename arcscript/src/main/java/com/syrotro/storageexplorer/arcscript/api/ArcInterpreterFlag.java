package com.syrotro.storageexplorer.arcscript.api;

/**
 * Pragma directives for the interpreter. The names are mostly self-explanatory.
 *
 * @see ArcScript#pragma(ArcInterpreterFlag)
 */
public enum ArcInterpreterFlag {
  /**
   * The interpreter should run in verbose mode.
   */
  VERBOSE,
  /**
   * The interpreter should not check the feasibility of non-existent indexes. If not set, the interpreter will resort
   * to performing linear scans in case it is unable to resolve the scan range required by specified index.
   * <p>
   * Obviously, linear scans are less performant than corresponding read operations making use of an index.
   */
  NO_INDEX
}
