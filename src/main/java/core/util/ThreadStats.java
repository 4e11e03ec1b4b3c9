/*
 * Keeps a Hashtable from thread name to a bit-flag state. On each update it snapshots every thread
 * under the JVM's root thread group and rewrites a text log. Each log row holds a padded thread
 * name and a strip of one-character state marks, one per update, so the file reads as a timeline.
 * update reads the previous file, adds the current mark to rows of threads still present, marks
 * missing ones as non-active, and pads new threads with blanks for earlier rounds. It then writes
 * the counts, both sections and a legend. The constructor deletes any old log, and the table is
 * cleared after each successful write.
 */
package core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Collects the states of all running threads and writes them,
 * merged with the previously logged threads, to a thread log file.
 */
public class ThreadStats extends Hashtable {
    /**
     * States are combined with '|': a live thread is ALIVE|RUNNING (5) or ALIVE|INTERRUPTED (9),
     * and a dead one is DEAD alone.
     */
    public final static int ALIVE       = 1;
    public final static int DEAD        = 2;
    public final static int RUNNING     = 4;
    public final static int INTERRUPTED = 8;
    public final static int NON_ACTIVE  = 22;

    /**
     * One mark per update per thread, chosen by getDataLine; these must match LEGEND.
     */
    private final static String AR_CHAR       = "*"; /* alive and running */
    private final static String AI_CHAR       = "x"; /* alive but interrupted */
    private final static String D_CHAR        = "#"; /* dead */
    private final static String NA_CHAR       = "-"; /* non-active [removed from ThreadGroup('s)] */
    private final static String TAB           = "\t";
    private final static String NEWLINE       = "\n";
    private final static String BLANK         = " ";
    private final static String ACTIVE_THREADS   = "ACTIVE THREADS    > ";
    private final static String INACTIVE_THREADS = "INACTIVE THREADS  > ";
    private final static String TOTAL_THREADS    = "TOTAL THREADS     > ";
    private final static String LEGEND_TITLE  = "========== LEGEND ================================";
    private final static String SEPARATOR_ACTIVE   = "========== ACTIVE THREADS ========================";
    private final static String SEPARATOR_INACTIVE = "========== INACTIVE THREADS ======================";
    private final static String LEGEND        = " * : Alive ( RUNNING )\n x : Alive ( INTERRUPTED )\n # : Dead\n - : It's an inactive thread and maybe its reference has been collected by the gc.\n";

    /**
     * A relative path, resolved against the working directory, where the constructor also creates
     * "logs".
     */
    private String _filename = "logs/threads.log";
    /**
     * The number of completed writes. New threads are left-padded by this many blanks so that
     * their first mark lines up with the current column.
     */
    private int _timeRunning = 0;

    /**
     * Puts a thread's name and current state in the hashtable.
     *
     * @param t Thread which state we would like saved.
     */
    public void put(Thread t) {
        // Entries are keyed by name as the log writes it (cut to 47 characters and trimmed), so the
        // next update finds them again; threads that share that name collapse into one entry, and
        // the last one put wins.
        String name = fixName(t.getName()).trim();
        int state;

        // RUNNING here only means alive and not interrupted; it says nothing about whether the
        // thread is currently scheduled.
        if (t.isAlive()) {
            if (t.isInterrupted())
                state = ALIVE | INTERRUPTED;
            else state = ALIVE | RUNNING;
        }
        else state = DEAD;

        put(name, new Integer(state));
    }

