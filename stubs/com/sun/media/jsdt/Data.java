/* Stand-in for the Java Shared Data Toolkit, which no registry serves: see README.md. */
package com.sun.media.jsdt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/** An object sent on a channel, held serialized. */
public class Data {
    private final byte[] bytes;
    private int priority;

    public Data(Serializable object) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(buffer)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        bytes = buffer.toByteArray();
    }

    Data(DataInputStream in) throws IOException {
        bytes = new byte[in.readInt()];
        in.readFully(bytes);
    }

    void write(DataOutputStream out) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** Reads only classes of the ants packages, java.lang and java.util. */
    public Object getDataAsObject() throws ClassNotFoundException, StreamCorruptedException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // This stub rejects classes outside the filter, and the InvalidClassException that
            // results is rethrown as a StreamCorruptedException; the toolkit's own Data applies no
            // such filter.
            in.setObjectInputFilter(
                ObjectInputFilter.Config.createFilter("ants.**;java.lang.*;java.util.*;!*"));
            return in.readObject();
        } catch (StreamCorruptedException e) {
            throw e;
        } catch (IOException e) {
            throw new StreamCorruptedException(e.toString());
        }
    }
}
