/*
 * Stand-in of the CI server host: an example that plays the host's part for the plug-in code. It
 * starts the host on a home folder, creates the extensions of the build and reads typed commands
 * from standard input, one a line, printing each result. Web methods, getters and setters of the
 * plug-in are reached by name, the way the host binds requests, forms and views to them.
 */
package org.selnorex.ci.host;

import hudson.ExtensionList;
import hudson.lifecycle.Lifecycle;
import hudson.model.AbstractProject;
import hudson.model.Action;
import hudson.model.AdministrativeMonitor;
import hudson.model.PeriodicWork;
import hudson.model.Queue;
import hudson.model.RootAction;
import hudson.model.Run;
import hudson.model.TransientProjectActionFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

import jenkins.model.GlobalConfiguration;
import jenkins.model.Jenkins;

import org.springframework.security.access.AccessDeniedException;

/**
 * Runs the plug-in on the stand-in host from typed commands.
 */
public final class ExampleHost {

    private static final String USAGE = "usage: user NAME admin|plain | job NAME | build NAME | finish NAME | actions NAME | poll NAME"
            + " | drain start [message] [minutes] [action] | drain cancel | monitor [cancel] | link"
            + " | config wait true|false | config timeout N | config action CANCEL|SAFE_RESTART | config check VALUE"
            + " | tick | restartable true|false | messages";

    private static final String[] MESSAGES = {"org.selnorex.ci.plugins.Messages", "org.selnorex.ci.plugins.autorefresh.Messages",
        "org.selnorex.ci.plugins.jobimport.Messages", "org.selnorex.ci.plugins.saferestart.Messages"};

    private ExampleHost() {
    }

