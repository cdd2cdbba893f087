/*
 * Checks that SessionFactory reports each failure as a SessionException wrapping the cause. The
 * cases are a missing path or classpath resource, an unreadable URL, and a properties file that
 * names a nonexistent class.
 */
package ants.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

public class SessionFactoryTest {
    @Test
    public void failuresAreSessionExceptions() throws Exception {
        assertEquals(FileNotFoundException.class, assertThrows(SessionException.class,
            () -> SessionFactory.createSession("missing.properties")).getException().getClass());
        assertEquals(FileNotFoundException.class, assertThrows(SessionException.class,
            () -> SessionFactory.createSession(new File("missing.properties").toURI().toURL()))
            .getException().getClass());
        // A real temporary file makes createSession(String) take the file branch, so the failure
        // comes from Class.forName rather than the lookup.
        File file = File.createTempFile("environment", ".properties");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "ants.comm.class=ants.comm.NoSuchSession\n");
        assertEquals(ClassNotFoundException.class, assertThrows(SessionException.class,
            () -> SessionFactory.createSession(file.getPath())).getException().getClass());
    }
}
