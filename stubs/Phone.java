/*
 * Stand-in for the phone around HSManager: installs the midlet suites listed in a file (a line each:
 * name;vendor;attribute: value;...), starts HSManager in MicroEmulator, sends each line read from
 * standard input to HSManager's handler ID as an invocation that requires a response, and at the end
 * of input pauses and destroys HSManager as a phone does when the user leaves and closes it.
 *
 * Usage: Phone <suites file> <MicroEmulator arguments>
 */
import com.sonyericsson.ams.Application;
import com.sonyericsson.ams.ApplicationManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Hashtable;

import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class Phone {

    public static void main(String[] args) throws Exception {
        MIDletAccess hsmanager = start(args);
        String id = hsmanager.midlet.getAppProperty("MicroEdition-Handler-1-ID");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            Invocation invocation = new Invocation(id, line.getBytes(), true);
            Registry.invoke(invocation);
            int status = invocation.getStatus();
            System.out.println(status == 0 ? "not finished" : "finished with status " + status);
        }
        hsmanager.pauseApp();
        hsmanager.destroyApp(true);
        System.exit(0);
    }

    /** Installs the suites listed in args[0], none running, and starts HSManager with the rest. */
    static MIDletAccess start(String[] args) throws IOException {
        BufferedReader suites = new BufferedReader(new FileReader(args[0]));
        for (String line = suites.readLine(); line != null; line = suites.readLine()) {
            String[] fields = line.split(";");
            Hashtable attributes = new Hashtable();
            for (int i = 2; i < fields.length; i++) {
                int colon = fields[i].indexOf(':');
                attributes.put(fields[i].substring(0, colon).trim(), fields[i].substring(colon + 1).trim());
            }
            ApplicationManager.getApplicationManager().install(new Application(fields[0], fields[1], attributes));
        }
        suites.close();
        Headless.main(Arrays.copyOfRange(args, 1, args.length));
        return MIDletBridge.getMIDletAccess();
    }
}
