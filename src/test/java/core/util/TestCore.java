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
      File jar = File.createTempFile("testmods", ".jar");
      jar.deleteOnExit();
      try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
        for (Class c : new Class[] {ProbeMod.class, BareMod.class, ProbeWnd.class}) {
          out.putNextEntry(new ZipEntry(c.getName().replace('.', '/') + ".class"));
          out.closeEntry();
        }
      }
      CoreStarter starter = new CoreStarter();
      starter.loadZipFile(jar.getPath());
      starter.finalizeWndClassRegistration();
      starter.instantiateModules();
      _core = starter.getCoreImp();
    }
    return _core;
  }

  /** Runs the main class in a new JVM on the test class path; returns its exit code and output. */
  public static String[] run(String mainClass, String... args) throws Exception {
    java.util.List<String> cmd = new java.util.ArrayList<>(java.util.Arrays.asList(
      System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), mainClass));
    cmd.addAll(java.util.Arrays.asList(args));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    return new String[] {String.valueOf(p.waitFor()), out};
  }
}
