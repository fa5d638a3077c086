/*
 * Turns arcscript source into a runnable ArcScript: parse compiles it with Groovy using
 * ArcScriptImpl as the script base class, evaluate runs the script body and returns the same
 * object, and execute hands that object and a storage instance to a new ArcScriptEngine. compile
 * stops after the run, while the two-argument evaluate chains all three steps.
 */
package com.syrotro.storageexplorer.arcscript.api;

import com.syrotro.storageexplorer.arcscript.engine.ArcScriptEngine;
import com.syrotro.storageexplorer.arcscript.engine.ArcScriptResult;
import com.syrotro.storageexplorer.arcscript.internal.ArcScriptImpl;
import com.syrotro.storageexplorer.core.model.instance.StorageInstance;

import groovy.lang.GroovyShell;
import groovy.lang.Script;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.ImportCustomizer;

public final class Arc {

  static <SCRIPT extends Script & ArcScript> SCRIPT parse(final String script) {
    final var config = new CompilerConfiguration();
    config.setScriptBaseClass(ArcScriptImpl.class.getName());

    final var imports = new ImportCustomizer();
    imports.addStaticStars(ArcInterpreterFlag.class.getName());
    config.addCompilationCustomizers(imports);

    final var shell = new GroovyShell(Arc.class.getClassLoader(), config);
    // The cast holds because the configured base class implements ArcScript.
    //noinspection unchecked
    return (SCRIPT) shell.parse(script);
  }

  static <SCRIPT extends Script & ArcScript> ArcScript evaluate(final SCRIPT script) {
    script.run();
    return script;
  }

  static ArcScriptResult execute(final ArcScript arcScript,
                                 final StorageInstance storageInstance) {
    return new ArcScriptEngine(null).execute(arcScript, storageInstance);
  }

  public static ArcScript compile(final String script) {
    return evaluate(parse(script));
  }

  public static ArcScriptResult evaluate(final String script,
                                         final StorageInstance storageInstance) {
    try {
      return execute(evaluate(parse(script)), storageInstance);
    } catch (final Exception e) {
      return ArcScriptResult.err(e);
    }
  }

}
