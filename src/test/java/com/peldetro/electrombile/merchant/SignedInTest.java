package com.peldetro.electrombile.merchant;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import sellerstub.SellerServer;

/**
 * A test against the stand-in seller server, with the seeded seller signed in.
 */
public abstract class SignedInTest {
    protected SellerServer server;

    @Before
    public void startServerAndSignIn() throws IOException {
        server = Screens.startServer();
        Screens.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
