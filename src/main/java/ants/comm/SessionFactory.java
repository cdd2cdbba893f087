package ants.comm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

public class SessionFactory {

    /** Creates the session class named by ants.comm.class and opens it with env. */
    public static Session createSession(Hashtable env) throws SessionException {
        Session session;
        try {
            // A missing key, an unknown class, a constructor that cannot be reached or fails, and
            // a class that is not a Session all surface as SessionException.
            session = (Session) Class.forName((String) env.get("ants.comm.class"))
                .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new SessionException(e);
        }
        // open runs outside the try, so its own SessionException passes through unwrapped.
        session.open(env);
        return session;
    }

    /** environment names a properties file: a path, or else a resource on the classpath. */
    public static Session createSession(String environment) throws SessionException {
        try {
            File file = new File(environment);
            // An existing file wins over a classpath resource of the same name. If neither exists,
            // the result is a FileNotFoundException wrapped in SessionException.
            URL url = file.isFile() ? file.toURI().toURL()
                : SessionFactory.class.getClassLoader().getResource(environment);
            if (url == null) throw new FileNotFoundException(environment);
            return createSession(url);
        } catch (IOException e) {
            throw new SessionException(e);
        }
    }

    /** The properties are read from the URL. */
    public static Session createSession(URL environment) throws SessionException {
        Properties env = new Properties();
        try (InputStream in = environment.openStream()) {
            env.load(in);
        } catch (IOException e) {
            throw new SessionException(e);
        }
        // Properties is a Hashtable, so the loaded file feeds the table overload.
        return createSession(env);
    }
}
