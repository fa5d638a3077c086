/*
 * The update block as stored in a script; it holds no state, and execution ignores it.
 */
package com.syrotro.storageexplorer.arcscript.internal.update;

import com.syrotro.storageexplorer.arcscript.api.UpdateInstruction;
import com.syrotro.storageexplorer.arcscript.internal.Instruction;

public class UpdateInstructionImpl implements UpdateInstruction, Instruction {}
