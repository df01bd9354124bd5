package m.query.manager;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * Binds @MQBindElement fields through the hand-written class named "<target class>$MQBinder".
 * Elements are made of the class in elementClass (the app sets its own subclass at start-up)
 * through its (MQManager, View) constructor.
 */
public class MQBinderManager {

    public static Class<? extends MQElement> elementClass = MQElement.class;

    public interface MQBinder<T> {
        void bind(MQManager $, MQBinderSource source, Object container, T target);

        void unBind(T target);
    }

    public interface MQBinderSource {
        /** The element for id inside container, or null when the id is not there. */
        MQElement findView(MQManager $, Object container, int id);
    }

    /** Searches a View, MQElement, Activity, Dialog or support Fragment container. */
    public static final MQBinderSource SOURCE = new MQBinderSource() {
        @Override
        public MQElement findView(MQManager $, Object container, int id) {
            View v = null;
            if (container instanceof View) {
                v = ((View) container).findViewById(id);
            } else if (container instanceof MQElement) {
                v = ((MQElement) container).toView().findViewById(id);
            } else if (container instanceof Activity) {
                v = ((Activity) container).findViewById(id);
            } else if (container instanceof Dialog) {
                v = ((Dialog) container).findViewById(id);
            } else if (container instanceof Fragment && ((Fragment) container).getView() != null) {
                v = ((Fragment) container).getView().findViewById(id);
            } else {
                return $.element(id);
            }
            return $.element(v);
        }
    };

    // 类 -> 它的绑定器（没有则为 null），避免重复反射查找
    private static final Map<Class<?>, MQBinder> binders = new HashMap<>();

    public static MQElement createElement(MQManager $, View view) {
        try {
            return elementClass.getConstructor(MQManager.class, View.class).newInstance($, view);
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + elementClass.getName(), e);
        }
    }

    /**
     * Runs the binder of each class from the target's class up to its superclasses that have one
     * (superclass first). A target without any binder is left as it is.
     */
    @SuppressWarnings("unchecked")
    public static void bind(MQManager $, Object container, Object target) {
        List<MQBinder> chain = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String n = c.getName();
            if (n.startsWith("android.") || n.startsWith("java.")) {
                break;
            }
            MQBinder b = binderOf(c);
            if (b != null) {
                chain.add(0, b);
            }
        }
        for (MQBinder b : chain) {
            b.bind($, SOURCE, container, target);
        }
    }

    private static synchronized MQBinder binderOf(Class<?> c) {
        if (binders.containsKey(c)) {
            return binders.get(c);
        }
        MQBinder b = null;
        try {
            Class<?> bc = Class.forName(c.getName() + "$MQBinder", true, c.getClassLoader());
            b = (MQBinder) bc.newInstance();
        } catch (ClassNotFoundException e) {
            // 没有绑定器：跳过
        } catch (Exception e) {
            throw new RuntimeException("cannot create binder of " + c.getName(), e);
        }
        binders.put(c, b);
        return b;
    }
}
