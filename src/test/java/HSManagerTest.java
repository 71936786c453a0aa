import static org.junit.Assert.assertEquals;

import javax.microedition.content.Registry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class HSManagerTest {

    @BeforeClass
    public static void start() {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "src/main/resources/HSManager.jad", "HSManager" });
    }

    @Test
    public void registersItsServerUnderTheDescriptorsId() {
        assertEquals("homescreen.switch", Registry.getServer("HSManager").getID());
    }
}
