/* Stand-in of the CI server host: only what the plug-in code calls. */
package jenkins.model;

import com.thoughtworks.xstream.XStream;

import hudson.ExtensionPoint;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Settings of the host, kept in an XML file per class under the home folder.
 */
public abstract class GlobalConfiguration implements ExtensionPoint {

    private XStream xstream() {
        XStream xstream = new XStream();
        xstream.allowTypesByWildcard(new String[] {getClass().getPackageName() + ".*"});
        return xstream;
    }

    private File getConfigFile() {
        return new File(Jenkins.get().getRootDir(), getClass().getName() + ".xml");
    }

    /**
     * Reads the saved values into this object, if any were saved.
     */
    public synchronized void load() {
        File file = getConfigFile();
        if (file.exists()) {
            xstream().fromXML(file, this);
        }
    }

    /**
     * Writes the values of this object to its file.
     */
    public synchronized void save() {
        File file = getConfigFile();
        try {
            Files.createDirectories(file.getParentFile().toPath());
            try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                xstream().toXML(this, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
