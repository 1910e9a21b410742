package com.peldetro.electrombile.merchant;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import sellerstub.SellerServer;

/**
 * A test against the stand-in seller server, started on a free port with the app pointed at it.
 */
public abstract class ServerTest {
    protected SellerServer server;

    @Before
    public void startServer() throws IOException {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