    /**
     * Logs all currently running threads to the thread
     * statistics log file, merging them with the threads
     * already in the log.
     */
    public void update() {
        int totalActiveThreads = 0, totalInactiveThreads = 0;
        ThreadGroup root = Thread.currentThread().getThreadGroup();

        // Climbs to the root group so that threads in every group are enumerated, not just the
        // caller's.
        while (root.getParent() != null)
            root = root.getParent();

        // The array is sized from the root group's activeCount(), an estimate; enumerate fills at
        // most that many slots and returns the count actually filled.
        Thread[] threadArr = new Thread[root.activeCount()];
        int nItems = root.enumerate(threadArr, true);

        for (int i = 0; i < nItems; i++) {
            if (threadArr[i] != null)
                put(threadArr[i]);
        }

        StringBuffer activeDump = new StringBuffer();
        StringBuffer inactiveDump = new StringBuffer();
        // A copy is used so the merge can remove threads as they are matched in the old log,
        // leaving only new threads; the table itself is untouched until clear().
        Hashtable clone = (Hashtable) clone();

        try {
            BufferedReader reader = new BufferedReader(new FileReader(_filename));
            String line;

            while ( (line = reader.readLine()) != null) {
                // Header, separator and blank lines are skipped, and the legend title ends the
                // data rows.
                if (line.length() == 0 ||
                    line.startsWith(ACTIVE_THREADS) ||
                    line.startsWith(TOTAL_THREADS) ||
                    line.startsWith(INACTIVE_THREADS) ||
                    line.startsWith(SEPARATOR_ACTIVE) ||
                    line.startsWith(SEPARATOR_INACTIVE))
                    continue;
                else if (line.equalsIgnoreCase(LEGEND_TITLE))
                    break;
                else {
                    // Each row is name, TAB, marks; the name column was padded with spaces by
                    // fixName, hence the trim.
                    StringTokenizer st = new StringTokenizer(line, TAB);
                    String threadClass = st.nextToken().trim();
                    String colorDump = st.nextToken();
                    // Removing from the copy both yields the live state and marks the thread as
                    // already written.
                    Integer tmp = (Integer) clone.remove(threadClass);

                    if (tmp != null) {
                        activeDump.append(getDataLine(threadClass, colorDump, tmp.intValue()) + '\n');
                        totalActiveThreads++;
                    }
                    else {
                        // A logged thread no longer seen gets a '-' mark and stays in the file on
                        // every later update.
                        inactiveDump.append(getDataLine(threadClass, colorDump, NON_ACTIVE) + '\n');
                        totalInactiveThreads++;
                    }
                }
            }

            reader.close();
        }
        catch (FileNotFoundException fnfX) {
            // The first update after construction always lands here, because the constructor
            // deletes the file; all threads are then written as new.
            System.out.println("Starting new threads log file.");
        }
        catch (Exception X) {
            // On other read errors, the rows read so far are kept and rows not yet read are
            // dropped from the rewritten file.
            X.printStackTrace();
            System.out.println("Error reading threads log file.");
        }

        try {
            Enumeration e = clone.keys();
            String key;
            Integer tmp;

            while (e.hasMoreElements()) {
                key = (String) e.nextElement();
                tmp = (Integer) clone.get(key);
                // A thread first seen on the third update gets two blanks and then its mark.
                activeDump.append(getDataLine(key, getBlankLine(_timeRunning), tmp.intValue()) + '\n');
                totalActiveThreads++;
            }

            // FileWriter truncates the file, so the whole log is rewritten each time.
            BufferedWriter writer = new BufferedWriter(new FileWriter(_filename));
            writer.write(TOTAL_THREADS);
            writer.write(String.valueOf(totalActiveThreads + totalInactiveThreads));
            writer.newLine();
            writer.write(ACTIVE_THREADS);
            writer.write(String.valueOf(totalActiveThreads));
            writer.newLine();
            writer.write(INACTIVE_THREADS);
            writer.write(String.valueOf(totalInactiveThreads));
            writer.newLine();
            writer.newLine();
            writer.write(SEPARATOR_ACTIVE);
            writer.newLine();
            writer.newLine();
            writer.write(activeDump.toString());
            writer.newLine();
            writer.write(SEPARATOR_INACTIVE);
            writer.newLine();
            writer.newLine();
            writer.write(inactiveDump.toString());
            writer.newLine();
            writer.newLine();
            writer.write(LEGEND_TITLE);
            writer.newLine();
            writer.newLine();
            writer.write(LEGEND);
            writer.close();
            // The counter advances and the table is cleared only after a successful write, so on
            // failure the puts remain for the next update.
            _timeRunning++;
            clear();
        }
        catch (Exception x) {
            x.printStackTrace();
            System.out.println("Error: Threads log not saved.");
        }
    }

    /**
     * Adds one mark for status to the existing strip; a status matching no case adds '?'.
     */
    private final String getDataLine(String key, String dumpedLine, int status) {
        String stat;

        switch (status) {
            case NON_ACTIVE:
                stat = dumpedLine + NA_CHAR;
                break;
            case (ALIVE | RUNNING):
                stat = dumpedLine + AR_CHAR;
                break;
            case (ALIVE | INTERRUPTED):
                stat = dumpedLine + AI_CHAR;
                break;
            case DEAD:
                stat = dumpedLine + D_CHAR;
                break;
            default:
                stat = dumpedLine + "?";
                break;
        }

        return fixName(key) + TAB + stat;
    }

    /**
     * Returns nBlankChars spaces; zero or a negative count gives an empty string.
     */
    private final String getBlankLine(int nBlankChars) {
        StringBuffer blanks = new StringBuffer(nBlankChars);

        while (nBlankChars > 0) {
            blanks.append(BLANK);
            nBlankChars--;
        }

        return blanks.toString();
    }

    private final String fixName(String n) {
        // Names are padded to 48 columns, and longer ones are cut to 47 characters and then padded
        // back to 48; a 60-character name becomes its first 47 characters plus one space.
        if (n.length() > 48)
            n = n.substring(0, 47);

        StringBuffer buf = new StringBuffer(n);

        while (buf.length() < 48)
            buf.append(BLANK);

        return buf.toString();
    }

    public ThreadStats() {
        File f = new File(_filename);

        // Each new instance starts a fresh log by deleting the old file.
        if (f.exists())
            f.delete();

        File dir = new File("logs");

        // mkdir creates only this one level, and a failure is not reported.
        if (!dir.exists())
            dir.mkdir();
    }
}
