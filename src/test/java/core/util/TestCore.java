/*
 * Test helper: starts one core for every test, as CoreStarter.main does. The test module and
 * window classes are named in a jar that loadZipFile reads; the classes themselves come from
 * the test class path, as Class.forName finds them there.
 */
package core.util;

import core.base.CoreImp;
import core.testmods.ProbeMod;
import core.testmods.ProbeWnd;
import core.testmods.bare.BareMod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

public class TestCore {
  private static CoreImp _core;

  public static synchronized CoreImp get() throws Exception {
    if (_core == null) {
      CoreStarter starter = new CoreStarter();
      starter.loadZipFile(jar(ProbeMod.class, BareMod.class, ProbeWnd.class));
      starter.finalizeWndClassRegistration();
      starter.instantiateModules();
      _core = starter.getCoreImp();
    }
    return _core;
  }

  /** Writes a module archive that names the given classes; returns its path. */
  public static String jar(Class... classes) throws Exception {
    File jar = File.createTempFile("testmods", ".jar");
    jar.deleteOnExit();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      for (Class c : classes) {
        out.putNextEntry(new ZipEntry(c.getName().replace('.', '/') + ".class"));
        out.closeEntry();
      }
    }
    return jar.getPath();
  }

  /** Starts the main class in a new JVM on the test class path, its error stream merged into its output. */
  public static Process start(String mainClass, String... args) throws Exception {
    java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(
      System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), mainClass));
    cmd.addAll(java.util.Arrays.asList(args));
    return new ProcessBuilder(cmd).redirectErrorStream(true).start();
  }

  /** Runs the main class as start does; returns its exit code and output. */
  public static String[] run(String mainClass, String... args) throws Exception {
    Process p = start(mainClass, args);
    String out = new String(p.getInputStream().readAllBytes());
    return new String[] {String.valueOf(p.waitFor()), out};
  }
}
