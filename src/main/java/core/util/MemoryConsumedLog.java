/*
 * Background thread that loops forever, printing to standard output the number of active threads,
 * the free and total memory from the Runtime, a numbered thread list that flags any thread that
 * has stopped, and later the elapsed running time. After each pass it sleeps for an interval that
 * lengthens as uptime grows. run() relies on the runtime field that the constructor fills through
 * init().
 */
package core.util;

/**
 * Background thread that periodically prints the thread list, heap usage
 * and running time to standard output.
 */
public class MemoryConsumedLog extends Thread {

    private LogHandler logHandler;
    private Runtime runtime; 
    private long ntimes;


   public void run()
   {
      boolean shouldPrintTime = false;

      long currTime;
      long days, hrs, mins;
      String msgTemp;
      long initTime = System.currentTimeMillis();

      while (true)
        {
          // Thread.enumerate copies the active threads of the current thread group and its
          // subgroups into the array, leaving out any beyond 30; nthreads is the number actually
          // copied.
          int NUM_THREADS = 30;
          Thread threads[] = new Thread[NUM_THREADS];
          int nthreads = Thread.enumerate(threads);

          String msg = nthreads + " threads. ";
          System.out.print(msg);
          msg = "MemoryConsumed: Heap Memory == " + runtime.freeMemory() +
                " bytes; Total Memory == " + runtime.totalMemory() + " bytes.";
          System.out.println(msg);

          boolean isAlive;
          // A thread that was active when enumerated can end before this check, and that is the
          // case this warning reports.
          for (int i=0; i<nthreads; i++) { 
              isAlive = threads[i].isAlive();

              if (isAlive == false) {
                 msg = "WARNING: Thread " + threads[i].getName() + 
                          " has died!";
                 System.out.println(msg);
              }
          }

          String deadStr = "";
          msg = "----------------------------------------------------------------------------";
          
          System.out.println(msg);
          System.out.println("The threads are: ");
          for (int i=0; i<nthreads; i++) {
              isAlive = threads[i].isAlive();
              deadStr = "";
              if (isAlive==false) deadStr = " (NOT Alive!)";
              System.out.println(i + ": " + threads[i].getName() + deadStr);
          }
          System.out.println(msg);

          currTime = System.currentTimeMillis();

          // Each of days, hrs and mins is a total of the elapsed time, not a remainder, so the
          // parts printed below subtract the larger units back out.
          days = ((currTime - initTime)/(24 * 60 * 60 * 1000));  
          hrs = ((currTime - initTime)/(60 * 60 * 1000));  
          mins = ((currTime - initTime)/(60 * 1000));  
          String normMsg = "Running time ";
          // The first pass only sets the flag, and the 5-second branch below clears it again while
          // mins is at most 1, so the running time first appears on the pass after mins exceeds 1.
          if (shouldPrintTime) {
             msgTemp = new String(normMsg);
             if (days > 1) msgTemp += (""+days) + " days ";
             if (days == 1) msgTemp += (""+days) + " day ";
             // hours and minutes beyond the whole days / hours already shown
             long hrsPart = hrs - (24 * days);
             if (hrsPart > 1) msgTemp += (""+hrsPart) + " hours ";
             if (hrsPart == 1) msgTemp += (""+hrsPart) + " hour ";
             // Example: 90 minutes elapsed gives days 0, hrs 1 and mins 90, so hrsPart is 1 and
             // minsPart is 30, printing "Running time 1 hour 30 minutes".
             long minsPart = mins - (60 * hrs);
             if (minsPart > 1) msgTemp += (""+minsPart)+ " minutes ";
             if (minsPart == 1) msgTemp += (""+minsPart)+" minute ";

             // Prints only if at least one part was appended to the prefix.
             if (!msgTemp.equalsIgnoreCase(normMsg)) {
               System.out.println(msgTemp);
             }
          } else {
             shouldPrintTime = true;
          }

          long sleepTime;
          long waitSeconds;
          if (days > 1) {
             waitSeconds = (60 * 60 * 24); 
             shouldPrintTime = true;
          } else if (hrs > 1) {
             waitSeconds = (60 * 30);             // every half hour
          } else if (mins > 1) {                     
             waitSeconds = (60 * (10));           // every (10) minutes              
          } else {
             waitSeconds = 5;
             shouldPrintTime = false;
          }
          // Any exception from the sleep, such as an interruption, leaves the loop and so ends the
          // thread.
          try {
             sleepTime = waitSeconds * 1000;
             Thread.sleep(sleepTime); 
          } catch (Exception E) {
             System.out.println("MemoryConsumed: Not able to call Sleep. Must terminate.");
             System.out.println("MemoryConsumed: The exception is\n" + E);
             break;                   
          }
          ntimes++;
       
        } //forever

   } // run(){}

    private final void init() {
      logHandler = LogHandler.getLogHandler();
      runtime = Runtime.getRuntime();
      ntimes = 0;
    }

    public MemoryConsumedLog() {
       init();
    }

}
