/*
 * Stand-in for the outside class edu.uwf.ipc.MasterSlaveCoordinator, which no registry serves.
 * Instances of the program on this machine elect a master through a loopback port: the first one
 * that binds the port is master and keeps it until it exits; a later one finds it taken.
 */
package edu.uwf.ipc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class MasterSlaveCoordinator {
    private final int _port;
    private ServerSocket _socket;
    private boolean _electionDone;

    public MasterSlaveCoordinator(int port) {
        _port = port;
        new Thread(this::elect, "MasterSlaveCoordinator").start();
    }

    private void elect() {
        try {
            ServerSocket socket = new ServerSocket(_port, 1, InetAddress.getLoopbackAddress());
            synchronized (this) { _socket = socket; }
        } catch (IOException ex) {
            // The port is held by another instance, which is the master.
        }
        synchronized (this) {
            _electionDone = true;
            notifyAll();
        }
    }

    /** Waits up to ms milliseconds; returns whether the election is over. */
    public synchronized boolean waitForElectionToComplete(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!_electionDone && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return _electionDone;
    }

    public synchronized boolean isMaster() {
        return _socket != null;
    }
}
