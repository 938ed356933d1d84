// Stand-in for React Native (host runtime, not runnable on a JVM): the native side of the JS view tree.
// It makes views through their managers, keeps them by tag under the root view, applies props,
// adds children through the parent's manager, runs commands, drops views, and owns the event
// dispatcher.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class UIManagerModule extends ReactContextBaseJavaModule {
  private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
  private final SparseArray<View> views = new SparseArray<>();
  private final SparseArray<ViewManager> managerOfTag = new SparseArray<>();
  private final SparseArray<List<Integer>> childrenOfTag = new SparseArray<>();
  private final EventDispatcher eventDispatcher;
  private ViewGroup rootView;
  private ThemedReactContext themedContext;
  private int nextTag = 2;

  public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagerList) {
    super(reactContext);
    for (ViewManager manager : viewManagerList) {
      viewManagers.put(manager.getName(), manager);
    }
    eventDispatcher = new EventDispatcher(reactContext);
  }

  @Override
  public String getName() {
    return "UIManager";
  }

  public EventDispatcher getEventDispatcher() {
    return eventDispatcher;
  }

  public Map<String, ViewManager> getViewManagers() {
    return viewManagers;
  }

  /** The root view gets tag 1; views are made with the root view's activity as their base. */
  public int addRootView(ViewGroup root) {
    // The root tag is always 1 here; React Native gives each root view a new tag.
    rootView = root;
    rootView.setId(1);
    themedContext = new ThemedReactContext(getReactApplicationContext(), root.getContext());
    return 1;
  }

  public void removeRootView() {
    List<Integer> tags = childrenOfTag.get(1);
    for (Integer tag : tags == null ? new ArrayList<Integer>() : new ArrayList<>(tags)) {
      dropView(tag);
    }
    rootView = null;
  }

  public View resolveView(int tag) {
    return tag == 1 ? rootView : views.get(tag);
  }

  /** Makes a view of the named class with its props and adds it as the last child of the parent. */
  public int createView(String className, ReadableMap props, int parentTag) {
    ViewManager manager = viewManagers.get(className);
    if (manager == null) {
      throw new IllegalArgumentException("No view manager for " + className);
    }
    // Tags come from a counter here; in React Native the JS side picks each view's tag.
    int tag = nextTag++;
    View view = manager.createView(tag, themedContext, props);
    views.put(tag, view);
    managerOfTag.put(tag, manager);
    List<Integer> siblings = childrenOfTag.get(parentTag);
    if (siblings == null) {
      siblings = new ArrayList<>();
      childrenOfTag.put(parentTag, siblings);
    }
    if (parentTag == 1) {
      // Root children fill the root here; React Native sizes and places views from the layout it
      // computes.
      rootView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    } else {
      ((ViewGroupManager) managerOfTag.get(parentTag)).addView((ViewGroup) views.get(parentTag), view,
        siblings.size());
    }
    siblings.add(tag);
    return tag;
  }

  public void updateView(int tag, ReadableMap props) {
    managerOfTag.get(tag).updateProperties(views.get(tag), props);
  }

  /** A command the manager names in its commands map goes by number, any other by name. */
  public void dispatchViewManagerCommand(int tag, String command, ReadableArray args) {
    ViewManager manager = managerOfTag.get(tag);
    Map<String, Integer> commands = manager.getCommandsMap();
    if (commands != null && commands.containsKey(command)) {
      manager.receiveCommand(views.get(tag), commands.get(command), args);
    } else {
      manager.receiveCommand(views.get(tag), command, args);
    }
  }

  /** Removes the view from its parent, drops its children first, then tells its manager. */
  public void dropView(int tag) {
    List<Integer> children = childrenOfTag.get(tag);
    if (children != null) {
      for (Integer child : new ArrayList<>(children)) {
        dropView(child);
      }
    }
    View view = views.get(tag);
    for (int i = 0; i < childrenOfTag.size(); i++) {
      List<Integer> siblings = childrenOfTag.valueAt(i);
      int index = siblings.indexOf(tag);
      if (index >= 0) {
        int parentTag = childrenOfTag.keyAt(i);
        if (parentTag == 1) {
          rootView.removeView(view);
        } else {
          ViewGroup parent = (ViewGroup) views.get(parentTag);
          ((ViewGroupManager) managerOfTag.get(parentTag)).removeViewAt(parent, parent.indexOfChild(view));
        }
        siblings.remove(index);
      }
    }
    managerOfTag.get(tag).onDropViewInstance(view);
    views.remove(tag);
    managerOfTag.remove(tag);
    childrenOfTag.remove(tag);
  }
}
