/*
 * Keeps one process-wide registry from event name to listeners, each stored with the MQManager
 * that registered it, in per-name lists made on first use. setEvent first removes every entry of
 * the same owner under that name and then appends, while addEvent only appends, so one owner can
 * hold several listeners for a name. fireEvent drops entries whose owner's activity is destroyed
 * and copies the list under the lock. It then calls the listeners outside the lock, in
 * registration order, on the calling thread.
 */
package m.query.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import m.query.main.MQManager;

/**
 * One event registry shared by every $. setEvent replaces the same owner's listener of that
 * name, addEvent appends; fireEvent calls the listeners synchronously on the caller's thread.
 */
public class MQEventManager {

    private static final MQEventManager SHARED = new MQEventManager();

    public interface MQEventListener {
        void onEvent(MQEventOption option);
    }

    public static class MQEventOption {
        private final String name;
        private final Object data;

        public MQEventOption(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        /** The data given by the firer, or null. */
        public <T> T getData(Class<T> type) {
            // Class.cast throws ClassCastException when the data is not of the given type; null
            // passes through.
            return type.cast(data);
        }
    }

    private static class Entry {
        final MQManager owner;
        final MQEventListener listener;

        Entry(MQManager owner, MQEventListener listener) {
            this.owner = owner;
            this.listener = listener;
        }
    }

    /**
     * Guarded by this; fireEvent touches it only inside its synchronized block.
     */
    private final Map<String, List<Entry>> events = new HashMap<>();

    public static MQEventManager shared() {
        return SHARED;
    }

    public synchronized void setEvent(MQManager owner, String name, MQEventListener l) {
        List<Entry> list = list(name);
        // Owners are compared by identity, so a different MQManager keeps its own listener under
        // the same name.
        Iterator<Entry> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().owner == owner) {
                it.remove();
            }
        }
        list.add(new Entry(owner, l));
    }

    public synchronized void addEvent(MQManager owner, String name, MQEventListener l) {
        list(name).add(new Entry(owner, l));
    }

    /** Calls every listener of name; listeners of a destroyed activity are dropped first. */
    public void fireEvent(String name, Object data) {
        List<Entry> copy;
        synchronized (this) {
            List<Entry> list = list(name);
            Iterator<Entry> it = list.iterator();
            while (it.hasNext()) {
                // Entries whose owner returns no activity are kept.
                Activity a = it.next().owner.getActivity();
                if (a != null && a.isDestroyed()) {
                    it.remove();
                }
            }
            // Listeners run on this copy outside the lock, so a listener can set, add or fire
            // events without changing the list being walked.
            copy = new ArrayList<>(list);
        }
        MQEventOption option = new MQEventOption(name, data);
        for (Entry e : copy) {
            e.listener.onEvent(option);
        }
    }

    /**
     * Callers hold the lock; even looking up an unknown name stores an empty list for it.
     */
    private List<Entry> list(String name) {
        List<Entry> list = events.get(name);
        if (list == null) {
            list = new ArrayList<>();
            events.put(name, list);
        }
        return list;
    }
}