    /**
     * Starts the host on the folder that the system property {@code ci.home} names, or
     * {@code target/home}, and runs the commands of standard input.
     */
    public static void main(String[] args) throws IOException {
        Jenkins jenkins = new Jenkins(new File(System.getProperty("ci.home", "target/home")));
        List<String> names = new ArrayList<>();
        for (Object extension : ExtensionList.lookup(Object.class)) {
            names.add(extension.getClass().getSimpleName());
        }
        System.out.println("Extensions: " + String.join(", ", names));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                System.out.println(run(jenkins, line.trim().split("\\s+")));
            } catch (AccessDeniedException e) {
                System.out.println("403 " + e.getMessage());
            } catch (NoSuchElementException e) {
                System.out.println(e.getMessage());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
        }
    }

    private static Object run(Jenkins jenkins, String[] w) {
        switch (w[0] + " " + w.length) {
            case "user 3":
                Jenkins.setCurrentUser(w[1], flag(w[2], "admin", "plain"));
                return "current user: " + w[1];
            case "job 2":
                return "created " + jenkins.createProject(w[1]).getName();
            case "build 2":
                Queue.Item item = jenkins.getQueue().schedule(job(jenkins, w[1]));
                return jenkins.getQueue().getItems().contains(item) ? "queued, blocked: " + item.getWhy() : "started";
            case "finish 2":
                Run<?, ?> build = job(jenkins, w[1]).getLastBuild();
                if (build == null || !build.isBuilding()) {
                    return "no running build of " + w[1];
                }
                build.finish();
                return "finished " + build;
            case "actions 2":
                List<String> labels = new ArrayList<>();
                for (Action action : actions(job(jenkins, w[1]))) {
                    labels.add(action.getDisplayName());
                }
                return labels;
            case "poll 2":
                AbstractProject project = job(jenkins, w[1]);
                for (Action action : actions(project)) {
                    if ("poll".equals(action.getUrlName())) {
                        return call(action, "doIndex") + "; poll requests: " + project.getPollRequests();
                    }
                }
                return "no poll action";
            case "monitor 1":
                AdministrativeMonitor monitor = ExtensionList.lookupSingleton(AdministrativeMonitor.class);
                return "activated: " + monitor.isActivated() + ", running: " + call(monitor, "getRunningCount")
                        + ", time left: " + call(monitor, "getRemainingTimeSpan");
            case "monitor 2":
                return call(ExtensionList.lookupSingleton(AdministrativeMonitor.class), "do" + cap(w[1]));
            case "link 1":
                String icon = drainAction().getIconFileName();
                return icon == null ? "hidden" : "shown (" + icon + ")";
            case "config 3":
                GlobalConfiguration config = ExtensionList.lookupSingleton(GlobalConfiguration.class);
                String method = switch (w[1]) {
                    case "wait" -> "setWaitForRunningBuilds";
                    case "timeout" -> "setDrainTimeoutMinutes";
                    case "action" -> "setDrainTimeoutAction";
                    case "check" -> "doCheckDrainTimeoutMinutes";
                    default -> throw new IllegalArgumentException(w[1]);
                };
                Object result = call(config, method, w[2]);
                return result != null ? result : "saved " + w[1] + " " + w[2];
            case "tick 1":
                // Each PeriodicWork runs once, on this thread, and only when tick is typed. The
                // real host runs them on its timer at each one's recurrence period.
                for (PeriodicWork work : ExtensionList.lookup(PeriodicWork.class)) {
                    work.run();
                }
                return "periodic work run";
            case "restartable 2":
                Lifecycle.get().setCanRestart(flag(w[1], "true", "false"));
                return "can restart: " + Lifecycle.get().canRestart();
            case "messages 1":
                return messages();
            default:
                if (w[0].equals("drain") && w.length > 1 && (w[1].equals("start") && w.length <= 5 || w.length == 2 && w[1].equals("cancel"))) {
                    String[] values = w[1].equals("start") ? Arrays.copyOf(Arrays.copyOfRange(w, 2, w.length), 3) : new String[0];
                    return call(drainAction(), "do" + cap(w[1]), values);
                }
                throw new IllegalArgumentException(w[0]);
        }
    }

    private static boolean flag(String value, String yes, String no) {
        if (!value.equals(yes) && !value.equals(no)) {
            throw new IllegalArgumentException(value);
        }
        return value.equals(yes);
    }

    private static String cap(String s) {
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static AbstractProject job(Jenkins jenkins, String name) {
        AbstractProject project = jenkins.getItem(name);
        if (project == null) {
            throw new NoSuchElementException("no job " + name);
        }
        return project;
    }

    private static List<Action> actions(AbstractProject project) {
        List<Action> actions = new ArrayList<>();
        for (TransientProjectActionFactory factory : ExtensionList.lookup(TransientProjectActionFactory.class)) {
            actions.addAll(factory.createFor(project));
        }
        return actions;
    }

    private static RootAction drainAction() {
        for (RootAction action : ExtensionList.lookup(RootAction.class)) {
            if (action.getUrlName().equals("safeRestartDrain")) {
                return action;
            }
        }
        throw new IllegalStateException("no safeRestartDrain action");
    }

    private static String messages() {
        StringBuilder text = new StringBuilder();
        for (String name : MESSAGES) {
            try {
                Method[] methods = Class.forName(name).getMethods();
                Arrays.sort(methods, Comparator.comparing(Method::getName));
                for (Method m : methods) {
                    if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == String.class) {
                        Object[] sample = new Object[m.getParameterCount()];
                        Arrays.fill(sample, "sample");
                        text.append(name).append('.').append(m.getName()).append(": ").append(m.invoke(null, sample)).append('\n');
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return text.toString().trim();
    }

    /**
     * Calls the public method of that name and arity, converting each text to its parameter type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object call(Object target, String name, String... values) {
        // Methods are matched by name and arity alone, and annotations such as RequirePOST, POST
        // and QueryParameter are not read. The real Stapler host, by contrast, reaches web methods
        // from HTTP requests. It dispatches methods marked RequirePOST or POST only for POST
        // requests and fills each QueryParameter argument from the request parameter of that name.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == values.length) {
                Object[] args = new Object[values.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = m.getParameterTypes()[i];
                    args[i] = type == int.class ? Integer.parseInt(values[i]) : type == boolean.class ? flag(values[i], "true", "false")
                            : type.isEnum() ? Enum.valueOf((Class) type, values[i]) : values[i];
                }
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(name);
    }
}
