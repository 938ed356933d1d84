// Stand-in for React Native (host runtime, not runnable on a JVM): makes one kind of native view for JS,
// applies JS props through the manager's @ReactProp setters and runs its commands.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
  private Map<String, Method> propSetters;

  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** Makes the view, gives it its tag, then applies the first props. */
  public T createView(int reactTag, ThemedReactContext reactContext, ReadableMap props) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    if (props != null) {
      updateProperties(view, props);
    }
    return view;
  }

  public void onDropViewInstance(T view) {
  }

  protected void onAfterUpdateTransaction(T view) {
  }

  public void receiveCommand(T root, int commandId, ReadableArray args) {
  }

  public void receiveCommand(T root, String commandId, ReadableArray args) {
  }

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  /** JS prop zIndex: the view's drawing order among its siblings. */
  @ReactProp(name = "zIndex")
  public void setZIndex(T view, float zIndex) {
    // This sets the view's Z; React Native keeps zIndex apart and reorders drawing instead.
    view.setZ(zIndex);
  }

  public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
    return null;
  }

  /** Sets each prop with a setter; a null value sets 0 or false for a primitive. Other props are ignored. */
  public void updateProperties(T view, ReadableMap props) {
    for (Map.Entry<String, Object> entry : props.toHashMap().entrySet()) {
      Method setter = setters().get(entry.getKey());
      if (setter == null) {
        continue;
      }
      try {
        setter.invoke(this, view, propValue(setter, props, entry.getKey()));
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new RuntimeException("Error while updating prop " + entry.getKey(), e.getCause());
      }
    }
    onAfterUpdateTransaction(view);
  }

  private Map<String, Method> setters() {
    if (propSetters == null) {
      propSetters = new HashMap<>();
      for (Method method : getClass().getMethods()) {
        ReactProp prop = method.getAnnotation(ReactProp.class);
        if (prop != null && method.getParameterTypes().length == 2) {
          propSetters.put(prop.name(), method);
        }
      }
    }
    return propSetters;
  }

  private static Object propValue(Method setter, ReadableMap props, String name) {
    Class<?> type = setter.getParameterTypes()[1];
    boolean isNull = props.isNull(name);
    if (type == Dynamic.class) {
      return props.getDynamic(name);
    } else if (type == boolean.class) {
      return !isNull && props.getBoolean(name);
    } else if (type == int.class) {
      return isNull ? 0 : props.getInt(name);
    } else if (type == float.class) {
      // A null prop gives 0 here; React Native gives the @ReactProp default, which may be set per
      // prop.
      return isNull ? 0f : (float) props.getDouble(name);
    } else if (type == double.class) {
      return isNull ? 0.0 : props.getDouble(name);
    } else if (isNull) {
      return null;
    } else if (type == Integer.class) {
      return props.getInt(name);
    } else if (type == String.class) {
      return props.getString(name);
    } else if (type == ReadableMap.class) {
      return props.getMap(name);
    } else if (type == ReadableArray.class) {
      return props.getArray(name);
    }
    throw new IllegalArgumentException("Unsupported prop type " + type.getName());
  }
}
