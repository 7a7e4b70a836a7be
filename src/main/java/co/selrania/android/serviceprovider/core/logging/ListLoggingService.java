/*
 * Composite logging service: each overload forwards the same call to every added service, so each
 * service applies its own rules, such as a debug flag.
 */
package co.selrania.android.serviceprovider.core.logging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every line to each added logging service, in the order they were added.
 */
public class ListLoggingService implements LoggingService {

    /**
     * Copy-on-write, so services can be added while another thread logs, and each log call
     * iterates the list as it was when the call began. A service added twice receives every line
     * twice.
     */
    private final List<LoggingService> mServices = new CopyOnWriteArrayList<>();

    public void add(LoggingService service) {
        mServices.add(service);
    }

    @Override
    public void log(String message) {
        for (LoggingService service : mServices) service.log(message);
    }

    @Override
    public void log(String tag, String message) {
        for (LoggingService service : mServices) service.log(tag, message);
    }

    @Override
    public void log(Object source, String message) {
        for (LoggingService service : mServices) service.log(source, message);
    }

    @Override
    public void log(Object source, Throwable throwable) {
        for (LoggingService service : mServices) service.log(source, throwable);
    }

    @Override
    public void log(int priority, String tag, CharSequence message) {
        for (LoggingService service : mServices) service.log(priority, tag, message);
    }
}
