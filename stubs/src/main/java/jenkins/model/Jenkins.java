/* Stand-in of the CI server host: only what the plug-in code calls. */
package jenkins.model;

import hudson.Extension;
import hudson.ExtensionList;
import hudson.lifecycle.Lifecycle;
import hudson.model.AbstractProject;
import hudson.model.PeriodicWork;
import hudson.model.Queue;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The host: its home folder, extensions, projects, queue, current user and restarts.
 */
public class Jenkins {

    /**
     * The permission to administer the host.
     */
    public static final String ADMINISTER = "ADMINISTER";

    private static List<Class<?>> extensionClasses;

    private static volatile Jenkins instance;

    private final File rootDir;

    private final Map<Class<?>, Object> extensions = new HashMap<>();

    private final Map<String, AbstractProject> items = new LinkedHashMap<>();

    private final Queue queue = new Queue();

    private final Lifecycle lifecycle = new Lifecycle();

    private final List<String> restarts = new ArrayList<>();

    private final Timer timer = new Timer("PeriodicWork", true);

    /**
     * Starts a host on the home folder, as the current one, and puts its periodic work on a timer.
     */
    public Jenkins(File rootDir) {
        this.rootDir = rootDir;
        SecurityContextHolder.clearContext();
        Jenkins previous = instance;
        if (previous != null) {
            previous.timer.cancel();
        }
        instance = this;
        for (PeriodicWork work : ExtensionList.lookup(PeriodicWork.class)) {
            timer.scheduleAtFixedRate(work, work.getRecurrencePeriod(), work.getRecurrencePeriod());
        }
    }

    public static Jenkins get() {
        Jenkins jenkins = instance;
        if (jenkins == null) {
            throw new IllegalStateException("The host is not started");
        }
        return jenkins;
    }

    public File getRootDir() {
        return rootDir;
    }

    /**
     * Returns the extensions assignable to the type, creating those not created yet.
     */
    public synchronized <T> List<T> getExtensions(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Class<?> c : extensionClasses()) {
            if (type.isAssignableFrom(c)) {
                Object extension = extensions.get(c);
                if (extension == null) {
                    try {
                        extension = c.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create extension " + c.getName(), e);
                    }
                    extensions.put(c, extension);
                }
                found.add(type.cast(extension));
            }
        }
        return found;
    }

    private static synchronized List<Class<?>> extensionClasses() {
        if (extensionClasses == null) {
            try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
                extensionClasses = new ArrayList<>(scan.getClassesWithAnnotation(Extension.class).loadClasses());
            }
        }
        return extensionClasses;
    }

    /**
     * Makes the named user the current one, with or without {@link #ADMINISTER}.
     */
    public static void setCurrentUser(String name, boolean admin) {
        SecurityContextHolder.getContext().setAuthentication(UsernamePasswordAuthenticationToken.authenticated(
                name, null, admin ? AuthorityUtils.createAuthorityList(ADMINISTER) : AuthorityUtils.NO_AUTHORITIES));
    }

    /**
     * Returns the current user, or an anonymous one.
     */
    public static Authentication getAuthentication2() {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        return authentication != null ? authentication : UsernamePasswordAuthenticationToken.unauthenticated("anonymous", null);
    }

    public boolean hasPermission(String permission) {
        // Here a permission is a plain string matched against the names of the current user's
        // granted authorities; the real host asks its ACL with a Permission object.
        return AuthorityUtils.authorityListToSet(getAuthentication2().getAuthorities()).contains(permission);
    }

    /**
     * Refuses a current user who lacks the permission.
     */
    public void checkPermission(String permission) {
        if (!hasPermission(permission)) {
            throw new AccessDeniedException(getAuthentication2().getName() + " is missing the " + permission + " permission");
        }
    }

    public synchronized AbstractProject createProject(String name) {
        // A name already in use gives back the existing project in this stub, and no permission or
        // name check is made, whereas the real host refuses a duplicate name with an
        // IllegalArgumentException.
        return items.computeIfAbsent(name, AbstractProject::new);
    }

    public synchronized AbstractProject getItem(String name) {
        return items.get(name);
    }

    public synchronized Collection<AbstractProject> getItems() {
        return new ArrayList<>(items.values());
    }

    public Queue getQueue() {
        return queue;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Restarts once builds are done; the stand-in records and prints the request.
     */
    public synchronized void safeRestart(String message) {
        restarts.add(String.valueOf(message));
        System.out.println("Safe restart requested: " + message);
    }

    public synchronized List<String> getRestarts() {
        return new ArrayList<>(restarts);
    }
}
