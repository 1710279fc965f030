package com.cyvaren;

import com.cyvaren.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/**
 * What the tests against the stand-in server share: the server runs for the class; each test starts
 * online with no requests seen and, like a new app process, with a new event bus (screens of earlier
 * tests that were never destroyed stay registered on the old one).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void online() {
        Host.network("WIFI");
        StandInServer.requests().clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
