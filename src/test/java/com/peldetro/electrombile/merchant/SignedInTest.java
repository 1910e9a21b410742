package com.peldetro.electrombile.merchant;

import org.junit.Before;

import java.io.IOException;

/**
 * A test against the stand-in seller server, with the seeded seller signed in.
 */
public abstract class SignedInTest extends ServerTest {

    @Before
    public void signIn() throws IOException {
        Screens.signIn(server);
    }
}
