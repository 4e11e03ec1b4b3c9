/*
 * Stand-in for the outside class edu.uwf.ipc.MasterSlaveCoordinator, which no registry serves.
 * Instances of the program on this machine elect a master through a loopback port: the first one
 * that binds the port is master and keeps it until it exits; a later one finds it taken. The
 * election is over when the constructor returns.
 */
package edu.uwf.ipc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class MasterSlaveCoordinator {
    /** Static, so the master keeps its port after the caller drops this coordinator. */
    private static ServerSocket _socket;

    public MasterSlaveCoordinator(int port) {
        try {
            _socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        } catch (IOException ex) {
            // The port is held by another instance, which is the master.
        }
    }

    /** The election is already over, so this returns true at once. */
    public boolean waitForElectionToComplete(long ms) {
        return true;
    }

    public boolean isMaster() {
        return _socket != null;
    }
}
