/*
 * The index block as stored in a script; it holds no state, and the engine skips it.
 */
package com.syrotro.storageexplorer.arcscript.internal.index;

import com.syrotro.storageexplorer.arcscript.api.IndexInstruction;
import com.syrotro.storageexplorer.arcscript.internal.Instruction;

public class IndexInstructionImpl implements IndexInstruction, Instruction {}
