/*
 * Checks the bug report path end to end. A report opens a Swing form, the test clicks its buttons
 * by their text, and a GreenMail SMTP server registered as a JUnit extension receives the mail the
 * form sends. The button search and click helpers here are also used by DialogsTest, which in turn
 * supplies showing, the wait for a titled dialog. Each test reads the first received message. The
 * library report test also sets ProbeMod's okToTerminate flag and restores it in finally.
 */
package core.base;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import core.testmods.ProbeMod;
import core.util.BugReportThread;
import core.util.TestCore;

import jakarta.mail.internet.MimeMessage;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

/** Mailer sends through the SMTP port of localhost, so the test server listens on port 25. */
class BugReportTest {
  /**
   * The port and loopback address must be the ones Mailer sends through, or waitForIncomingEmail
   * times out.
   */
  @RegisterExtension
  static GreenMailExtension mail = new GreenMailExtension(new ServerSetup(25, "127.0.0.1", "smtp"));

  /**
   * Depth-first search of c's component tree for an AbstractButton whose text equals text exactly.
   * It returns null when none matches, which callers use both to fail an assertion and to prove
   * that a button is absent.
   */
  static AbstractButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) return (AbstractButton) child;
      if (child instanceof Container) {
        // A match in a nested container ends the search at once, so of two buttons with the same
        // text the earlier one in component order wins.
        AbstractButton found = button((Container) child, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Fails with the button text as the message when no such button exists. It then clicks on the
   * event dispatch thread and waits, so the form's handling has run before the caller's next
   * check.
   */
  static void click(Window dialog, String text) throws Exception {
    AbstractButton b = button(dialog, text);
    assertNotNull(b, text);
    SwingUtilities.invokeAndWait(b::doClick);
  }

  @Test
  void aReportedBugIsMailedToTheModuleAuthorOnContinue() throws Exception {
    CoreImp core = TestCore.get();
    // reportBug returns while the form is still open, which lets this thread go on to find the
    // form and click it.
    core.reportBug(ProbeMod.instance, "while testing", new IllegalStateException("boom"));
    Window dialog = DialogsTest.showing("Bug Report Form");
    click(dialog, "Notify developer via E-mail");
    // Continue after choosing e-mail closes the form for good: it is no longer displayable, and
    // the mail reaches the server within five seconds.
    click(dialog, "Continue");
    assertFalse(dialog.isDisplayable());
    assertTrue(mail.waitForIncomingEmail(5000, 1));
    MimeMessage sent = mail.getReceivedMessages()[0];
    // The recipient is the address expected for ProbeMod and the subject names the module. The
    // body must carry both the caller's context text and the exception message.
    assertEquals("probe@localhost", sent.getAllRecipients()[0].toString());
    assertEquals("Error in module ProbeMod", sent.getSubject());
    String body = GreenMailUtil.getBody(sent);
    assertTrue(body.contains("while testing") && body.contains("boom"), body);
  }

  /** Mailer, loaded from the README's start class path alone, still sends (target/ stands for the built jars). */
  @Test
  void theReadmeStartClassPathHoldsWhatMailNeeds() throws Exception {
    // Takes the first README line that starts with "java -cp " and reads its third space-separated
    // token as the class path. get() fails the test if no such line exists.
    String start = Files.readAllLines(Path.of("README.md")).stream().filter(l -> l.trim().startsWith("java -cp ")).findFirst().get();
    List<URL> path = new ArrayList<>();
    // Each colon-separated entry becomes a URL. Entries under target/ map to target/classes, and
    // $HOME is replaced with the HOME environment variable.
    for (String entry : start.trim().split(" ")[2].split(":")) {
      path.add(Path.of(entry.startsWith("target/") ? "target/classes" : entry.replace("$HOME", System.getenv("HOME"))).toUri().toURL());
    }
    ClassLoader before = Thread.currentThread().getContextClassLoader();
    // The loader's parent is the platform class loader, not the application one, so only classes
    // on the README path are visible. A jar missing from that path makes loadClass or the send
    // fail.
    try (URLClassLoader loader = new URLClassLoader(path.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
      // Set as the context loader so that any lookup through the thread's context loader also sees
      // only the README path. The finally block restores the previous loader for later tests.
      Thread.currentThread().setContextClassLoader(loader);
      Class<?> msg = loader.loadClass("core.base.CoreMailMsg");
      Class<?> mailer = loader.loadClass("core.base.Mailer");
      // Mailer and CoreMailMsg are reached by reflection because these classes come from the new
      // loader, not the one the test was compiled against. The message is built from two
      // addresses, the subject checked below and a body.
      mailer.getMethod("sendMsg", msg).invoke(mailer.getConstructor().newInstance(), msg
        .getConstructor(String.class, String.class, String.class, String.class)
        .newInstance("tester@localhost", "probe@localhost", "Started as the README says", "body"));
    } finally {
      Thread.currentThread().setContextClassLoader(before);
    }
    assertTrue(mail.waitForIncomingEmail(5000, 1));
    assertEquals("Started as the README says", mail.getReceivedMessages()[0].getSubject());
  }

  @Test
  void aLibraryReportOffersOnlyTerminateWhichAsksTheCore() throws Exception {
    // With okToTerminate false, ProbeMod refuses termination, so clicking Terminate asks the core
    // while the test keeps running. The finally block sets the flag back.
    ProbeMod probe = ProbeMod.instance;
    TestCore.get();
    probe.okToTerminate = false;
    try {
      // Started directly rather than through reportBug. With these arguments the form is titled
      // Library Report and offers Terminate but no Continue.
      new BugReportThread("tester@localhost", "probe@localhost", "Library report", null, "Library Report",
        new IllegalStateException("library boom"), false).start();
      Window dialog = DialogsTest.showing("Library Report");
      assertNull(button(dialog, "Continue"));
      click(dialog, "Notify developer via E-mail");
      click(dialog, "Terminate");
      assertFalse(dialog.isDisplayable());
      assertTrue(mail.waitForIncomingEmail(5000, 1));
      assertTrue(GreenMailUtil.getBody(mail.getReceivedMessages()[0]).contains("library boom"));
    } finally {
      probe.okToTerminate = true;
    }
  }
}
