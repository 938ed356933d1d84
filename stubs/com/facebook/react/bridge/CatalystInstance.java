// Stand-in for React Native (host runtime, not runnable on a JVM): the bridge between Java and JS.
// It holds the native modules by name, calls their @ReactMethod methods with bridge arguments the
// way JS calls reach them, and hands calls to JS modules (events, app start) to a listener, since
// no JS engine runs here.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CatalystInstance {
  /** Hears every call Java makes on a JS module. */
  public interface JSCallListener {
    void onJSCall(String module, String method, Object[] args);
  }

  private static volatile JSCallListener jsCallListener;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();

  public void registerModule(NativeModule module) {
    // A later module with the same name replaces the earlier one; React Native throws unless
    // overriding is allowed.
    modules.put(module.getName(), module);
  }

  public Collection<NativeModule> getNativeModules() {
    return modules.values();
  }

  public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
    for (NativeModule module : modules.values()) {
      if (moduleClass.isInstance(module)) {
        return moduleClass.cast(module);
      }
    }
    return null;
  }

  /** The one listener that hears JS module calls of every instance, in place of a JS engine. */
  public static void setJSCallListener(JSCallListener listener) {
    jsCallListener = listener;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    String module = jsInterface.getSimpleName();
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
      (proxy, method, args) -> {
        if (method.getDeclaringClass() == Object.class) {
          return method.getName().equals("equals") ? proxy == args[0]
            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : module;
        }
        JSCallListener listener = jsCallListener;
        if (listener != null) {
          listener.onJSCall(module, method.getName(), args == null ? new Object[0] : args);
        }
        return null;
      }));
  }

  /**
   * Calls a module's @ReactMethod as a JS call would: JS arguments fill the parameters in order and
   * a trailing Promise takes the promise.
   */
  public void callNativeMethod(String moduleName, String methodName, ReadableArray jsArgs, Promise promise)
    throws Throwable {
    NativeModule module = modules.get(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("No native module " + moduleName);
    }
    Method target = null;
    for (Method method : module.getClass().getMethods()) {
      if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
        target = method;
      }
    }
    if (target == null) {
      throw new IllegalArgumentException(moduleName + " has no method " + methodName);
    }
    Class<?>[] types = target.getParameterTypes();
    List<Object> values = new ArrayList<>();
    int next = 0;
    for (Class<?> type : types) {
      // A Promise is taken at any position here; React Native accepts it only as the last
      // parameter.
      if (type == Promise.class) {
        values.add(promise);
      } else {
        if (next >= jsArgs.size()) {
          throw new IllegalArgumentException(moduleName + "." + methodName + " got " + jsArgs.size()
            + " arguments, expected more");
        }
        values.add(convert(jsArgs, next++, type));
      }
    }
    try {
      target.invoke(module, values.toArray());
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  private static Object convert(ReadableArray args, int index, Class<?> type) {
    if (type == ReadableMap.class) {
      return args.getMap(index);
    } else if (type == ReadableArray.class) {
      return args.getArray(index);
    } else if (type == String.class) {
      return args.getString(index);
    } else if (type == int.class) {
      return args.getInt(index);
    } else if (type == boolean.class) {
      return args.getBoolean(index);
    }
    // React Native also converts doubles, floats, boxed values, callbacks and Dynamic; here those
    // fail.
    throw new IllegalArgumentException("Unsupported argument type " + type.getName());
  }
}
