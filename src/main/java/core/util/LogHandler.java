/*
 * What the program logs through. Records go to the stream _os, which is standard output as it
 * stands when the handler is made; getLogHandler hands out one shared RealLogHandler.
 */
package core.util;

import java.io.IOException;
import java.io.OutputStream;

public abstract class LogHandler {
     protected OutputStream _os = System.out;

     private static LogHandler _logHandler;

     public static synchronized LogHandler getLogHandler() {
          if (_logHandler == null) {
               try {
                    _logHandler = new RealLogHandler();
               } catch (IOException e) {
                    e.printStackTrace();
               }
          }
          return _logHandler;
     }

     public abstract void flush();

     public abstract void disableScreenOutput();

     public abstract void enableScreenOutput();

     public abstract void log(String source, String msg, int trivia);

     public abstract void logln(String source, String msg, int trivia);

     public abstract void disableFileOutput();

     public abstract void enableFileOutput();
}
