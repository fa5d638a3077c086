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
    // Lets scripts write VERBOSE or NO_INDEX without qualifying the enum.
    imports.addStaticStars(ArcInterpreterFlag.class.getName());
    config.addCompilationCustomizers(imports);

    final var shell = new GroovyShell(Arc.class.getClassLoader(), config);
    // The cast holds because the configured base class implements ArcScript.
    final var sc = shell.parse(script);
    //noinspection unchecked
    return (SCRIPT) sc;
  }

  static <SCRIPT extends Script & ArcScript> ArcScript evaluate(final SCRIPT script) {
    // Running the script only records instructions; storage is not touched until execute.
    script.run();
    return script;
  }

  static ArcScriptResult execute(final ArcScript arcScript,
                                 final StorageInstance storageInstance) {
    final var engine = new ArcScriptEngine(null);
    return engine.execute(arcScript, storageInstance);
  }

  public static ArcScript compile(final String script) {
    final var s = parse(script);
    return evaluate(s);
  }

  public static ArcScriptResult evaluate(final String script,
                                         final StorageInstance storageInstance) {
    // Parse, run and execution failures all become an error result, whereas compile lets them
    // propagate.
    try {
      final var s = parse(script);
      final var as = evaluate(s);
      return execute(as, storageInstance);
    } catch (final Exception e) {
      return ArcScriptResult.err(e);
    }
  }

}
