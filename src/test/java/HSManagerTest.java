/*
 * Tests the homescreen switcher end to end. start() boots the phone once per class, with the
 * suites listed in stubs/suites.txt and the properties of HSManager.jad. Each test then sends
 * "name:vendor" invocations through Registry.invoke and checks the finish status and which suites
 * run. The suites live in the shared ApplicationManager singleton, so their running state carries
 * over between tests.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sonyericsson.ams.Application;
import com.sonyericsson.ams.ApplicationManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

import org.junit.BeforeClass;
import org.junit.Test;

/** HSManager started as ./start starts it; invocations sent through the CHAPI stand-in. */
public class HSManagerTest {

    private static final String ID = "homescreen.switch";

    @BeforeClass
    public static void start() throws Exception {
        Phone.start(new String[] { "stubs/suites.txt", "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "src/main/resources/HSManager.jad", "HSManager" });
    }

    private static int invoke(String data, boolean responseRequired) throws Exception {
        // The data is the text's bytes in the platform default charset.
        Invocation invocation = new Invocation(ID, data.getBytes(), responseRequired);
        Registry.invoke(invocation);
        // Registry.invoke queues the request and notifies the listener in the same call, so the
        // status is read right away. 5 is Invocation.OK, 6 is CANCELLED, and 0 means the request
        // was never finished.
        return invocation.getStatus();
    }

    private static Application suite(String name) {
        return ApplicationManager.getApplicationManager().getApplication(name, "vendor");
    }

    private static boolean[] started() {
        return new boolean[] { suite("A").isStarted(), suite("B").isStarted(), suite("C").isStarted() };
    }

    @Test
    public void registersItsServerUnderTheDescriptorsId() {
        assertEquals(ID, Registry.getServer("HSManager").getID());
    }

    @Test
    public void switchesTheHomescreenMidlet() throws Exception {
        assertEquals(5, invoke("A:vendor", true));
        assertTrue(suite("A").isStarted());

        assertEquals(5, invoke("B:vendor", true));
        assertFalse(suite("A").isStarted());
        // 2 is Application.STOPPED.
        assertEquals(2, suite("A").getStatus());
        assertTrue(suite("B").isStarted());

        // Standard output is captured to show that invoking the suite that already runs does not
        // restart it. No "Starting" line may be printed.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            assertEquals(5, invoke("B:vendor", true));
        } finally {
            // Restored in finally so a failed assertion does not leave later output swallowed.
            System.setOut(out);
        }
        assertTrue(suite("B").isStarted());
        assertFalse(printed.toString(), printed.toString().contains("Starting"));
    }

    @Test
    public void errorPathsStartOrStopNothingAndAnswerOnlyWhenTheyMust() throws Exception {
        // The running flags of A, B and C. X is not installed, so it is left out.
        boolean[] before = started();
        assertEquals("not installed", 6, invoke("X:vendor", true));
        assertEquals("not a homescreen midlet", 6, invoke("C:vendor", true));
        assertEquals("no ':'", 0, invoke("A-vendor", true));
        assertArrayEquals(before, started());

        // When no response is required nothing finishes the invocation, so the status stays 0, yet
        // A is still started.
        assertEquals("no response required", 0, invoke("A:vendor", false));
        assertTrue(suite("A").isStarted());
    }
}
